/*
 * Binds a row whose root is a RelativeLayout, giving fields for a circle image, two plain line
 * views, and date and title text. inflate builds the row from its layout and passes it to bind.
 * bind finds each child by id in a fixed order and stops at the first one that is absent, so a
 * returned binding always has all five children set.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ViewLearnPlanCourseItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView courseCircle;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private ViewLearnPlanCourseItemNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView courseCircle, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.courseCircle = courseCircle;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnPlanCourseItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout attributes are not turned into layout parameters, so use
    // the three-argument form when the row goes into a list or another container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnPlanCourseItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the row itself. Attaching, if asked,
    // happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_learn_plan_course_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnPlanCourseItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.course_circle;
      AppCompatImageView courseCircle = ViewBindings.findChildViewById(rootView, id);
      if (courseCircle == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here even
      // after every child was found.
      return new ViewLearnPlanCourseItemNewBinding((RelativeLayout) rootView, courseCircle,
          lineBottom, lineTop, tvDate, tvTitle);
    }
    // Reached only by a break, with id holding the first missing child. For example, a row that
    // has the three earlier views but lacks tv_date reports tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
