/*
 * Binds a CircularImage and two TextViews of layout_course_teacher, whose views are inflated
 * straight into a caller-given parent, so the parent itself serves as root. inflate adds the
 * layout to parent and then binds parent; bind finds each view by id and throws naming the first
 * id it misses.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class LayoutCourseTeacherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularImage ivTeacher;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherRole;

  private LayoutCourseTeacherBinding(@NonNull View rootView, @NonNull CircularImage ivTeacher,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTeacherRole) {
    this.rootView = rootView;
    this.ivTeacher = ivTeacher;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherRole = tvTeacherRole;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent throws with the message parent and nothing is
    // added.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not an
    // inflated root, is passed to bind.
    inflater.inflate(R.layout.layout_course_teacher, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCourseTeacherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // If only tv_teacher_role is absent, id ends as R.id.tv_teacher_role and that name is
    // reported.
    missingId: {
      id = R.id.iv_teacher;
      CircularImage ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_role;
      TextView tvTeacherRole = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherRole == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, since the root is typed as View.
      return new LayoutCourseTeacherBinding(rootView, ivTeacher, tvTeacherName, tvTeacherRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
