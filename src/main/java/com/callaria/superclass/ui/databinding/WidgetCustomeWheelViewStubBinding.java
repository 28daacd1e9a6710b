/*
 * Binds the widget_custome_wheel_view_stub layout, whose only view is a WheelVerticalView root
 * with no children to look up. bind casts the given view once and uses it both as the root and as
 * customerWheelSecond, so the two always refer to the same object.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.spinnerwheel.WheelVerticalView;

public final class WidgetCustomeWheelViewStubBinding implements ViewBinding {
  @NonNull
  private final WheelVerticalView rootView;

  @NonNull
  public final WheelVerticalView customerWheelSecond;

  private WidgetCustomeWheelViewStubBinding(@NonNull WheelVerticalView rootView,
      @NonNull WheelVerticalView customerWheelSecond) {
    this.rootView = rootView;
    this.customerWheelSecond = customerWheelSecond;
  }

  @Override
  @NonNull
  public WheelVerticalView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCustomeWheelViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCustomeWheelViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_custome_wheel_view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCustomeWheelViewStubBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-id message, so a null root is rejected here with the
    // parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    WheelVerticalView customerWheelSecond = (WheelVerticalView) rootView;

    return new WidgetCustomeWheelViewStubBinding((WheelVerticalView) rootView,
        customerWheelSecond);
  }
}
