/*
 * Binds the study-center guide layout, rooted in a NestedScrollView, exposing a clickable step
 * frame, a guide image and a step text. inflate produces a detached root, adds it to parent only
 * when attachToParent is set, and binds it. bind can also take an existing view. The three
 * children are found in a fixed order. The first one absent stops binding with a
 * NullPointerException naming its resource.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ViewStudyCenterGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found by the first lookup. If it is absent, the error names its id even when the other
   * children are missing too.
   */
  @NonNull
  public final FrameLayout flGuideStepClick;

  @NonNull
  public final AppCompatImageView ivGuideContent1;

  @NonNull
  public final TextView tvGuideStep;

  private ViewStudyCenterGuideBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flGuideStepClick, @NonNull AppCompatImageView ivGuideContent1,
      @NonNull TextView tvGuideStep) {
    this.rootView = rootView;
    this.flGuideStepClick = flGuideStepClick;
    this.ivGuideContent1 = ivGuideContent1;
    this.tvGuideStep = tvGuideStep;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStudyCenterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStudyCenterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the root is never added here, even when parent is
    // given. Only the flag below attaches it.
    View root = inflater.inflate(R.layout.view_study_center_guide, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The one-argument inflate passes null with false and never gets
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStudyCenterGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.fl_guide_step_click;
      FrameLayout flGuideStepClick = ViewBindings.findChildViewById(rootView, id);
      if (flGuideStepClick == null) {
        break missingId;
      }

      id = R.id.iv_guide_content_1;
      AppCompatImageView ivGuideContent1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideContent1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_step;
      TextView tvGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideStep == null) {
        break missingId;
      }

      // The root must be a NestedScrollView. Any other root class fails this cast with
      // ClassCastException once all three lookups have succeeded.
      return new ViewStudyCenterGuideBinding((NestedScrollView) rootView, flGuideStepClick,
          ivGuideContent1, tvGuideStep);
    }
    // id still holds the value from the failed lookup, so the message names exactly that child and
    // not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
