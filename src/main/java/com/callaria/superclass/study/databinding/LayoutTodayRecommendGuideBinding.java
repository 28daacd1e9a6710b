/*
 * Binds a guide layout whose views are inflated straight into a parent given by the caller. It
 * holds a ConstraintLayout step container, two image views, a step text and a plain background
 * view. inflate attaches the content to parent and binds against parent, so getRoot returns that
 * parent rather than a view from the layout. bind fetches each id under the root in order and
 * throws on the first one absent, so a built binding has no null fields.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayRecommendGuideBinding implements ViewBinding {
  /**
   * Holds the parent from inflate, or the view given to bind. It is kept as a plain View because
   * no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clGuideStep;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivGuideStepImg;

  @NonNull
  public final TextView tvStep;

  /**
   * Found only by id and bound as a plain View, so its exact class is never checked.
   */
  @NonNull
  public final View vWhiteBg;

  private LayoutTodayRecommendGuideBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clGuideStep, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivGuideStepImg, @NonNull TextView tvStep,
      @NonNull View vWhiteBg) {
    this.rootView = rootView;
    this.clGuideStep = clGuideStep;
    this.ivArrow = ivArrow;
    this.ivGuideStepImg = ivGuideStepImg;
    this.tvStep = tvStep;
    this.vWhiteBg = vWhiteBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This method always attaches; no overload returns a detached tree.
   */
  @NonNull
  public static LayoutTodayRecommendGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against null at run time, where @NonNull has no effect. It fails with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Returns parent, so the result is ignored and parent becomes the root passed to bind.
    inflater.inflate(R.layout.layout_today_recommend_guide, parent);
    // Lookups cover all of parent's descendants, so a view already in parent with a matching id
    // may be found first.
    return bind(parent);
  }

  @NonNull
  public static LayoutTodayRecommendGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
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

      id = R.id.v_white_bg;
      View vWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (vWhiteBg == null) {
        break missingId;
      }

      // rootView is handed over without a cast, so no particular root type is required.
      return new LayoutTodayRecommendGuideBinding(rootView, clGuideStep, ivArrow, ivGuideStepImg,
          tvStep, vWhiteBg);
    }
    // Reports the id left set by the failed lookup. For example, it reports iv_arrow when
    // cl_guide_step was found but iv_arrow was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
