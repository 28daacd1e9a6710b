/*
 * Wraps a layout whose root view is itself the indicator container, so one LinearLayout is held
 * under two names. Callers either use an inflate overload, which ends in bind, or pass an already
 * inflated root straight to bind.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class LayoutFlexibleGroupPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  private LayoutFlexibleGroupPageIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indicatorContainer) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlexibleGroupPageIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlexibleGroupPageIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters. Attaching
    // is done by hand below, and only when asked.
    View root = inflater.inflate(R.layout.layout_flexible_group_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlexibleGroupPageIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout indicatorContainer = (LinearLayout) rootView;

    return new LayoutFlexibleGroupPageIndicatorBinding((LinearLayout) rootView,
        indicatorContainer);
  }
}
