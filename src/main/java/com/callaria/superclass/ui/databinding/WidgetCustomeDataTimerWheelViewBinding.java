/*
 * Binds the widget_custome_data_timer_wheel_view layout: a LinearLayout root holding three
 * WheelVerticalViews (customerWheel, customerWheelDay and customerWheelMonth) plus cancel and OK
 * TextViews. Both inflate overloads produce the tree and route it to bind, which resolves all five
 * children by id in a fixed order. A binding is created only when every lookup succeeds. Otherwise
 * bind throws a NullPointerException whose message carries the resource name of the first absent
 * id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.spinnerwheel.WheelVerticalView;

public final class WidgetCustomeDataTimerWheelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelVerticalView customerWheel;

  @NonNull
  public final TextView customerWheelCancelTv;

  @NonNull
  public final WheelVerticalView customerWheelDay;

  @NonNull
  public final WheelVerticalView customerWheelMonth;

  @NonNull
  public final TextView customerWheelOkTv;

  private WidgetCustomeDataTimerWheelViewBinding(@NonNull LinearLayout rootView,
      @NonNull WheelVerticalView customerWheel, @NonNull TextView customerWheelCancelTv,
      @NonNull WheelVerticalView customerWheelDay, @NonNull WheelVerticalView customerWheelMonth,
      @NonNull TextView customerWheelOkTv) {
    this.rootView = rootView;
    this.customerWheel = customerWheel;
    this.customerWheelCancelTv = customerWheelCancelTv;
    this.customerWheelDay = customerWheelDay;
    this.customerWheelMonth = customerWheelMonth;
    this.customerWheelOkTv = customerWheelOkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCustomeDataTimerWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCustomeDataTimerWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. When attachToParent is true the root is added with
    // addView, so the binding's root is always the layout's LinearLayout and never the parent.
    View root = inflater.inflate(R.layout.widget_custome_data_timer_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCustomeDataTimerWheelViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order customer_wheel, cancel, day, month, OK, and id is overwritten
    // before each one, so when a lookup fails id names exactly that view. For example, if the day
    // and OK views are both missing, the block stops at customer_wheel_day and only that name
    // appears in the message.
    missingId: {
      id = R.id.customer_wheel;
      WheelVerticalView customerWheel = ViewBindings.findChildViewById(rootView, id);
      if (customerWheel == null) {
        break missingId;
      }

      id = R.id.customer_wheel_cancel_tv;
      TextView customerWheelCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelCancelTv == null) {
        break missingId;
      }

      id = R.id.customer_wheel_day;
      WheelVerticalView customerWheelDay = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelDay == null) {
        break missingId;
      }

      id = R.id.customer_wheel_month;
      WheelVerticalView customerWheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelMonth == null) {
        break missingId;
      }

      id = R.id.customer_wheel_ok_tv;
      TextView customerWheelOkTv = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelOkTv == null) {
        break missingId;
      }

      // Reached only when all five lookups were non-null, so every public field of the new binding
      // holds a real view.
      return new WidgetCustomeDataTimerWheelViewBinding((LinearLayout) rootView, customerWheel,
          customerWheelCancelTv, customerWheelDay, customerWheelMonth, customerWheelOkTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
