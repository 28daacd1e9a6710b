/*
 * Binds the activity_exercise_exercisesubmit_activity layout, whose root must be a RelativeLayout,
 * to an object that exposes its single ViewPagerSlide child. inflate creates the view tree and
 * hands its root to bind. bind finds the pager and builds the binding, or throws a
 * NullPointerException naming the ID when the pager is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev2.view.ViewPagerSlide;

public final class ActivityExerciseExercisesubmitActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerSlide exercisesubmitViewpager;

  private ActivityExerciseExercisesubmitActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerSlide exercisesubmitViewpager) {
    this.rootView = rootView;
    this.exercisesubmitViewpager = exercisesubmitViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseExercisesubmitActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseExercisesubmitActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, reaches bind; parent only
    // supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_exercise_exercisesubmit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseExercisesubmitActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the last requested ID.
    int id;
    // With only one lookup, the error path can only ever report R.id.exercisesubmit_viewpager.
    missingId: {
      id = R.id.exercisesubmit_viewpager;
      ViewPagerSlide exercisesubmitViewpager = ViewBindings.findChildViewById(rootView, id);
      if (exercisesubmitViewpager == null) {
        break missingId;
      }

      // The root is cast only after the pager is found, so a root of the wrong type whose pager is
      // also missing reports the missing ID rather than a ClassCastException.
      return new ActivityExerciseExercisesubmitActivityBinding((RelativeLayout) rootView,
          exercisesubmitViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
