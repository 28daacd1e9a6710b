/*
 * Wraps a layout whose root FrameLayout is its only referenced view, so bind looks up no children
 * and both rootView and dataFramelayout hold that same root. inflate builds the tree, may attach
 * it to parent, and hands it to bind.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.discovery.R;

public final class RnDataFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dataFramelayout;

  private RnDataFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dataFramelayout) {
    this.rootView = rootView;
    this.dataFramelayout = dataFramelayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnDataFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnDataFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rn_data_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnDataFragmentLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout dataFramelayout = (FrameLayout) rootView;

    return new RnDataFragmentLayoutBinding((FrameLayout) rootView, dataFramelayout);
  }
}
