/*
 * Inflates or wraps the dialog_course_review_load layout, exposing its ConstraintLayout root, two
 * LottieAnimationView children and a text view. The inflate overloads end in bind, which looks up
 * background, progress and text in that order. bind constructs the holder only when all three
 * exist. A missing one makes it throw a NullPointerException carrying that id's resource name.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;

public final class DialogCourseReviewLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView background;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final AppCompatTextView text;

  private DialogCourseReviewLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView background, @NonNull LottieAnimationView progress,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.background = background;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseReviewLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseReviewLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view is added only by the explicit addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_course_review_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseReviewLoadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.background;
      LottieAnimationView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a
      // ConstraintLayout then throws ClassCastException rather than the missing-view error.
      return new DialogCourseReviewLoadBinding((ConstraintLayout) rootView, background, progress,
          text);
    }
    // For example, if background and progress exist but text does not, id is R.id.text and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
