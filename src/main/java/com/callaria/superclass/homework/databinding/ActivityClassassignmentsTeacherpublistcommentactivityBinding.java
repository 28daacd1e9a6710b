/*
 * Binds a layout that has a RelativeLayout root and a single named child, a FrameLayout. inflate
 * builds the view tree without attaching it, optionally adds it to a parent, and passes the root
 * to bind. bind looks up the frame by ID and either builds the binding or throws an exception that
 * names the missing ID.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ActivityClassassignmentsTeacherpublistcommentactivityBinding implements
    ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference; bind fails unless a FrameLayout with this ID exists below the root.
   */
  @NonNull
  public final FrameLayout contentFrame;

  private ActivityClassassignmentsTeacherpublistcommentactivityBinding(
      @NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassassignmentsTeacherpublistcommentactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassassignmentsTeacherpublistcommentactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is supplied, so root stays the layout's own root;
    // attaching, if asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_classassignments_teacherpublistcommentactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassassignmentsTeacherpublistcommentactivityBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a RelativeLayout; otherwise ClassCastException
      // is thrown here.
      return new ActivityClassassignmentsTeacherpublistcommentactivityBinding((RelativeLayout) rootView,
          contentFrame);
    }
    // The numeric ID is converted to its full resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
