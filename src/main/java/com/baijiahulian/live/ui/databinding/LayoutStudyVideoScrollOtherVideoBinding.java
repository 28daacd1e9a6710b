/*
 * Binds a ConstraintLayout root with two FrameLayout children, study_video_pager_view_other_left
 * and study_video_pager_view_other_right. inflate inflates the layout resource, adds the root to
 * the parent when asked, then calls bind. bind finds both frames by id under the root, left before
 * right, and wraps them with the root; if either is absent it throws a NullPointerException naming
 * the first missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutStudyVideoScrollOtherVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout studyVideoPagerViewOtherLeft;

  @NonNull
  public final FrameLayout studyVideoPagerViewOtherRight;

  private LayoutStudyVideoScrollOtherVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout studyVideoPagerViewOtherLeft,
      @NonNull FrameLayout studyVideoPagerViewOtherRight) {
    this.rootView = rootView;
    this.studyVideoPagerViewOtherLeft = studyVideoPagerViewOtherLeft;
    this.studyVideoPagerViewOtherRight = studyVideoPagerViewOtherRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyVideoScrollOtherVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyVideoScrollOtherVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only informs layout params; the
    // addView below attaches instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_study_video_scroll_other_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyVideoScrollOtherVideoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.study_video_pager_view_other_left;
      FrameLayout studyVideoPagerViewOtherLeft = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoPagerViewOtherLeft == null) {
        break missingId;
      }

      id = R.id.study_video_pager_view_other_right;
      FrameLayout studyVideoPagerViewOtherRight = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoPagerViewOtherRight == null) {
        break missingId;
      }

      // Both frames are non-null here; the cast to ConstraintLayout fails with a
      // ClassCastException if the root is some other type.
      return new LayoutStudyVideoScrollOtherVideoBinding((ConstraintLayout) rootView,
          studyVideoPagerViewOtherLeft, studyVideoPagerViewOtherRight);
    }
    // With only the right frame missing, id still holds study_video_pager_view_other_right, the
    // last value assigned before the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
