/*
 * Binds the rn_mine_fragment_layout layout, whose FrameLayout root is the only view exposed.
 * inflate builds the tree, and bind checks the root for null and casts it without looking up any
 * children.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.user.R;

public final class RnMineFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Points to the root view itself, so getRoot() and this field return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout mineFramelayout;

  private RnMineFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mineFramelayout) {
    this.rootView = rootView;
    this.mineFramelayout = mineFramelayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnMineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnMineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here; the root is
    // attached through addView below.
    View root = inflater.inflate(R.layout.rn_mine_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnMineFragmentLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is rootView, before
    // the cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout mineFramelayout = (FrameLayout) rootView;

    return new RnMineFragmentLayoutBinding((FrameLayout) rootView, mineFramelayout);
  }
}
