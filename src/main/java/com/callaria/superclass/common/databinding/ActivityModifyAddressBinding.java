/*
 * Wraps a layout whose root is the only bound view: the root FrameLayout is exposed both through
 * getRoot and as contentFrame. bind does no child lookups, so it cannot fail over a missing id.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.common.R;

public final class ActivityModifyAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityModifyAddressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAddressBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no lookup below would catch a null root; the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentFrame and rootView end up as the same object. A root of another type throws
    // ClassCastException here.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new ActivityModifyAddressBinding((FrameLayout) rootView, contentFrame);
  }
}
