/*
 * Binds the evaluation matching screen, whose only exposed view is its FrameLayout root. Unlike
 * the other bindings here, bind performs no id lookups, so it cannot fail on a missing view. It
 * only checks for null and casts.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityEvaluationMatchingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Points at the same FrameLayout as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout monthThemeFrame;

  private ActivityEvaluationMatchingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout monthThemeFrame) {
    this.rootView = rootView;
    this.monthThemeFrame = monthThemeFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_evaluation_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationMatchingBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root. Without it, a null
    // root would pass the cast silently, since casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout monthThemeFrame = (FrameLayout) rootView;

    return new ActivityEvaluationMatchingBinding((FrameLayout) rootView, monthThemeFrame);
  }
}
