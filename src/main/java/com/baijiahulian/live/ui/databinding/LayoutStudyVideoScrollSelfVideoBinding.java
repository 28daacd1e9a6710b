/*
 * Binds a ConstraintLayout root with one FrameLayout child, study_video_pager_view_self. inflate
 * inflates the layout resource, adds it to the parent when asked and passes it to bind. bind finds
 * the frame by id under the root and wraps both, or throws a NullPointerException naming that id
 * when the frame is absent.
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

public final class LayoutStudyVideoScrollSelfVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout studyVideoPagerViewSelf;

  private LayoutStudyVideoScrollSelfVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout studyVideoPagerViewSelf) {
    this.rootView = rootView;
    this.studyVideoPagerViewSelf = studyVideoPagerViewSelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyVideoScrollSelfVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyVideoScrollSelfVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent supplies layout params only, and the following addView
    // requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_study_video_scroll_self_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyVideoScrollSelfVideoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.study_video_pager_view_self;
      FrameLayout studyVideoPagerViewSelf = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoPagerViewSelf == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a view of another type passed to bind
      // fails here with a ClassCastException even though the frame was found.
      return new LayoutStudyVideoScrollSelfVideoBinding((ConstraintLayout) rootView,
          studyVideoPagerViewSelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
