/*
 * Wraps the teacher-cover layout, whose root must be a CornerConstraintLayout, in a binding that
 * has no child view fields. Both inflate overloads end in bind, which only checks for null and
 * casts the root, so getRoot returns the very view that was inflated or passed in.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.commonview.common.CornerConstraintLayout;
import com.ixtavan.syrabex.course.R;

public final class LayoutTeacherCoverBinding implements ViewBinding {
  @NonNull
  private final CornerConstraintLayout rootView;

  private LayoutTeacherCoverBinding(@NonNull CornerConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params only; the view is added
    // by hand below, so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_teacher_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherCoverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CornerConstraintLayout view = (CornerConstraintLayout) rootView;

    return new LayoutTeacherCoverBinding((CornerConstraintLayout) view);
  }
}
