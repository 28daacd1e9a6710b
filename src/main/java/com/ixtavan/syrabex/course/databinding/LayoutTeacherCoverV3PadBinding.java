/*
 * Binding for the v3 pad teacher cover layout: it holds a single CornerConstraintLayout root and
 * exposes no child views. inflate creates the view and may attach it, then delegates to bind,
 * which rejects null and casts.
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

public final class LayoutTeacherCoverV3PadBinding implements ViewBinding {
  @NonNull
  private final CornerConstraintLayout rootView;

  private LayoutTeacherCoverV3PadBinding(@NonNull CornerConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherCoverV3PadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherCoverV3PadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_teacher_cover_v3_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherCoverV3PadBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root from being
    // stored and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CornerConstraintLayout view = (CornerConstraintLayout) rootView;

    return new LayoutTeacherCoverV3PadBinding((CornerConstraintLayout) view);
  }
}
