/*
 * Binds the live course countdown layout, whose views are inflated straight into a caller's
 * parent. inflate attaches the layout to parent and binds parent, so getRoot returns that parent.
 * bind needs only the count_down_time text view and throws, naming the id, when it is absent.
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

public final class LayoutActivityLiveCourseCountDownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView countDownTime;

  private LayoutActivityLiveCourseCountDownBinding(@NonNull View rootView,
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
  public static LayoutActivityLiveCourseCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a plain message rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate adds the layout's views to it, so parent is
    // what bind searches.
    inflater.inflate(R.layout.layout_activity_live_course_count_down, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutActivityLiveCourseCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_down_time;
      AppCompatTextView countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      return new LayoutActivityLiveCourseCountDownBinding(rootView, countDownTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
