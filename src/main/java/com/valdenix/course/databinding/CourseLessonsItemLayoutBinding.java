/*
 * Binds a lesson list item made of a ConstraintLayout root and two GTUITextViews found under the
 * lesson_time and lesson_title ids. inflate creates the tree, adds it to parent when asked, and
 * hands it to bind. bind finds both text views and throws NullPointerException naming the first
 * missing one, so a returned binding always has both references set.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CourseLessonsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUITextView lessonTime;

  @NonNull
  public final GTUITextView lessonTitle;

  private CourseLessonsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUITextView lessonTime, @NonNull GTUITextView lessonTitle) {
    this.rootView = rootView;
    this.lessonTime = lessonTime;
    this.lessonTitle = lessonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLessonsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a tree not yet placed in any container, equivalent to inflate(inflater,
    // null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseLessonsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView puts attachment under the caller's flag; when
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.course_lessons_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseLessonsItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lesson_time is checked first, so when both ids are absent the message names lesson_time.
      id = R.id.lesson_time;
      GTUITextView lessonTime = ViewBindings.findChildViewById(rootView, id);
      if (lessonTime == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      GTUITextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a wrong root type shows
      // up as ClassCastException, not as the missing-view error.
      return new CourseLessonsItemLayoutBinding((ConstraintLayout) rootView, lessonTime,
          lessonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
