/*
 * Binds the activity_course_videoplaybackactivity layout, whose only required child is a player
 * view exposed through its own binding object. bind finds that child by id, wraps it with
 * ViewPlayerVideoplayviewBinding.bind and stores the result, while a missing child yields a
 * NullPointerException naming its id.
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

public final class ActivityCourseVideoplaybackactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding for the child view instead of the view itself, so the views inside it are
   * reached through this field.
   */
  @NonNull
  public final ViewPlayerVideoplayviewBinding courseMainVideoplayview;

  private ActivityCourseVideoplaybackactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPlayerVideoplayviewBinding courseMainVideoplayview) {
    this.rootView = rootView;
    this.courseMainVideoplayview = courseMainVideoplayview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseVideoplaybackactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseVideoplaybackactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_videoplaybackactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseVideoplaybackactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.course_main_videoplayview;
      // Looked up as a plain View because only its presence is checked here; its own contents are
      // bound in the next step.
      View courseMainVideoplayview = ViewBindings.findChildViewById(rootView, id);
      if (courseMainVideoplayview == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      ViewPlayerVideoplayviewBinding binding_courseMainVideoplayview = ViewPlayerVideoplayviewBinding.bind(courseMainVideoplayview);

      return new ActivityCourseVideoplaybackactivityBinding((RelativeLayout) rootView,
          binding_courseMainVideoplayview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
