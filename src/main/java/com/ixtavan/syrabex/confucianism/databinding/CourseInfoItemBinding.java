/*
 * Inflates the course_info_item layout, or wraps a copy that is already inflated, and holds typed
 * references to its ConstraintLayout root and three child views. Both inflate overloads end in
 * bind. bind looks up each child by id and builds the holder only when all of them are present.
 * Otherwise it throws a NullPointerException that names the missing id's resource.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class CourseInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView courseInfoItemIcon;

  @NonNull
  public final FontTextView courseInfoItemName;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child. Changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout courseInfoLayout;

  @NonNull
  public final AppCompatImageView courseInfoStateIcon;

  private CourseInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView courseInfoItemIcon, @NonNull FontTextView courseInfoItemName,
      @NonNull ConstraintLayout courseInfoLayout,
      @NonNull AppCompatImageView courseInfoStateIcon) {
    this.rootView = rootView;
    this.courseInfoItemIcon = courseInfoItemIcon;
    this.courseInfoItemName = courseInfoItemName;
    this.courseInfoLayout = courseInfoLayout;
    this.courseInfoStateIcon = courseInfoStateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params. Attaching is done by the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.course_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseInfoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.courseInfoItemIcon;
      AppCompatImageView courseInfoItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoItemIcon == null) {
        break missingId;
      }

      id = R.id.courseInfoItemName;
      FontTextView courseInfoItemName = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoItemName == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. A root that is not a ConstraintLayout
      // throws ClassCastException before the state icon is checked.
      ConstraintLayout courseInfoLayout = (ConstraintLayout) rootView;

      id = R.id.courseInfoStateIcon;
      AppCompatImageView courseInfoStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoStateIcon == null) {
        break missingId;
      }

      return new CourseInfoItemBinding((ConstraintLayout) rootView, courseInfoItemIcon,
          courseInfoItemName, courseInfoLayout, courseInfoStateIcon);
    }
    // This is reached only when a lookup failed, and id then holds the first missing child in
    // lookup order. For example, it is courseInfoItemName when the icon was found but the name was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
