/*
 * Wraps a layout made of a single TextView, which is both the root and the only bound view. Both
 * inflate methods create it and pass it to bind. bind performs no lookups; it casts the root and
 * stores the same reference in both fields.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.study2.R;

public final class TagFlashLearnExtraCoursePosterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, since the layout's only named view is its root.
   */
  @NonNull
  public final TextView customTextView;

  private TagFlashLearnExtraCoursePosterBinding(@NonNull TextView rootView,
      @NonNull TextView customTextView) {
    this.rootView = rootView;
    this.customTextView = customTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFlashLearnExtraCoursePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the TextView is returned detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFlashLearnExtraCoursePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. addView below attaches the view and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_flash_learn_extra_course_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFlashLearnExtraCoursePosterBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a TextView, for example if the layout gains a
    // wrapping container.
    TextView customTextView = (TextView) rootView;

    return new TagFlashLearnExtraCoursePosterBinding((TextView) rootView, customTextView);
  }
}
