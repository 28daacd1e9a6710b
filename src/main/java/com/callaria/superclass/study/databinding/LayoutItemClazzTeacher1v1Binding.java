/*
 * Binds a layout_item_clazz_teacher_1v1 layout whose children are inflated straight into a
 * caller's parent instead of under a root of their own. The parent therefore serves as the
 * binding's root. bind searches it for the four ID-bearing children and throws for the first one
 * missing.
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

public final class LayoutItemClazzTeacher1v1Binding implements ViewBinding {
  /**
   * Held as View because it is whatever parent inflate received or view bind was given, not a
   * layout root of fixed type.
   */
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

  private LayoutItemClazzTeacher1v1Binding(@NonNull View rootView,
      @NonNull CircularImage ivTeacher, @NonNull CircularImage ivTeacherMask,
      @NonNull TextView tvMoreCount, @NonNull TextView tvTeacherName) {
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
  public static LayoutItemClazzTeacher1v1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a message before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent; a
    // second call on the same parent adds a second set.
    inflater.inflate(R.layout.layout_item_clazz_teacher_1v1, parent);
    // bind receives parent, so getRoot later returns that same parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemClazzTeacher1v1Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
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

      // No cast is made, so any View passed to bind can serve as root if it holds the four
      // children.
      return new LayoutItemClazzTeacher1v1Binding(rootView, ivTeacher, ivTeacherMask, tvMoreCount,
          tvTeacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
