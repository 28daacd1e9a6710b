/*
 * Wraps the syrabex_activity_login layout, and the binding only holds and returns the
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which checks for null and
 * then casts.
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
 * Binds syrabex_activity_login, which exposes no child views, so only the root is reachable.
 */
public final class SyrabexActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SyrabexActivityLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrabexActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrabexActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind to wrap. addView below
    // attaches it when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.syrabex_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrabexActivityLoginBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as the message, before the cast. A root that
    // is not a ConstraintLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SyrabexActivityLoginBinding((ConstraintLayout) rootView);
  }
}
