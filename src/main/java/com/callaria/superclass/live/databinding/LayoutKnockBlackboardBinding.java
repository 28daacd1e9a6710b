/*
 * Inflates layout_knock_blackboard and wraps its root, which bind casts to FrameLayout without any
 * child lookups, since this binding holds no child views.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;

/**
 * Binding for layout_knock_blackboard: a FrameLayout root, to which the knock-blackboard view adds and
 * removes its animation views.
 */
public final class LayoutKnockBlackboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutKnockBlackboardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKnockBlackboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKnockBlackboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; the add happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_knock_blackboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKnockBlackboardBinding bind(@NonNull View rootView) {
    // With no children to find, this null check and the cast are bind's only validation; a root
    // that is not a FrameLayout fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutKnockBlackboardBinding((FrameLayout) rootView);
  }
}
