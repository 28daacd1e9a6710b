/*
 * Gives typed access to the ten required views of the activity_new_exercise_submit layout, whose
 * root is a RelativeLayout, mixing platform, AppCompat and app widgets such as NestedGridView and
 * NotificationOpenView. Callers either inflate the layout through one of the two inflate methods
 * or hand an existing tree to bind; both routes end in bind, which resolves every view by id
 * before building the instance. Because all lookups run before construction, an instance never
 * exists with a missing view; a failed lookup raises an exception instead.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.NestedGridView;
import com.callaria.superclass.ui.widget.NotificationOpenView;

public final class ActivityNewExerciseSubmitBinding implements ViewBinding {
  /**
   * Returned by getRoot; holding it as RelativeLayout lets callers use it as one without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NotificationOpenView exerciseNotificationView;

  @NonNull
  public final NestedGridView gridViewExercise;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final ImageView ivExpandExercise;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llExerciseResult;

  @NonNull
  public final AppCompatTextView textViewSubmitTip;

  @NonNull
  public final AppCompatTextView textViewSubmitTitle;

  @NonNull
  public final AppCompatTextView tvExerciseResult;

  @NonNull
  public final AppCompatTextView tvLookExerciseResult;

  private ActivityNewExerciseSubmitBinding(@NonNull RelativeLayout rootView,
      @NonNull NotificationOpenView exerciseNotificationView,
      @NonNull NestedGridView gridViewExercise, @NonNull AppCompatImageView imageViewBack,
      @NonNull ImageView ivExpandExercise, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llExerciseResult, @NonNull AppCompatTextView textViewSubmitTip,
      @NonNull AppCompatTextView textViewSubmitTitle, @NonNull AppCompatTextView tvExerciseResult,
      @NonNull AppCompatTextView tvLookExerciseResult) {
    this.rootView = rootView;
    this.exerciseNotificationView = exerciseNotificationView;
    this.gridViewExercise = gridViewExercise;
    this.imageViewBack = imageViewBack;
    this.ivExpandExercise = ivExpandExercise;
    this.ivLogo = ivLogo;
    this.llExerciseResult = llExerciseResult;
    this.textViewSubmitTip = textViewSubmitTip;
    this.textViewSubmitTitle = textViewSubmitTitle;
    this.tvExerciseResult = tvExerciseResult;
    this.tvLookExerciseResult = tvLookExerciseResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewExerciseSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout params to build from the root's own layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewExerciseSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned root as the layout's own
    // RelativeLayout, which bind needs for its cast; parent is read only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_new_exercise_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewExerciseSubmitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the block exits at the first null result, so later ids are
    // not searched and only one missing view is reported per call even if several are absent.
    missingId: {
      id = R.id.exercise_notification_view;
      NotificationOpenView exerciseNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseNotificationView == null) {
        break missingId;
      }

      id = R.id.grid_view_exercise;
      NestedGridView gridViewExercise = ViewBindings.findChildViewById(rootView, id);
      if (gridViewExercise == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      // findChildViewById returns a generic type, so a different widget class under this id fails
      // with ClassCastException at this assignment rather than being reported as missing.
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.iv_expand_exercise;
      ImageView ivExpandExercise = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandExercise == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_exercise_result;
      LinearLayout llExerciseResult = ViewBindings.findChildViewById(rootView, id);
      if (llExerciseResult == null) {
        break missingId;
      }

      id = R.id.text_view_submit_tip;
      AppCompatTextView textViewSubmitTip = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmitTip == null) {
        break missingId;
      }

      id = R.id.text_view_submit_title;
      AppCompatTextView textViewSubmitTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmitTitle == null) {
        break missingId;
      }

      id = R.id.tv_exercise_result;
      AppCompatTextView tvExerciseResult = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseResult == null) {
        break missingId;
      }

      id = R.id.tv_look_exercise_result;
      AppCompatTextView tvLookExerciseResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLookExerciseResult == null) {
        break missingId;
      }

      return new ActivityNewExerciseSubmitBinding((RelativeLayout) rootView,
          exerciseNotificationView, gridViewExercise, imageViewBack, ivExpandExercise, ivLogo,
          llExerciseResult, textViewSubmitTip, textViewSubmitTitle, tvExerciseResult,
          tvLookExerciseResult);
    }
    // Reached only by a break; for example, a layout lacking tv_look_exercise_result passes nine
    // lookups, leaves id set to R.id.tv_look_exercise_result, and the thrown message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
