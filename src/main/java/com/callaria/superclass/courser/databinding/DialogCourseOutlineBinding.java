/*
 * Gives typed access to a course-outline dialog layout: a close ImageView, a ListView and a title
 * TextView inside a RelativeLayout root. The inflate overloads create the views and call bind.
 * bind finds each child among the root's descendants and builds the holder, or throws a
 * NullPointerException naming the first id it failed to find.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class DialogCourseOutlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Bound from the id location_pois; the holder only stores this plain ListView and sets nothing
   * on it.
   */
  @NonNull
  public final ListView locationPois;

  @NonNull
  public final TextView title;

  private DialogCourseOutlineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ListView locationPois, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.locationPois = locationPois;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_course_outline, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseOutlineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.location_pois;
      ListView locationPois = ViewBindings.findChildViewById(rootView, id);
      if (locationPois == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogCourseOutlineBinding((RelativeLayout) rootView, ivClose, locationPois,
          title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it is
    // called only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
