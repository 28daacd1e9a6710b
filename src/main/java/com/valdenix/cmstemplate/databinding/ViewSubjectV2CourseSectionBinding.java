/*
 * Holds direct references to the course-section layout's views: a top ConstraintLayout, a more
 * icon and more text, a TabLayout, a RecyclerView and a title text. The constructor is private, so
 * instances come only from inflate or bind, and both inflate overloads end in bind. bind resolves
 * every child once and either returns a complete binding or throws.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.google.android.material.tabs.TabLayout;

public final class ViewSubjectV2CourseSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TabLayout labelTab;

  @NonNull
  public final RecyclerView rvCourseList;

  @NonNull
  public final GTUITextView tvMore;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewSubjectV2CourseSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMore, @NonNull TabLayout labelTab,
      @NonNull RecyclerView rvCourseList, @NonNull GTUITextView tvMore,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.labelTab = labelTab;
    this.rvCourseList = rvCourseList;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2CourseSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the caller to add the returned root to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2CourseSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is done
    // separately below, so the inflater returns this layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.view_subject_v2_course_section, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2CourseSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the view just tried. For
    // example, if iv_more is found but label_tab is not, id equals R.id.label_tab when the throw
    // below runs.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.label_tab;
      TabLayout labelTab = ViewBindings.findChildViewById(rootView, id);
      if (labelTab == null) {
        break missingId;
      }

      id = R.id.rv_course_list;
      RecyclerView rvCourseList = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      GTUITextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all five children are found. The cast needs the layout's top
      // view to be a ConstraintLayout, or it throws ClassCastException.
      return new ViewSubjectV2CourseSectionBinding((ConstraintLayout) rootView, ivMore, labelTab,
          rvCourseList, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
