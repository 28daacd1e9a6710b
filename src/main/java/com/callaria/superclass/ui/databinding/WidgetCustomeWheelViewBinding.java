/*
 * Binds the widget_custome_wheel_view layout: a LinearLayout root with one WheelVerticalView,
 * cancel, OK and title TextViews, and a ViewStub. inflate creates the tree and passes it to bind.
 * bind finds the five children by id and throws, naming the first missing id, unless all of them
 * exist. The ViewStub is held as the stub itself, so whatever it inflates later is not part of
 * this binding's fields.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.spinnerwheel.WheelVerticalView;

public final class WidgetCustomeWheelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelVerticalView customerWheel;

  @NonNull
  public final TextView customerWheelCancelTv;

  @NonNull
  public final TextView customerWheelOkTv;

  @NonNull
  public final TextView customerWheelTitle;

  /**
   * Calling inflate on this stub later replaces it in its parent, after which this field still
   * points at the detached stub object.
   */
  @NonNull
  public final ViewStub customerWheelViewstub;

  private WidgetCustomeWheelViewBinding(@NonNull LinearLayout rootView,
      @NonNull WheelVerticalView customerWheel, @NonNull TextView customerWheelCancelTv,
      @NonNull TextView customerWheelOkTv, @NonNull TextView customerWheelTitle,
      @NonNull ViewStub customerWheelViewstub) {
    this.rootView = rootView;
    this.customerWheel = customerWheel;
    this.customerWheelCancelTv = customerWheelCancelTv;
    this.customerWheelOkTv = customerWheelOkTv;
    this.customerWheelTitle = customerWheelTitle;
    this.customerWheelViewstub = customerWheelViewstub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCustomeWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCustomeWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The optional attach happens through addView, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.widget_custome_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCustomeWheelViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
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

      id = R.id.customer_wheel_ok_tv;
      TextView customerWheelOkTv = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelOkTv == null) {
        break missingId;
      }

      id = R.id.customer_wheel_title;
      TextView customerWheelTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelTitle == null) {
        break missingId;
      }

      // A ViewStub removes itself from its parent when inflated, so this lookup succeeds only if
      // bind runs on the tree before the stub has been inflated.
      id = R.id.customer_wheel_viewstub;
      ViewStub customerWheelViewstub = ViewBindings.findChildViewById(rootView, id);
      if (customerWheelViewstub == null) {
        break missingId;
      }

      // Every argument here is non-null, because any null lookup breaks out of the block before
      // this line.
      return new WidgetCustomeWheelViewBinding((LinearLayout) rootView, customerWheel,
          customerWheelCancelTv, customerWheelOkTv, customerWheelTitle, customerWheelViewstub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
