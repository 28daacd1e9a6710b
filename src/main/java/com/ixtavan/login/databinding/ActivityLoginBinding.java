/*
 * Both inflate paths end in bind, which casts the given view. The layout's root must therefore be
 * a ConstraintLayout, or bind throws ClassCastException.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.login.R;

/**
 * Binding for activity_login. LoginActivity only shows the layout as its content, so the root is
 * the one view held.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params. The view is added
    // below when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The check runs at runtime because @NonNull is not enforced for callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityLoginBinding((ConstraintLayout) rootView);
  }
}
