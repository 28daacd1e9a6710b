/*
 * Holds typed references to the views of the course-loading dialog layout: a ConstraintLayout
 * root, two Lottie animation views and a text view. Both inflate overloads inflate the layout
 * detached, optionally add it to the parent, then delegate to bind. bind resolves every child by
 * id and throws rather than return a partial binding.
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

public final class DialogCourseLoadV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView background;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final AppCompatTextView text;

  private DialogCourseLoadV2Binding(@NonNull ConstraintLayout rootView,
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
  public static DialogCourseLoadV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place the returned root in a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseLoadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned view the inflated root
    // rather than the parent. The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_course_load_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseLoadV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogCourseLoadV2Binding((ConstraintLayout) rootView, background, progress, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
