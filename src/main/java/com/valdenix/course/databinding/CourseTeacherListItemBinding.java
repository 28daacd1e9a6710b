/*
 * Binds a teacher list item whose root is a LinearLayout holding a CircularImage avatar and a name
 * TextView. Here inflate creates a standalone root, adds it to a parent only on request, and then
 * binds that root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class CourseTeacherListItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives; passing any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImage teacherAvatar;

  @NonNull
  public final TextView teacherName;

  private CourseTeacherListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircularImage teacherAvatar, @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseTeacherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseTeacherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching the root.
    View root = inflater.inflate(R.layout.course_teacher_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseTeacherListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The avatar is checked before the name, so if both are missing the message names
      // teacher_avatar.
      id = R.id.teacher_avatar;
      CircularImage teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      return new CourseTeacherListItemBinding((LinearLayout) rootView, teacherAvatar, teacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
