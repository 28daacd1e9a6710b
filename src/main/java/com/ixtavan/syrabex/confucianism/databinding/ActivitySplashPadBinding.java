/*
 * Turns the activity_splash_pad layout into a typed handle: both inflate overloads build the view
 * tree and pass it to bind, which casts the root and wraps it.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivitySplashPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout splashLayout;

  private ActivitySplashPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout splashLayout) {
    this.rootView = rootView;
    this.splashLayout = splashLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the view is added only once, below; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_splash_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashPadBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is itself the splash layout, so both fields hold the same view; a
    // non-ConstraintLayout root throws ClassCastException.
    ConstraintLayout splashLayout = (ConstraintLayout) rootView;

    return new ActivitySplashPadBinding((ConstraintLayout) rootView, splashLayout);
  }
}
