/*
 * Binds a layout whose LinearLayout root holds a single text view. inflate creates the root
 * detached and adds it to parent only when asked. It then passes the root to bind, which looks up
 * that one child and returns the binding or throws with the missing id's resource name.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewCourseTagmviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagHotwordView;

  private ViewCourseTagmviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagHotwordView) {
    this.rootView = rootView;
    this.tagHotwordView = tagHotwordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseTagmviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, leaving the root unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseTagmviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; parent is used only for layout
    // params here.
    View root = inflater.inflate(R.layout.view_course_tagmview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseTagmviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.tag_hotword_view;
      TextView tagHotwordView = ViewBindings.findChildViewById(rootView, id);
      if (tagHotwordView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root view is not a LinearLayout.
      return new ViewCourseTagmviewBinding((LinearLayout) rootView, tagHotwordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
