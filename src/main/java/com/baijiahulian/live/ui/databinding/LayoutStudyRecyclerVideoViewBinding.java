/*
 * Binds the study recycler video layout: a ConstraintLayout root holding one RecyclerView with id
 * study_recycler_scroller. inflate inflates the layout resource, adds the root to the given parent
 * when asked, then calls bind, which looks the RecyclerView up under the root and wraps both.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutStudyRecyclerVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView studyRecyclerScroller;

  private LayoutStudyRecyclerVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView studyRecyclerScroller) {
    this.rootView = rootView;
    this.studyRecyclerScroller = studyRecyclerScroller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyRecyclerVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyRecyclerVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it only borrows parent for layout params; the
    // explicit addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_study_recycler_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyRecyclerVideoViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.study_recycler_scroller;
      RecyclerView studyRecyclerScroller = ViewBindings.findChildViewById(rootView, id);
      if (studyRecyclerScroller == null) {
        break missingId;
      }

      return new LayoutStudyRecyclerVideoViewBinding((ConstraintLayout) rootView,
          studyRecyclerScroller);
    }
    // Reached only after the break, when study_recycler_scroller is absent; the resource name of
    // that id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
