/*
 * Binds the pad variant of the teacher cover layout, keeping only its CornerConstraintLayout root
 * and no child references. The one-argument inflate passes a null parent and no attach, the
 * three-argument one inflates and then optionally adds the view, and bind validates and casts it.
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

public final class LayoutTeacherCoverPadBinding implements ViewBinding {
  @NonNull
  private final CornerConstraintLayout rootView;

  private LayoutTeacherCoverPadBinding(@NonNull CornerConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherCoverPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherCoverPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_teacher_cover_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherCoverPadBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class makes this cast throw ClassCastException, not the
    // NullPointerException used above for a null root.
    CornerConstraintLayout view = (CornerConstraintLayout) rootView;

    return new LayoutTeacherCoverPadBinding((CornerConstraintLayout) view);
  }
}
