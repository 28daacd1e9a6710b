/*
 * Wraps the short-video activity layout in typed references to its ConstraintLayout root, two
 * FrameLayout containers and a back image. Both inflate methods build the view tree and hand it to
 * bind. bind looks up the three children by ID in a fixed order and constructs the binding only
 * when every one is found, so the public fields are never null once an instance exists.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;

public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FrameLayout videoDebugContainer;

  private ActivityShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivBack,
      @NonNull FrameLayout videoDebugContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.videoDebugContainer = videoDebugContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's own layout params are not applied, and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the inflated layout, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.video_debug_container;
      FrameLayout videoDebugContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoDebugContainer == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityShortVideoBinding((ConstraintLayout) rootView, flContainer, ivBack,
          videoDebugContainer);
    }
    // Example: if fl_container is found but iv_back is not, id still holds R.id.iv_back at the
    // break, so the message names iv_back and video_debug_container is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
