/*
 * Binding for the course stars layout, which exposes no child views, so it only carries the root.
 * inflate adds the layout into the given parent and returns a binding whose root is that parent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardCourseStarsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutCardCourseStarsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCourseStarsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views are attached to parent, the binding wraps parent rather than a separate
    // inflated view.
    inflater.inflate(R.layout.layout_card_course_stars, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCourseStarsBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind performs before
    // wrapping the view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCardCourseStarsBinding(rootView);
  }
}
