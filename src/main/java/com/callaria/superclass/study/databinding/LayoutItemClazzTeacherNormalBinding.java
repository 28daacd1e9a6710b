/*
 * Binds the three ID-bearing children of layout_item_clazz_teacher_normal, which inflate places
 * directly inside a required parent. That parent then acts as the root returned by getRoot, and
 * bind throws for the first child it cannot find.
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

public final class LayoutItemClazzTeacherNormalBinding implements ViewBinding {
  /**
   * Refers to the parent given to inflate, or the view given to bind, not to a view the layout
   * itself created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularImage ivTeacher;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherRole;

  private LayoutItemClazzTeacherNormalBinding(@NonNull View rootView,
      @NonNull CircularImage ivTeacher, @NonNull TextView tvTeacherName,
      @NonNull TextView tvTeacherRole) {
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
  public static LayoutItemClazzTeacherNormalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent early, since the annotation alone does not stop one at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated children to it at once, so no separate addView
    // step follows.
    inflater.inflate(R.layout.layout_item_clazz_teacher_normal, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutItemClazzTeacherNormalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // If iv_teacher resolves but tv_teacher_name does not, id is R.id.tv_teacher_name at the break
    // and tv_teacher_role is skipped.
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

      return new LayoutItemClazzTeacherNormalBinding(rootView, ivTeacher, tvTeacherName,
          tvTeacherRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
