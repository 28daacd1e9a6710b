/*
 * Inflates or wraps the view_homepage_porcelain_course_item layout, whose root is a
 * ConstraintLayout, and exposes its cover image and top label as typed fields. Both inflate
 * overloads lead into bind, which looks up each child by id below the root. It either builds the
 * holder or throws, naming the first absent id. The holder keeps no state beyond the final view
 * references fixed at construction.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewHomepagePorcelainCourseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView coverIv;

  @NonNull
  public final GTUITextView topLabelTv;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ViewHomepagePorcelainCourseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView coverIv, @NonNull GTUITextView topLabelTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.topLabelTv = topLabelTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepagePorcelainCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML have no parent to turn them into
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomepagePorcelainCourseItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so that the flag below alone decides attaching.
    View root = inflater.inflate(R.layout.view_homepage_porcelain_course_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomepagePorcelainCourseItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cover_iv;
      // findChildViewById searches below rootView, not rootView itself, and its result is cast to
      // the assigned type, so a view of another class with this id throws ClassCastException.
      RoundedImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.top_label_tv;
      GTUITextView topLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (topLabelTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after both
      // lookups succeed.
      return new ViewHomepagePorcelainCourseItemBinding((ConstraintLayout) rootView, coverIv,
          topLabelTv);
    }
    // Reached only by break: e.g. if cover_iv is found but top_label_tv is not, id holds
    // R.id.top_label_tv and the message ends with "<package>:id/top_label_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
