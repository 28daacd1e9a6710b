/*
 * Binds the three text views of a small card layout, giving callers typed access to them. inflate
 * adds the layout to a given parent and binds that parent. bind looks up minute, next_time and
 * second in that order, and throws a NullPointerException naming the first id it cannot find. An
 * instance exists only after all three lookups succeed.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutActivityCourseBookStatusBookCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView minute;

  @NonNull
  public final AppCompatTextView nextTime;

  @NonNull
  public final AppCompatTextView second;

  private LayoutActivityCourseBookStatusBookCardBinding(@NonNull View rootView,
      @NonNull AppCompatTextView minute, @NonNull AppCompatTextView nextTime,
      @NonNull AppCompatTextView second) {
    this.rootView = rootView;
    this.minute = minute;
    this.nextTime = nextTime;
    this.second = second;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityCourseBookStatusBookCardBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the inflate result is ignored because parent itself
    // becomes the bound root.
    inflater.inflate(R.layout.layout_activity_course_book_status_book_card, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutActivityCourseBookStatusBookCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Lookup order fixes which id the error names when several are missing; with minute and
      // second both absent it reports minute.
      id = R.id.minute;
      AppCompatTextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.next_time;
      AppCompatTextView nextTime = ViewBindings.findChildViewById(rootView, id);
      if (nextTime == null) {
        break missingId;
      }

      id = R.id.second;
      AppCompatTextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // All three views were found, so every field of the new binding is non-null.
      return new LayoutActivityCourseBookStatusBookCardBinding(rootView, minute, nextTime, second);
    }
    // id still holds the id of the failed lookup, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
