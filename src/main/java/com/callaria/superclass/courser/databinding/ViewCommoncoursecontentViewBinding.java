/*
 * Wraps the course content layout, whose one looked-up child is the course title text: inflate
 * builds and optionally attaches the layout, and bind checks that the title exists before
 * returning it with the root.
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

public final class ViewCommoncoursecontentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseTitle;

  private ViewCommoncoursecontentViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseTitle) {
    this.rootView = rootView;
    this.courseTitle = courseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommoncoursecontentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommoncoursecontentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.view_commoncoursecontent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommoncoursecontentViewBinding bind(@NonNull View rootView) {
    // id holds the missing view's id for the error message.
    int id;
    // With a single lookup, a break can only mean course_title is missing, and id already holds
    // it.
    missingId: {
      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      return new ViewCommoncoursecontentViewBinding((LinearLayout) rootView, courseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
