/*
 * Binds the activity_classcourse_subcourselistactivity layout, whose root must be a LinearLayout,
 * to four typed fields: a divider, an error container, a HeadBar and a CustomListView. inflate
 * creates the tree without attaching it through the inflater and passes the root to bind. bind
 * resolves each ID in turn and fails on the first one that is missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomListView;

public final class ActivityClasscourseSubcourselistactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout subcourselistactivityErrorView;

  @NonNull
  public final HeadBar subcourselistactivityHeadbar;

  @NonNull
  public final CustomListView subcourselistactivitySubcourselistview;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityClasscourseSubcourselistactivityBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull RelativeLayout subcourselistactivityErrorView,
      @NonNull HeadBar subcourselistactivityHeadbar,
      @NonNull CustomListView subcourselistactivitySubcourselistview) {
    this.rootView = rootView;
    this.divider = divider;
    this.subcourselistactivityErrorView = subcourselistactivityErrorView;
    this.subcourselistactivityHeadbar = subcourselistactivityHeadbar;
    this.subcourselistactivitySubcourselistview = subcourselistactivitySubcourselistview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClasscourseSubcourselistactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClasscourseSubcourselistactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent, which bind requires;
    // the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_classcourse_subcourselistactivity, parent, false);
    // A null parent with attachToParent set to true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClasscourseSubcourselistactivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception,
    // with id left on the failed lookup.
    missingId: {
      id = R.id.divider;
      // Typed as plain View, so any kind of view carrying this ID passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subcourselistactivity_error_view;
      RelativeLayout subcourselistactivityErrorView = ViewBindings.findChildViewById(rootView, id);
      if (subcourselistactivityErrorView == null) {
        break missingId;
      }

      id = R.id.subcourselistactivity_headbar;
      HeadBar subcourselistactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (subcourselistactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.subcourselistactivity_subcourselistview;
      CustomListView subcourselistactivitySubcourselistview = ViewBindings.findChildViewById(rootView, id);
      if (subcourselistactivitySubcourselistview == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout.
      return new ActivityClasscourseSubcourselistactivityBinding((LinearLayout) rootView, divider,
          subcourselistactivityErrorView, subcourselistactivityHeadbar,
          subcourselistactivitySubcourselistview);
    }
    // Example: if subcourselistactivity_headbar is absent, the first two lookups succeed, id stays
    // R.id.subcourselistactivity_headbar, and that resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
