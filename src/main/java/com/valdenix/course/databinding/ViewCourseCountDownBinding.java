/*
 * Binds five GTUITextView children after inflating the count-down layout straight into a parent
 * the caller supplies. There is no detached inflate here: inflate requires a parent, attaches the
 * layout to it, and then binds the parent itself. getRoot therefore returns that parent as a plain
 * View. As elsewhere, bind looks up each required ID in order and throws on the first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCourseCountDownBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever view was bound, which after inflate is the caller's
   * parent rather than a root created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView tvDay;

  @NonNull
  public final GTUITextView tvDaySpilt;

  @NonNull
  public final GTUITextView tvHour;

  @NonNull
  public final GTUITextView tvMinute;

  @NonNull
  public final GTUITextView tvSecond;

  private ViewCourseCountDownBinding(@NonNull View rootView, @NonNull GTUITextView tvDay,
      @NonNull GTUITextView tvDaySpilt, @NonNull GTUITextView tvHour,
      @NonNull GTUITextView tvMinute, @NonNull GTUITextView tvSecond) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvDaySpilt = tvDaySpilt;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check makes a null parent fail
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent, so
    // no separate addView is needed.
    inflater.inflate(R.layout.view_course_count_down, parent);
    // Binds parent itself, so the lookups below search parent's children, and getRoot will return
    // parent.
    return bind(parent);
  }

  @NonNull
  public static ViewCourseCountDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view in the
    // order tv_day, tv_day_spilt, tv_hour, tv_minute, tv_second.
    missingId: {
      id = R.id.tv_day;
      GTUITextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_spilt;
      GTUITextView tvDaySpilt = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySpilt == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      GTUITextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      GTUITextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_second;
      GTUITextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // No cast is applied to rootView, so this binding accepts a parent of any view type.
      return new ViewCourseCountDownBinding(rootView, tvDay, tvDaySpilt, tvHour, tvMinute,
          tvSecond);
    }
    // Turns the numeric ID into its resource name so the exception states which view could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
