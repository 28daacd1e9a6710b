/*
 * Binds two CircularImage views and two TextViews of layout_course_teacher_item to fields. The
 * only inflate adds the layout's views into the given parent and binds parent, so the parent is
 * the root; bind can also be pointed at any view holding these ids. Lookups run in field order and
 * stop at the first missing id, whose name goes into the exception.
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

public final class LayoutCourseTeacherItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularImage ivTeacher;

  @NonNull
  public final CircularImage ivTeacherMask;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvTeacherName;

  private LayoutCourseTeacherItemBinding(@NonNull View rootView, @NonNull CircularImage ivTeacher,
      @NonNull CircularImage ivTeacherMask, @NonNull TextView tvMoreCount,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacher = ivTeacher;
    this.ivTeacherMask = ivTeacherMask;
    this.tvMoreCount = tvMoreCount;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail before any inflating, with parent as the
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent as it inflates; the views then sit under parent, which bind searches.
    inflater.inflate(R.layout.layout_course_teacher_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCourseTeacherItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Both iv_teacher and iv_teacher_mask must resolve; if iv_teacher_mask is the first missing
    // id, id holds it at the break and its name is reported.
    missingId: {
      id = R.id.iv_teacher;
      CircularImage ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.iv_teacher_mask;
      CircularImage ivTeacherMask = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherMask == null) {
        break missingId;
      }

      id = R.id.tv_more_count;
      TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Any View type works as root here since it is stored without a cast.
      return new LayoutCourseTeacherItemBinding(rootView, ivTeacher, ivTeacherMask, tvMoreCount,
          tvTeacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
