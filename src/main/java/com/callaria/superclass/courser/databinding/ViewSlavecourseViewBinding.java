/*
 * Holds typed references to the views of one course-card layout whose root is a LinearLayout, so
 * callers reach the title, description, prices, time texts, difficulty tag and time row without
 * repeated lookups. Both inflate overloads build the tree from R.layout.view_slavecourse_view and
 * pass its root to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all nine children or throws for the first id it cannot find. Every field is
 * final and set once in the private constructor, so a binding stays tied to the tree it was built
 * from.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

public final class ViewSlavecourseViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to a parent or hands to an adapter.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseDes;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView discoveritemviewClassTime;

  @NonNull
  public final TextView discoveritemviewClassTimeDivider;

  @NonNull
  public final TextView discoveritemviewLectureDesc;

  @NonNull
  public final DifficultyLevelTagView salveCourseDifficultyLevel;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvCourseOriginalPrice;

  private ViewSlavecourseViewBinding(@NonNull LinearLayout rootView, @NonNull TextView courseDes,
      @NonNull TextView coursePrice, @NonNull TextView courseTitle,
      @NonNull TextView discoveritemviewClassTime,
      @NonNull TextView discoveritemviewClassTimeDivider,
      @NonNull TextView discoveritemviewLectureDesc,
      @NonNull DifficultyLevelTagView salveCourseDifficultyLevel,
      @NonNull LinearLayout timeContainer, @NonNull TextView tvCourseOriginalPrice) {
    this.rootView = rootView;
    this.courseDes = courseDes;
    this.coursePrice = coursePrice;
    this.courseTitle = courseTitle;
    this.discoveritemviewClassTime = discoveritemviewClassTime;
    this.discoveritemviewClassTimeDivider = discoveritemviewClassTimeDivider;
    this.discoveritemviewLectureDesc = discoveritemviewLectureDesc;
    this.salveCourseDifficultyLevel = salveCourseDifficultyLevel;
    this.timeContainer = timeContainer;
    this.tvCourseOriginalPrice = tvCourseOriginalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlavecourseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlavecourseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the inflated root, not the
    // parent, as the view handed to bind, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.view_slavecourse_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSlavecourseViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block past the constructor, leaving id set to the
    // resource that was not found; for example, if course_title is absent, id holds
    // R.id.course_title and the message names that resource.
    missingId: {
      id = R.id.course_des;
      TextView courseDes = ViewBindings.findChildViewById(rootView, id);
      if (courseDes == null) {
        break missingId;
      }

      id = R.id.course_price;
      TextView coursePrice = ViewBindings.findChildViewById(rootView, id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_time;
      TextView discoveritemviewClassTime = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassTime == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_time_divider;
      TextView discoveritemviewClassTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassTimeDivider == null) {
        break missingId;
      }

      id = R.id.discoveritemview_lecture_desc;
      TextView discoveritemviewLectureDesc = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewLectureDesc == null) {
        break missingId;
      }

      id = R.id.salve_course_difficulty_level;
      DifficultyLevelTagView salveCourseDifficultyLevel = ViewBindings.findChildViewById(rootView, id);
      if (salveCourseDifficultyLevel == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.tv_course_original_price;
      TextView tvCourseOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOriginalPrice == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewSlavecourseViewBinding((LinearLayout) rootView, courseDes, coursePrice,
          courseTitle, discoveritemviewClassTime, discoveritemviewClassTimeDivider,
          discoveritemviewLectureDesc, salveCourseDifficultyLevel, timeContainer,
          tvCourseOriginalPrice);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
