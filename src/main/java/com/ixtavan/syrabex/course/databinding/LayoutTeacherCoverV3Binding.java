/*
 * Gives typed access to the inflated v3 teacher cover layout, exposing only its
 * CornerConstraintLayout root. Callers either inflate through the overloads here or hand an
 * existing view to bind; either way the same root instance is held and returned by getRoot.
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

public final class LayoutTeacherCoverV3Binding implements ViewBinding {
  @NonNull
  private final CornerConstraintLayout rootView;

  private LayoutTeacherCoverV3Binding(@NonNull CornerConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherCoverV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherCoverV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_teacher_cover_v3, parent, false);
    // The view is added with no explicit layout params, so it keeps the params generated from
    // parent during inflation; a null parent with true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherCoverV3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CornerConstraintLayout view = (CornerConstraintLayout) rootView;

    return new LayoutTeacherCoverV3Binding((CornerConstraintLayout) view);
  }
}
