/*
 * Binds the course title view layout, which has a last-study text and an open-date text. inflate
 * adds the layout into the given parent and binds that parent as the root. bind resolves both
 * children by id, last study first, and throws a NullPointerException naming whichever one it
 * fails to find.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardCourseTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView courseLastStudy;

  @NonNull
  public final FontTextView courseOpenDate;

  /**
   * Private so that every instance comes from bind with both child views already confirmed
   * non-null.
   */
  private LayoutCardCourseTitleViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView courseLastStudy, @NonNull FontTextView courseOpenDate) {
    this.rootView = rootView;
    this.courseLastStudy = courseLastStudy;
    this.courseOpenDate = courseOpenDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCourseTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because the annotation on the parameter does not
    // prevent one at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached under parent, so parent is passed on to bind as the root.
    inflater.inflate(R.layout.layout_card_course_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCourseTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // If course_last_study is missing, the error names it and course_open_date is never searched;
    // otherwise id moves on to course_open_date.
    missingId: {
      id = R.id.course_last_study;
      AppCompatTextView courseLastStudy = ViewBindings.findChildViewById(rootView, id);
      if (courseLastStudy == null) {
        break missingId;
      }

      id = R.id.course_open_date;
      FontTextView courseOpenDate = ViewBindings.findChildViewById(rootView, id);
      if (courseOpenDate == null) {
        break missingId;
      }

      return new LayoutCardCourseTitleViewBinding(rootView, courseLastStudy, courseOpenDate);
    }
    // Reached only when a lookup breaks out, with id still naming the view that was not found,
    // which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
