/*
 * Wraps a layout whose root is itself a single TextView, so there are no children to look up and
 * bind only checks and casts the root. The inflate overloads create that view and hand it to bind.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;

public final class GoodCourseSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GoodCourseSectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodCourseSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodCourseSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent, if given, only supplies layout params; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.good_course_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodCourseSectionTitleBinding bind(@NonNull View rootView) {
    // A null root fails here with a short message; a non-null root that is not a TextView fails at
    // the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GoodCourseSectionTitleBinding((TextView) rootView);
  }
}
