/*
 * Wraps the course-list layout in a holder whose final fields point at its root RelativeLayout, a
 * CustomListView, a divider view and a HeadBar. Both inflate overloads build the views from the
 * layout resource and hand the resulting view to bind. bind looks up each required child by id and
 * either builds the holder or throws, naming the first id it could not find. Callers use getRoot
 * to get the view to show and use the public fields to reach children without further lookups.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomListView;

public final class ActivityPresentCourselistactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root view: bind fills it by casting rootView, not by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomListView customPresentCourse;

  @NonNull
  public final View divider;

  @NonNull
  public final HeadBar headerPresent;

  /**
   * The constructor is private, so bind is the only place a holder is built, and only after every
   * child was found.
   */
  private ActivityPresentCourselistactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CustomListView customPresentCourse,
      @NonNull View divider, @NonNull HeadBar headerPresent) {
    this.rootView = rootView;
    this.container = container;
    this.customPresentCourse = customPresentCourse;
    this.divider = divider;
    this.headerPresent = headerPresent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentCourselistactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentCourselistactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off still lets the inflater give the root layout params
    // from that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_present_courselistactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentCourselistactivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The root is cast, not searched for, because findChildViewById only looks among the
      // children of rootView; a root of another type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.custom_present_course;
      CustomListView customPresentCourse = ViewBindings.findChildViewById(rootView, id);
      if (customPresentCourse == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_present;
      HeadBar headerPresent = ViewBindings.findChildViewById(rootView, id);
      if (headerPresent == null) {
        break missingId;
      }

      return new ActivityPresentCourselistactivityBinding((RelativeLayout) rootView, container,
          customPresentCourse, divider, headerPresent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
