/*
 * Binds the birthday time-picker layout: a ConstraintLayout root holding a LinearLayout with the
 * ID timepicker (no underscore, unlike the dialog binding's time_picker) and six WheelViews for
 * year, month, day, hour, minute and second. inflate creates the root, optionally adds it to a
 * parent, and hands it to bind. bind resolves the seven children in a fixed order and throws a
 * NullPointerException with the first missing ID's name. Only a complete set of views reaches the
 * private constructor.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.contrarywind.view.WheelView;

public final class LayoutChildInfoEditBirthdayPickerviewTimeBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot can expose that type; bind's cast is what guarantees it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  private LayoutChildInfoEditBirthdayPickerviewTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull WheelView second, @NonNull LinearLayout timepicker,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildInfoEditBirthdayPickerviewTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildInfoEditBirthdayPickerviewTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with attach false so the root gets layout params suited to parent without
    // being added; adding happens below only on request.
    View root = inflater.inflate(R.layout.layout_child_info_edit_birthday_pickerview_time, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildInfoEditBirthdayPickerviewTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching. If hour is missing, the day lookup passes
    // and the hour lookup breaks, so the message ends with hour's resource name.
    missingId: {
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, R.id.day);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, R.id.hour);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, R.id.min);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, R.id.month);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, R.id.second);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, R.id.timepicker);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, R.id.year);
      if (year == null) {
        break missingId;
      }

      // rootView is cast only once every lookup has passed; a root of another type throws
      // ClassCastException at this point.
      return new LayoutChildInfoEditBirthdayPickerviewTimeBinding((ConstraintLayout) rootView, day,
          hour, min, month, second, timepicker, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
