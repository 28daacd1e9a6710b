/*
 * Wraps a layout whose root is itself the only bound view, so bind does no child lookups and
 * cannot fail on a missing id. Both inflate methods create that root and pass it to bind, which
 * casts it to FrameLayout and stores it twice.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.study2.R;

public final class RnStudyFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout studyFramelayout;

  private RnStudyFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout studyFramelayout) {
    this.rootView = rootView;
    this.studyFramelayout = studyFramelayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnStudyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnStudyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. Attachment happens through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rn_study_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnStudyFragmentLayoutBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so a null root is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    FrameLayout studyFramelayout = (FrameLayout) rootView;

    return new RnStudyFragmentLayoutBinding((FrameLayout) rootView, studyFramelayout);
  }
}
