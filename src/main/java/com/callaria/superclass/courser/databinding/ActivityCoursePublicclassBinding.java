/*
 * Gives typed access to the header, list view, content frame and divider of the
 * activity_course_publicclass layout. Instances come only from bind, called either directly or
 * through inflate after the layout is inflated. bind checks each id in turn and stops at the first
 * one it cannot find, throwing a NullPointerException that names it. getRoot returns the
 * RelativeLayout at the top of the tree.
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

public final class ActivityCoursePublicclassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike rootView, this is found by id in bind, so it is a separate RelativeLayout below the
   * root.
   */
  @NonNull
  public final RelativeLayout contentFrameView;

  @NonNull
  public final View divider;

  @NonNull
  public final HeadBar publicClassListActivityHeader;

  @NonNull
  public final CustomListView publicClassListActivityListView;

  private ActivityCoursePublicclassBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentFrameView, @NonNull View divider,
      @NonNull HeadBar publicClassListActivityHeader,
      @NonNull CustomListView publicClassListActivityListView) {
    this.rootView = rootView;
    this.contentFrameView = contentFrameView;
    this.divider = divider;
    this.publicClassListActivityHeader = publicClassListActivityHeader;
    this.publicClassListActivityListView = publicClassListActivityListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursePublicclassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePublicclassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; attaching to parent, which must
    // then be non-null, happens separately.
    View root = inflater.inflate(R.layout.activity_course_publicclass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePublicclassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame_view;
      RelativeLayout contentFrameView = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.public_class_list_activity_header;
      HeadBar publicClassListActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (publicClassListActivityHeader == null) {
        break missingId;
      }

      id = R.id.public_class_list_activity_list_view;
      // Typed as CustomListView; a view of another class with this id fails the cast on assignment
      // instead of the null check.
      CustomListView publicClassListActivityListView = ViewBindings.findChildViewById(rootView, id);
      if (publicClassListActivityListView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups succeed, so a wrong
      // root type surfaces as ClassCastException.
      return new ActivityCoursePublicclassBinding((RelativeLayout) rootView, contentFrameView,
          divider, publicClassListActivityHeader, publicClassListActivityListView);
    }
    // Reached only through a break, when id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
