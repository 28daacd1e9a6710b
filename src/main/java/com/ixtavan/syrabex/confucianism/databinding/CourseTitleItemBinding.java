/*
 * Inflates or wraps the course_title_item layout, whose root ConstraintLayout is the only view it
 * binds. bind performs no child lookups, only a null check and a cast.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.confucianism.R;

public final class CourseTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout courseTitleRootLayout;

  private CourseTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout courseTitleRootLayout) {
    this.rootView = rootView;
    this.courseTitleRootLayout = courseTitleRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseTitleItemBinding bind(@NonNull View rootView) {
    // The only failure modes here: a null rootView throws with the name rootView, and a root that
    // is not a ConstraintLayout throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout courseTitleRootLayout = (ConstraintLayout) rootView;

    return new CourseTitleItemBinding((ConstraintLayout) rootView, courseTitleRootLayout);
  }
}
