/*
 * Gives typed access to the study lesson card's thirteen views: the cover image, its container and
 * mask, the text and info containers, the table name and tag, the new and lock badges, and the
 * CourseStarView. inflate adds the layout's views into the caller's parent and binds against that
 * parent. bind checks each ID in turn and stops at the first one it cannot find, throwing a
 * NullPointerException with that ID's resource name. Because the private constructor is called
 * only after all lookups pass, callers can use every field without null checks.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseStarView;

public final class LayoutCardStudyLessonContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView courseCover;

  @NonNull
  public final ConstraintLayout courseCoverContainer;

  @NonNull
  public final LinearLayout courseInfoContainer;

  @NonNull
  public final AppCompatTextView courseName;

  @NonNull
  public final AppCompatTextView courseStartTime;

  @NonNull
  public final LinearLayout courseTableInfo;

  @NonNull
  public final AppCompatTextView courseTableName;

  @NonNull
  public final AppCompatImageView courseTableTag;

  @NonNull
  public final AppCompatTextView courseType;

  /**
   * Declared as plain View, so a view of any class carrying the cover_mask ID satisfies the
   * lookup.
   */
  @NonNull
  public final View coverMask;

  @NonNull
  public final AppCompatImageView imageTagNew;

  @NonNull
  public final AppCompatImageView lock;

  /**
   * If the view found under R.id.stars is not a CourseStarView, the assignment in bind throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CourseStarView stars;

  private LayoutCardStudyLessonContentBinding(@NonNull View rootView,
      @NonNull AppCompatImageView courseCover,
      @NonNull ConstraintLayout courseCoverContainer,
      @NonNull LinearLayout courseInfoContainer, @NonNull AppCompatTextView courseName,
      @NonNull AppCompatTextView courseStartTime,
      @NonNull LinearLayout courseTableInfo, @NonNull AppCompatTextView courseTableName,
      @NonNull AppCompatImageView courseTableTag, @NonNull AppCompatTextView courseType,
      @NonNull View coverMask, @NonNull AppCompatImageView imageTagNew,
      @NonNull AppCompatImageView lock, @NonNull CourseStarView stars) {
    this.rootView = rootView;
    this.courseCover = courseCover;
    this.courseCoverContainer = courseCoverContainer;
    this.courseInfoContainer = courseInfoContainer;
    this.courseName = courseName;
    this.courseStartTime = courseStartTime;
    this.courseTableInfo = courseTableInfo;
    this.courseTableName = courseTableName;
    this.courseTableTag = courseTableTag;
    this.courseType = courseType;
    this.coverMask = coverMask;
    this.imageTagNew = imageTagNew;
    this.lock = lock;
    this.stars = stars;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardStudyLessonContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent passed from Java is refused here with the message "parent", since the
    // annotation alone does not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is non-null, so this call attaches the inflated views to it and bind can then find
    // them beneath parent.
    inflater.inflate(R.layout.layout_card_study_lesson_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardStudyLessonContentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exit path knows which view failed. If
    // course_start_time is absent, the first four lookups pass, the break fires on the fifth, and
    // the message names course_start_time.
    missingId: {
      id = R.id.course_cover;
      AppCompatImageView courseCover = ViewBindings.findChildViewById(rootView, R.id.course_cover);
      if (courseCover == null) {
        break missingId;
      }

      id = R.id.course_cover_container;
      ConstraintLayout courseCoverContainer = ViewBindings.findChildViewById(rootView, R.id.course_cover_container);
      if (courseCoverContainer == null) {
        break missingId;
      }

      id = R.id.course_info_container;
      LinearLayout courseInfoContainer = ViewBindings.findChildViewById(rootView, R.id.course_info_container);
      if (courseInfoContainer == null) {
        break missingId;
      }

      id = R.id.course_name;
      AppCompatTextView courseName = ViewBindings.findChildViewById(rootView, R.id.course_name);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_start_time;
      AppCompatTextView courseStartTime = ViewBindings.findChildViewById(rootView, R.id.course_start_time);
      if (courseStartTime == null) {
        break missingId;
      }

      id = R.id.course_table_info;
      LinearLayout courseTableInfo = ViewBindings.findChildViewById(rootView, R.id.course_table_info);
      if (courseTableInfo == null) {
        break missingId;
      }

      id = R.id.course_table_name;
      AppCompatTextView courseTableName = ViewBindings.findChildViewById(rootView, R.id.course_table_name);
      if (courseTableName == null) {
        break missingId;
      }

      id = R.id.course_table_tag;
      AppCompatImageView courseTableTag = ViewBindings.findChildViewById(rootView, R.id.course_table_tag);
      if (courseTableTag == null) {
        break missingId;
      }

      id = R.id.course_type;
      AppCompatTextView courseType = ViewBindings.findChildViewById(rootView, R.id.course_type);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.cover_mask;
      View coverMask = ViewBindings.findChildViewById(rootView, R.id.cover_mask);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.image_tag_new;
      AppCompatImageView imageTagNew = ViewBindings.findChildViewById(rootView, R.id.image_tag_new);
      if (imageTagNew == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageView lock = ViewBindings.findChildViewById(rootView, R.id.lock);
      if (lock == null) {
        break missingId;
      }

      // This is the last of the thirteen lookups; reaching the return below means every field will
      // be non-null.
      id = R.id.stars;
      CourseStarView stars = ViewBindings.findChildViewById(rootView, R.id.stars);
      if (stars == null) {
        break missingId;
      }

      // The arguments follow the same ID order as the lookups, so a newly added view must be
      // placed to match the constructor's parameter order.
      return new LayoutCardStudyLessonContentBinding(rootView, courseCover, courseCoverContainer,
          courseInfoContainer, courseName, courseStartTime, courseTableInfo, courseTableName,
          courseTableTag, courseType, coverMask, imageTagNew, lock, stars);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
