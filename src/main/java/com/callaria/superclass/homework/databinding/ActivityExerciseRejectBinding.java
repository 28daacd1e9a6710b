/*
 * Binds the activity_exercise_reject layout, whose root must be a LinearLayout, into an object
 * with one final field per named child: one button, two image views and two text views, all
 * AppCompat widgets. Callers either go through inflate, which returns the result of bind, or call
 * bind on a root they already have. bind looks up the five children in order and constructs the
 * binding only when all of them exist. Otherwise it throws a NullPointerException naming the first
 * ID that is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ActivityExerciseRejectBinding implements ViewBinding {
  /**
   * The layout root handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonCheckExercise;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageView imageViewNoData;

  @NonNull
  public final AppCompatTextView textViewExerciseRejected;

  @NonNull
  public final AppCompatTextView textViewExerciseRejectedDetail;

  /**
   * Private: bind is its only caller, and bind passes only views it has found.
   */
  private ActivityExerciseRejectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonCheckExercise,
      @NonNull AppCompatImageView imageViewBack,
      @NonNull AppCompatImageView imageViewNoData,
      @NonNull AppCompatTextView textViewExerciseRejected,
      @NonNull AppCompatTextView textViewExerciseRejectedDetail) {
    this.rootView = rootView;
    this.buttonCheckExercise = buttonCheckExercise;
    this.imageViewBack = imageViewBack;
    this.imageViewNoData = imageViewNoData;
    this.textViewExerciseRejected = textViewExerciseRejected;
    this.textViewExerciseRejectedDetail = textViewExerciseRejectedDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_exercise_reject, parent, false);
    // Requires a non-null parent when true, since addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseRejectBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the last requested ID.
    int id;
    // Each lookup sets id first, so a null result leaves id naming that view. For example, with
    // button_check_exercise and image_view_back present but image_view_no_data absent, the message
    // reports image_view_no_data and the two text views are never looked up.
    missingId: {
      id = R.id.button_check_exercise;
      AppCompatButton buttonCheckExercise = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckExercise == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.image_view_no_data;
      AppCompatImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.text_view_exercise_rejected;
      AppCompatTextView textViewExerciseRejected = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRejected == null) {
        break missingId;
      }

      id = R.id.text_view_exercise_rejected_detail;
      AppCompatTextView textViewExerciseRejectedDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRejectedDetail == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all five lookups, so a root of another type
      // that also lacks a child reports the missing ID instead of a ClassCastException.
      return new ActivityExerciseRejectBinding((LinearLayout) rootView, buttonCheckExercise,
          imageViewBack, imageViewNoData, textViewExerciseRejected, textViewExerciseRejectedDetail);
    }
    // Converts the int ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
