/*
 * Binds the study video pager layout, a ConstraintLayout root holding a RecyclerView and a
 * ViewPager2. inflate inflates the layout resource, attaches the root to the parent only on
 * request, and passes it to bind. bind checks the RecyclerView first and the ViewPager2 second and
 * builds the binding only if both exist; otherwise it throws with the missing id's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.baijiahulian.live.ui.R;

public final class LayoutStudyVideoPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView studyRecyclerScroller;

  @NonNull
  public final ViewPager2 studyVideoPager;

  private LayoutStudyVideoPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView studyRecyclerScroller, @NonNull ViewPager2 studyVideoPager) {
    this.rootView = rootView;
    this.studyRecyclerScroller = studyRecyclerScroller;
    this.studyVideoPager = studyVideoPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyVideoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyVideoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only decides layout params; with
    // attachToParent true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_study_video_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyVideoPagerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.study_recycler_scroller;
      RecyclerView studyRecyclerScroller = ViewBindings.findChildViewById(rootView, id);
      if (studyRecyclerScroller == null) {
        break missingId;
      }

      id = R.id.study_video_pager;
      ViewPager2 studyVideoPager = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoPager == null) {
        break missingId;
      }

      return new LayoutStudyVideoPagerBinding((ConstraintLayout) rootView, studyRecyclerScroller,
          studyVideoPager);
    }
    // The RecyclerView is checked first, so a layout lacking both children reports
    // study_recycler_scroller rather than study_video_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
