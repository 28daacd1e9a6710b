/*
 * Holds typed references to seven text views of a countdown display (a description, hour, minute
 * and second fields, two separators and a start time) for a layout inflated straight into a
 * caller's parent. inflate adds those views under the parent and passes the parent to bind, so the
 * parent becomes the root. bind looks up the seven texts in a fixed order and throws on the first
 * one missing.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutCountDownBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind; no view of its own is created for the
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView countDownDesc;

  @NonNull
  public final TextView countDownHour;

  @NonNull
  public final TextView countDownMinute;

  @NonNull
  public final TextView countDownSecond;

  @NonNull
  public final TextView countDownSeparate1;

  @NonNull
  public final TextView countDownSeparate2;

  @NonNull
  public final TextView countDownStartTime;

  private LayoutCountDownBinding(@NonNull View rootView, @NonNull TextView countDownDesc,
      @NonNull TextView countDownHour, @NonNull TextView countDownMinute,
      @NonNull TextView countDownSecond, @NonNull TextView countDownSeparate1,
      @NonNull TextView countDownSeparate2, @NonNull TextView countDownStartTime) {
    this.rootView = rootView;
    this.countDownDesc = countDownDesc;
    this.countDownHour = countDownHour;
    this.countDownMinute = countDownMinute;
    this.countDownSecond = countDownSecond;
    this.countDownSeparate1 = countDownSeparate1;
    this.countDownSeparate2 = countDownSeparate2;
    this.countDownStartTime = countDownStartTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected first, because the views are inflated into it and then searched
    // from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the inflated views to parent; its result is unused since bind
    // searches parent.
    inflater.inflate(R.layout.layout_count_down, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCountDownBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so any break reports the first absent view; with
    // count_down_minute missing, the message names it and the later four ids are never searched.
    missingId: {
      id = R.id.count_down_desc;
      TextView countDownDesc = ViewBindings.findChildViewById(rootView, id);
      if (countDownDesc == null) {
        break missingId;
      }

      id = R.id.count_down_hour;
      TextView countDownHour = ViewBindings.findChildViewById(rootView, id);
      if (countDownHour == null) {
        break missingId;
      }

      id = R.id.count_down_minute;
      TextView countDownMinute = ViewBindings.findChildViewById(rootView, id);
      if (countDownMinute == null) {
        break missingId;
      }

      id = R.id.count_down_second;
      TextView countDownSecond = ViewBindings.findChildViewById(rootView, id);
      if (countDownSecond == null) {
        break missingId;
      }

      id = R.id.count_down_separate_1;
      TextView countDownSeparate1 = ViewBindings.findChildViewById(rootView, id);
      if (countDownSeparate1 == null) {
        break missingId;
      }

      id = R.id.count_down_separate_2;
      TextView countDownSeparate2 = ViewBindings.findChildViewById(rootView, id);
      if (countDownSeparate2 == null) {
        break missingId;
      }

      id = R.id.count_down_start_time;
      TextView countDownStartTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownStartTime == null) {
        break missingId;
      }

      return new LayoutCountDownBinding(rootView, countDownDesc, countDownHour, countDownMinute,
          countDownSecond, countDownSeparate1, countDownSeparate2, countDownStartTime);
    }
    // Only reached through a break, with id still set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
