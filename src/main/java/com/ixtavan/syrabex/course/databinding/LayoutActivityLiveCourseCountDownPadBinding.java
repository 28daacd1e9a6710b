/*
 * Binds the pad countdown layout, inflating it straight into a caller's parent. It uses the same
 * count_down_time id as the phone countdown binding, so code written against countDownTime works
 * with either. bind returns a binding only when that view is found under the root it is given.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutActivityLiveCourseCountDownPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView countDownTime;

  private LayoutActivityLiveCourseCountDownPadBinding(@NonNull View rootView,
      @NonNull AppCompatTextView countDownTime) {
    this.rootView = rootView;
    this.countDownTime = countDownTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLiveCourseCountDownPadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check makes a null parent fail with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here means the binding's root is parent, and getRoot hands back the
    // caller's own view group.
    inflater.inflate(R.layout.layout_activity_live_course_count_down_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutActivityLiveCourseCountDownPadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_down_time;
      AppCompatTextView countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      return new LayoutActivityLiveCourseCountDownPadBinding(rootView, countDownTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
