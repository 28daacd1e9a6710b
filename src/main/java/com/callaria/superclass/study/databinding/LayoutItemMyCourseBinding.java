/*
 * Binds the ten ID-bearing child views of the layout_item_my_course layout, rooted at a
 * ConstraintLayout, including two lecturer views of the same type and two FlowLayout containers.
 * Callers get a binding either from inflate, which builds the tree, optionally attaches it to a
 * parent and then delegates, or from bind on a tree they already have. bind resolves the children
 * in a fixed order and throws a NullPointerException naming the first absent ID, so a returned
 * binding holds all ten views.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.homepage.courselist.view.CourseItemTeacherView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.FlowLayout;

public final class LayoutItemMyCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type, matching the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so course_desc_separator may be any view class in the layout.
   */
  @NonNull
  public final View courseDescSeparator;

  @NonNull
  public final FlowLayout lecturesList;

  /**
   * main_lecturer and second_lecturer share a type but have distinct IDs and are checked
   * separately, each able to fail the bind.
   */
  @NonNull
  public final CourseItemTeacherView mainLecturer;

  @NonNull
  public final CourseItemTeacherView secondLecturer;

  @NonNull
  public final FlowLayout taskContainer;

  @NonNull
  public final FrameLayout teacherContainer;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseSubject;

  @NonNull
  public final TextView tvCourseTimeIntro;

  @NonNull
  public final TextView tvLessonCount;

  private LayoutItemMyCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View courseDescSeparator, @NonNull FlowLayout lecturesList,
      @NonNull CourseItemTeacherView mainLecturer, @NonNull CourseItemTeacherView secondLecturer,
      @NonNull FlowLayout taskContainer, @NonNull FrameLayout teacherContainer,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseSubject,
      @NonNull TextView tvCourseTimeIntro, @NonNull TextView tvLessonCount) {
    this.rootView = rootView;
    this.courseDescSeparator = courseDescSeparator;
    this.lecturesList = lecturesList;
    this.mainLecturer = mainLecturer;
    this.secondLecturer = secondLecturer;
    this.taskContainer = taskContainer;
    this.teacherContainer = teacherContainer;
    this.tvCourseName = tvCourseName;
    this.tvCourseSubject = tvCourseSubject;
    this.tvCourseTimeIntro = tvCourseTimeIntro;
    this.tvLessonCount = tvLessonCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here because attachToRoot is false, so root
    // is the course item itself.
    View root = inflater.inflate(R.layout.layout_item_my_course, parent, false);
    // Requires a non-null parent when true; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMyCourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // If the tree lacks only teacher_container, the five lookups before it succeed, id is
    // R.id.teacher_container at the break, and the four TextView lookups after it never run.
    missingId: {
      id = R.id.course_desc_separator;
      View courseDescSeparator = ViewBindings.findChildViewById(rootView, id);
      if (courseDescSeparator == null) {
        break missingId;
      }

      id = R.id.lectures_list;
      FlowLayout lecturesList = ViewBindings.findChildViewById(rootView, id);
      if (lecturesList == null) {
        break missingId;
      }

      id = R.id.main_lecturer;
      CourseItemTeacherView mainLecturer = ViewBindings.findChildViewById(rootView, id);
      if (mainLecturer == null) {
        break missingId;
      }

      id = R.id.second_lecturer;
      CourseItemTeacherView secondLecturer = ViewBindings.findChildViewById(rootView, id);
      if (secondLecturer == null) {
        break missingId;
      }

      id = R.id.task_container;
      FlowLayout taskContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskContainer == null) {
        break missingId;
      }

      id = R.id.teacher_container;
      FrameLayout teacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (teacherContainer == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_course_subject;
      TextView tvCourseSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseSubject == null) {
        break missingId;
      }

      id = R.id.tv_course_time_intro;
      TextView tvCourseTimeIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTimeIntro == null) {
        break missingId;
      }

      id = R.id.tv_lesson_count;
      TextView tvLessonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonCount == null) {
        break missingId;
      }

      // Runs only after all ten lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutItemMyCourseBinding((ConstraintLayout) rootView, courseDescSeparator,
          lecturesList, mainLecturer, secondLecturer, taskContainer, teacherContainer, tvCourseName,
          tvCourseSubject, tvCourseTimeIntro, tvLessonCount);
    }
    // Resource name of the failing ID, in package:type/entry form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
