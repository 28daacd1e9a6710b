/*
 * Binds the tutor-mode highlight guide layout, exposing a ConstraintLayout, three
 * AppCompatImageViews, a LottieAnimationView and a TextView. inflate attaches the layout to a
 * required parent and binds that parent, so the root is the caller's group. bind resolves the six
 * children by id and either builds the binding or throws with the name of the first id not found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;

public final class TutorModeHighlightGuideBinding implements ViewBinding {
  /**
   * Set to the parent given to inflate, or to any view passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clGuideStep;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivArrowBottom;

  @NonNull
  public final LottieAnimationView ivGuideStep4Content;

  @NonNull
  public final AppCompatImageView ivGuideStepImg;

  @NonNull
  public final TextView tvStep;

  private TutorModeHighlightGuideBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clGuideStep, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivArrowBottom,
      @NonNull LottieAnimationView ivGuideStep4Content,
      @NonNull AppCompatImageView ivGuideStepImg, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.clGuideStep = clGuideStep;
    this.ivArrow = ivArrow;
    this.ivArrowBottom = ivArrowBottom;
    this.ivGuideStep4Content = ivGuideStep4Content;
    this.ivGuideStepImg = ivGuideStepImg;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorModeHighlightGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated children become children of parent, which is why the same parent is then passed
    // to bind.
    inflater.inflate(R.layout.tutor_mode_highlight_guide, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorModeHighlightGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all failures: a break skips the constructor call and
    // falls to the lines after the block, where id still names the lookup that failed.
    missingId: {
      id = R.id.cl_guide_step;
      ConstraintLayout clGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (clGuideStep == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_bottom;
      AppCompatImageView ivArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBottom == null) {
        break missingId;
      }

      // The type on the left decides the cast; a view with this id that is not a
      // LottieAnimationView throws ClassCastException, not the missing-view error.
      id = R.id.iv_guide_step4_content;
      LottieAnimationView ivGuideStep4Content = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideStep4Content == null) {
        break missingId;
      }

      id = R.id.iv_guide_step_img;
      AppCompatImageView ivGuideStepImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideStepImg == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new TutorModeHighlightGuideBinding(rootView, clGuideStep, ivArrow, ivArrowBottom,
          ivGuideStep4Content, ivGuideStepImg, tvStep);
    }
    // getResourceName turns the int id back into its resource name so the message is readable; a
    // missing tv_step, for example, yields a name ending in tv_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
