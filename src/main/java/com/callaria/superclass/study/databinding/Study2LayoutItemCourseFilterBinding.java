/*
 * Binds the study2_layout_item_course_filter layout, whose whole tree is a single TextView. bind
 * takes that view as both the root and the tvFilterItem field, so no child lookup is needed.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.study.R;

public final class Study2LayoutItemCourseFilterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFilterItem;

  private Study2LayoutItemCourseFilterBinding(@NonNull TextView rootView,
      @NonNull TextView tvFilterItem) {
    this.rootView = rootView;
    this.tvFilterItem = tvFilterItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Study2LayoutItemCourseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Study2LayoutItemCourseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.study2_layout_item_course_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Study2LayoutItemCourseFilterBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with a ClassCastException if the view given is not a TextView; tvFilterItem
    // and the root end up as the same object.
    TextView tvFilterItem = (TextView) rootView;

    return new Study2LayoutItemCourseFilterBinding((TextView) rootView, tvFilterItem);
  }
}
