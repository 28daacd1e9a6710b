/*
 * Wraps the service card layout, whose LinearLayoutCompat root is the only view it exposes. No
 * child view is bound by ID, so bind just checks the root for null and casts it. inflate builds
 * the tree from R.layout.video_detail_service_card_layout and adds it to the parent only when
 * attachToParent is true.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;

public final class VideoDetailServiceCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private VideoDetailServiceCardLayoutBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailServiceCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailServiceCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the addView below, and only
    // when requested.
    View root = inflater.inflate(R.layout.video_detail_service_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailServiceCardLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only place bind touches the argument before
    // casting. A null root therefore gets a NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a LinearLayoutCompat.
    return new VideoDetailServiceCardLayoutBinding((LinearLayoutCompat) rootView);
  }
}
