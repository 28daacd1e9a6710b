/*
 * Binds the teacher info layout by inflating its views into a supplied parent and then finding a
 * recycler view and a label under that parent. The parent serves as root. bind checks the recycler
 * before the label and fails with the resource name of whichever is missing first.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewCourseTeacherInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvTeacher;

  @NonNull
  public final TextView tvTeacherLabel;

  private ViewCourseTeacherInfoLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView rvTeacher, @NonNull TextView tvTeacherLabel) {
    this.rootView = rootView;
    this.rvTeacher = rvTeacher;
    this.tvTeacherLabel = tvTeacherLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseTeacherInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so bind searches parent rather than a new root.
    inflater.inflate(R.layout.view_course_teacher_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCourseTeacherInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.rv_teacher;
      RecyclerView rvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (rvTeacher == null) {
        break missingId;
      }

      id = R.id.tv_teacher_label;
      TextView tvTeacherLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherLabel == null) {
        break missingId;
      }

      // Only reached once both views are found, so neither field is null.
      return new ViewCourseTeacherInfoLayoutBinding(rootView, rvTeacher, tvTeacherLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
