/*
 * Wraps the empty question layout, which has no child views to look up: inflate builds the tree
 * from the layout resource, and bind only checks the root and stores it, so getRoot is the
 * holder's single accessor.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.course.R;

public final class QEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private QEmptyLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.q_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QEmptyLayoutBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null from a caller that ignores it fails here
    // with a named exception instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QEmptyLayoutBinding((ConstraintLayout) rootView);
  }
}
