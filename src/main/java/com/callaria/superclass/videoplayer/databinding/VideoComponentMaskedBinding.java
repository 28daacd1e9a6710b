/*
 * Wraps the inflated video_component_masked layout, rooted in a ConstraintLayout, and holds typed
 * references to its loading, animation and mobile-play child views. inflate creates the view tree,
 * and bind looks each child up by id in a fixed order. The binding is only built when all four
 * children exist, and getRoot returns the root for the caller to attach.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 说明: {@link R.layout#video_component_masked}布局的绑定类，用于连接{@link R.layout#video_component_masked}布局与逻辑
 *
 */
public final class VideoComponentMaskedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group, so changing its visibility shows or hides all of the views
   * it references together.
   */
  @NonNull
  public final Group gpLoading;

  @NonNull
  public final SVGAImageView ivAnim;

  @NonNull
  public final LinearLayout llMobilePlay;

  @NonNull
  public final TextView tvLoading;

  private VideoComponentMaskedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpLoading, @NonNull SVGAImageView ivAnim,
      @NonNull LinearLayout llMobilePlay, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.gpLoading = gpLoading;
    this.ivAnim = ivAnim;
    this.llMobilePlay = llMobilePlay;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentMaskedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoComponentMaskedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs, not parent.
    // parent still supplies layout params, and attaching happens in the next step, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_component_masked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoComponentMaskedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.gp_loading;
      // findChildViewById is generic, so the result is assigned straight to the declared type with
      // no explicit cast. A view of another type under this id fails with ClassCastException here
      // rather than reaching the missing-id branch.
      Group gpLoading = ViewBindings.findChildViewById(rootView, id);
      if (gpLoading == null) {
        break missingId;
      }

      id = R.id.iv_anim;
      SVGAImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ll_mobile_play;
      LinearLayout llMobilePlay = ViewBindings.findChildViewById(rootView, id);
      if (llMobilePlay == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Only the children are checked for presence; the root's type is enforced by this cast, so a
      // root that is not a ConstraintLayout throws ClassCastException.
      return new VideoComponentMaskedBinding((ConstraintLayout) rootView, gpLoading, ivAnim,
          llMobilePlay, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
