/*
 * Inflates the player start progress layout, whose root is a ConstraintLayout, and binds its
 * FrameLayout background, AppCompatTextView message and LiveCoursePlayerStartProgressBar. The
 * layout has its own root, so a parent is optional and attaching to it is a separate choice. bind
 * checks all three children first and only then casts the root, so a root that is not a
 * ConstraintLayout fails with ClassCastException.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePlayerStartProgressBar;

public final class LayoutLiveCoursePlayerStartProgressBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final LiveCoursePlayerStartProgressBar progressBar;

  private LayoutLiveCoursePlayerStartProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull AppCompatTextView message,
      @NonNull LiveCoursePlayerStartProgressBar progressBar) {
    this.rootView = rootView;
    this.background = background;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCoursePlayerStartProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout's own layout_ attributes on the root
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCoursePlayerStartProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the view is not added yet.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_live_course_player_start_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCoursePlayerStartProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LiveCoursePlayerStartProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes only after every child is found, so a missing child is reported before a
      // wrong root type.
      return new LayoutLiveCoursePlayerStartProgressBinding((ConstraintLayout) rootView, background,
          message, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
