/*
 * Wraps the activity_app_framework_config layout and exposes only its ConstraintLayout root; no
 * child views are bound. inflate inflates the layout and passes the root to bind, which checks it
 * for null and casts it.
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

public final class ActivityAppFrameworkConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAppFrameworkConfigBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppFrameworkConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppFrameworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the root itself; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_app_framework_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppFrameworkConfigBinding bind(@NonNull View rootView) {
    // The only check in bind, since there are no children to find; a null view fails with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAppFrameworkConfigBinding((ConstraintLayout) rootView);
  }
}
