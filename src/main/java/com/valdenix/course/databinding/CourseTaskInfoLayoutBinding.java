/*
 * Gives typed access to seven child views of course_task_info_layout: an arrow ImageView, two
 * FixSVGAImageView views, a LinearLayout button row and three TextViews. inflate merges the layout
 * into the given parent and binds against that parent. bind either returns an instance with every
 * field present or throws, naming the first id it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.FixSVGAImageView;

public final class CourseTaskInfoLayoutBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed directly to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final FixSVGAImageView icTask;

  @NonNull
  public final FixSVGAImageView itemLiveSvga;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final TextView taskButton;

  @NonNull
  public final TextView taskSubTitle;

  @NonNull
  public final TextView taskTitle;

  private CourseTaskInfoLayoutBinding(@NonNull View rootView, @NonNull ImageView icArrow,
      @NonNull FixSVGAImageView icTask, @NonNull FixSVGAImageView itemLiveSvga,
      @NonNull LinearLayout llButton, @NonNull TextView taskButton,
      @NonNull TextView taskSubTitle, @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.icArrow = icArrow;
    this.icTask = icTask;
    this.itemLiveSvga = itemLiveSvga;
    this.llButton = llButton;
    this.taskButton = taskButton;
    this.taskSubTitle = taskSubTitle;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseTaskInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because @NonNull is not enforced at run time, and the
    // layout needs a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's children straight into parent; repeated calls add duplicate children
    // to the same parent.
    inflater.inflate(R.layout.course_task_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseTaskInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order, from ic_arrow first to task_title last, and id is updated before
    // each one. If only task_sub_title is absent, the first five lookups succeed and the message
    // names task_sub_title.
    missingId: {
      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.ic_task;
      FixSVGAImageView icTask = ViewBindings.findChildViewById(rootView, id);
      if (icTask == null) {
        break missingId;
      }

      id = R.id.item_live_svga;
      FixSVGAImageView itemLiveSvga = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveSvga == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.task_button;
      TextView taskButton = ViewBindings.findChildViewById(rootView, id);
      if (taskButton == null) {
        break missingId;
      }

      id = R.id.task_sub_title;
      TextView taskSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskSubTitle == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // All seven views were found, so every constructor argument is non-null.
      return new CourseTaskInfoLayoutBinding(rootView, icArrow, icTask, itemLiveSvga, llButton,
          taskButton, taskSubTitle, taskTitle);
    }
    // Converts the numeric id to its resource name, so the failure message shows which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
