/*
 * Binds the countdown layout by inflating its views straight into a caller-supplied parent, which
 * then acts as the binding root. Unlike the other bindings, it has no overload without a parent
 * and no attach flag, so the inflated views always end up inside the parent. bind looks up each
 * required child in a fixed order inside a labelled block. The first one that is missing breaks
 * out with its id still set, and that id is reported in the thrown exception.
 */
package com.callaria.superclass.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ad.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCountDownBinding implements ViewBinding {
  /**
   * A plain View rather than a layout type, because it is whatever parent the views were inflated
   * into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView countingDownTimeHour;

  @NonNull
  public final TextView countingDownTimeMinute;

  @NonNull
  public final TextView countingDownTimeSecond;

  @NonNull
  public final TextView countingDownTimeSeparate1;

  @NonNull
  public final TextView countingDownTimeSeparate2;

  @NonNull
  public final GTUITextView startDate;

  @NonNull
  public final GTUITextView startTime;

  @NonNull
  public final GTUITextView startTimeDesc;

  private ViewCountDownBinding(@NonNull View rootView,
      @NonNull TextView countingDownTimeHour, @NonNull TextView countingDownTimeMinute,
      @NonNull TextView countingDownTimeSecond, @NonNull TextView countingDownTimeSeparate1,
      @NonNull TextView countingDownTimeSeparate2, @NonNull GTUITextView startDate,
      @NonNull GTUITextView startTime, @NonNull GTUITextView startTimeDesc) {
    this.rootView = rootView;
    this.countingDownTimeHour = countingDownTimeHour;
    this.countingDownTimeMinute = countingDownTimeMinute;
    this.countingDownTimeSecond = countingDownTimeSecond;
    this.countingDownTimeSeparate1 = countingDownTimeSeparate1;
    this.countingDownTimeSeparate2 = countingDownTimeSeparate2;
    this.startDate = startDate;
    this.startTime = startTime;
    this.startTimeDesc = startTimeDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the NonNull contract at runtime, throwing with the message "parent" before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so parent is what gets bound.
    inflater.inflate(R.layout.view_count_down, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCountDownBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the first missing
    // view. For example, if the hour view is found but the minute view is not, id is
    // counting_down_time_minute when control reaches the throw.
    missingId: {
      id = R.id.counting_down_time_hour;
      // findChildViewById is generic, so a view with this id but an unrelated type fails with
      // ClassCastException on assignment rather than returning null.
      TextView countingDownTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (countingDownTimeHour == null) {
        break missingId;
      }

      id = R.id.counting_down_time_minute;
      TextView countingDownTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (countingDownTimeMinute == null) {
        break missingId;
      }

      id = R.id.counting_down_time_second;
      TextView countingDownTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (countingDownTimeSecond == null) {
        break missingId;
      }

      id = R.id.counting_down_time_separate_1;
      TextView countingDownTimeSeparate1 = ViewBindings.findChildViewById(rootView, id);
      if (countingDownTimeSeparate1 == null) {
        break missingId;
      }

      id = R.id.counting_down_time_separate_2;
      TextView countingDownTimeSeparate2 = ViewBindings.findChildViewById(rootView, id);
      if (countingDownTimeSeparate2 == null) {
        break missingId;
      }

      id = R.id.start_date;
      GTUITextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      GTUITextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_desc;
      GTUITextView startTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (startTimeDesc == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; any null breaks out of the block first.
      return new ViewCountDownBinding(rootView, countingDownTimeHour, countingDownTimeMinute,
          countingDownTimeSecond, countingDownTimeSeparate1, countingDownTimeSeparate2, startDate,
          startTime, startTimeDesc);
    }
    // Only reached through a break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
