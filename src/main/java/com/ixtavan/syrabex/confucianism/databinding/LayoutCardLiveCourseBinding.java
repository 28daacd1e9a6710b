/*
 * Binds the seven named children of the live course card layout: two constraint containers, the
 * course name and type texts, two images and a LiveCourseCardViewStatusView. inflate attaches the
 * layout's views to the given parent and binds that parent, so the parent is the root; bind can
 * also wrap an existing tree. Lookups run in a fixed order, and the first missing child aborts
 * with a NullPointerException naming it, so a binding object never holds a null field.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.view.LiveCourseCardViewStatusView;

public final class LayoutCardLiveCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout courseInfoContainer;

  @NonNull
  public final AppCompatTextView courseName;

  @NonNull
  public final AppCompatImageView courseTableTag;

  @NonNull
  public final AppCompatTextView courseTypeAndCourseTableName;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout lessonContentView;

  /**
   * The lookup result is assigned to the app's status view class. A view with this id of another
   * class would fail with a ClassCastException at that assignment, not with the missing-view
   * error.
   */
  @NonNull
  public final LiveCourseCardViewStatusView livingStatusView;

  private LayoutCardLiveCourseBinding(@NonNull View rootView,
      @NonNull ConstraintLayout courseInfoContainer, @NonNull AppCompatTextView courseName,
      @NonNull AppCompatImageView courseTableTag,
      @NonNull AppCompatTextView courseTypeAndCourseTableName,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout lessonContentView,
      @NonNull LiveCourseCardViewStatusView livingStatusView) {
    this.rootView = rootView;
    this.courseInfoContainer = courseInfoContainer;
    this.courseName = courseName;
    this.courseTableTag = courseTableTag;
    this.courseTypeAndCourseTableName = courseTypeAndCourseTableName;
    this.imageView = imageView;
    this.lessonContentView = lessonContentView;
    this.livingStatusView = livingStatusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardLiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checking here raises the error before inflate starts, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_live_course, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardLiveCourseBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups, each writing id first. If course_name is missing, the break leaves id at
    // R.id.course_name and the five later views are never searched.
    missingId: {
      id = R.id.course_info_container;
      ConstraintLayout courseInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoContainer == null) {
        break missingId;
      }

      id = R.id.course_name;
      AppCompatTextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_table_tag;
      AppCompatImageView courseTableTag = ViewBindings.findChildViewById(rootView, id);
      if (courseTableTag == null) {
        break missingId;
      }

      id = R.id.course_type_and_course_table_name;
      AppCompatTextView courseTypeAndCourseTableName = ViewBindings.findChildViewById(rootView, id);
      if (courseTypeAndCourseTableName == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lesson_content_view;
      ConstraintLayout lessonContentView = ViewBindings.findChildViewById(rootView, id);
      if (lessonContentView == null) {
        break missingId;
      }

      id = R.id.living_status_view;
      LiveCourseCardViewStatusView livingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (livingStatusView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what makes the NonNull
      // field annotations hold.
      return new LayoutCardLiveCourseBinding(rootView, courseInfoContainer, courseName,
          courseTableTag, courseTypeAndCourseTableName, imageView, lessonContentView,
          livingStatusView);
    }
    // The name is resolved through rootView's resources, so the message shows the id's text name
    // rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
