/*
 * Binds course_teacher_list_view, whose only bound child is a RecyclerView. inflate attaches the
 * layout into the given parent and binds against that parent, and bind throws if the RecyclerView
 * id is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class CourseTeacherListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView teacherListRv;

  private CourseTeacherListViewBinding(@NonNull View rootView,
      @NonNull RecyclerView teacherListRv) {
    this.rootView = rootView;
    this.teacherListRv = teacherListRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseTeacherListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.course_teacher_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseTeacherListViewBinding bind(@NonNull View rootView) {
    // With only one view, a single check takes the place of the labeled block; the search covers
    // only views below rootView.
    int id = R.id.teacher_list_rv;
    RecyclerView teacherListRv = ViewBindings.findChildViewById(rootView, id);
    if (teacherListRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CourseTeacherListViewBinding(rootView, teacherListRv);
  }
}
