/*
 * Holds the course item view and the trailing text view of the public search item layout, found by
 * id beneath a root. inflate adds the layout's views straight into the given parent and then binds
 * the parent itself, so getRoot returns that parent. bind checks the two ids in order and stops at
 * the first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.PublicCourseItemView;

public final class ViewSearchPublicItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PublicCourseItemView publicCourse;

  @NonNull
  public final TextView tvLast;

  private ViewSearchPublicItemLayoutBinding(@NonNull View rootView,
      @NonNull PublicCourseItemView publicCourse, @NonNull TextView tvLast) {
    this.rootView = rootView;
    this.publicCourse = publicCourse;
    this.tvLast = tvLast;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchPublicItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as root attaches the inflated views to it at once, which is why the
    // parent, not a separate inflated view, is bound next.
    inflater.inflate(R.layout.view_search_public_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchPublicItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.public_course;
      PublicCourseItemView publicCourse = ViewBindings.findChildViewById(rootView, id);
      if (publicCourse == null) {
        break missingId;
      }

      id = R.id.tv_last;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      return new ViewSearchPublicItemLayoutBinding(rootView, publicCourse, tvLast);
    }
    // This line is reached only through a break, so id holds the first missing view's id.
    // getResourceName turns it into a readable package:type/entry name, such as
    // com.valdenix.course:id/tv_last, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
