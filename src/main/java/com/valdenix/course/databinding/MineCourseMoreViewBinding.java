/*
 * Wraps a small entry made of an icon and a title. inflate pours the layout's children into a
 * required parent, and bind finds the two views under that parent by ID and keeps parent as the
 * root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class MineCourseMoreViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView moreTitle;

  private MineCourseMoreViewBinding(@NonNull View rootView, @NonNull ImageView moreIcon,
      @NonNull TextView moreTitle) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCourseMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.mine_course_more_view, parent);
    // bind is given parent, so getRoot later returns the caller's own container rather than a view
    // created here.
    return bind(parent);
  }

  @NonNull
  public static MineCourseMoreViewBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up first and then the title; if both are absent, the exception names only
    // the icon's ID.
    missingId: {
      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.more_title;
      TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      return new MineCourseMoreViewBinding(rootView, moreIcon, moreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
