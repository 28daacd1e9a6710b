/*
 * Wraps a FrameLayout-rooted layout that exposes no child views, so the binding holds nothing but
 * its root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;

public final class SubjectChangeGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SubjectChangeGuideBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectChangeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectChangeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can supply layout params, then added only when attachToParent is
    // true; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.subject_change_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectChangeGuideBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this explicit null test and the FrameLayout
    // cast below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SubjectChangeGuideBinding((FrameLayout) rootView);
  }
}
