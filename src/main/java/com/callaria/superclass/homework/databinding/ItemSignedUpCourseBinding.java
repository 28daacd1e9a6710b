/*
 * Wraps the signed-up course item: a LinearLayout root with four TextViews for course name, course
 * time, major and minor. Both inflate overloads end in bind, which resolves the four text views by
 * id in a fixed order. The first view that is missing stops bind and is reported by its resource
 * name. On success, a holder of final references is returned for callers to fill in.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemSignedUpCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is a LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTime;

  /**
   * tvMajor and tvMinor are separate required views, and each one fails bind on its own if absent.
   */
  @NonNull
  public final TextView tvMajor;

  @NonNull
  public final TextView tvMinor;

  private ItemSignedUpCourseBinding(@NonNull LinearLayout root, @NonNull TextView tvCourseName,
      @NonNull TextView tvCourseTime, @NonNull TextView tvMajor, @NonNull TextView tvMinor) {
    this.root = root;
    this.tvCourseName = tvCourseName;
    this.tvCourseTime = tvCourseTime;
    this.tvMajor = tvMajor;
    this.tvMinor = tvMinor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSignedUpCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the caller to place the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignedUpCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root, not the parent. The parent, when given, only
    // contributes layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.item_signed_up_course, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignedUpCourseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order of checks: course name, course time, major, minor. With tv_course_time and tv_minor
      // both missing, the error names tv_course_time.
      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      TextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_minor;
      TextView tvMinor = ViewBindings.findChildViewById(rootView, id);
      if (tvMinor == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all four lookups, so a root of another type throws
      // ClassCastException here, not the missing-view error.
      return new ItemSignedUpCourseBinding((LinearLayout) rootView, tvCourseName, tvCourseTime,
          tvMajor, tvMinor);
    }
    // id keeps the value of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
