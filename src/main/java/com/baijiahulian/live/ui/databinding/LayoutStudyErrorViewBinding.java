/*
 * Binds the study error layout, a ConstraintLayout root with no child views exposed, so the
 * binding gives access only to that root. inflate inflates the layout resource and passes the
 * result to bind, which checks the root for null and then wraps it.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class LayoutStudyErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutStudyErrorViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_study_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyErrorViewBinding bind(@NonNull View rootView) {
    // A null root becomes a NullPointerException with the message rootView; a non-null root that
    // is not a ConstraintLayout fails instead at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutStudyErrorViewBinding((ConstraintLayout) rootView);
  }
}
