/*
 * Gives typed access to the views of the activity_exam_submitted layout so callers do not have to
 * look each one up by id. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each required child by id and builds the holder only when every one is found; otherwise
 * it throws, naming the first absent id. The root RelativeLayout is stored twice, as rootView and
 * as the container field, so both refer to the same object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ActivityExamSubmittedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView examSubmittedActivityIvBack;

  @NonNull
  public final RelativeLayout examSubmittedActivityRelativeLayoutContainer;

  @NonNull
  public final TextView examSubmittedActivityTvLookAllExercise;

  @NonNull
  public final AppCompatTextView examSubmittedActivityTvSubmitTip;

  @NonNull
  public final AppCompatTextView examSubmittedActivityTvSubmitTitle;

  @NonNull
  public final ImageView ivLogo;

  private ActivityExamSubmittedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView examSubmittedActivityIvBack,
      @NonNull RelativeLayout examSubmittedActivityRelativeLayoutContainer,
      @NonNull TextView examSubmittedActivityTvLookAllExercise,
      @NonNull AppCompatTextView examSubmittedActivityTvSubmitTip,
      @NonNull AppCompatTextView examSubmittedActivityTvSubmitTitle, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.examSubmittedActivityIvBack = examSubmittedActivityIvBack;
    this.examSubmittedActivityRelativeLayoutContainer = examSubmittedActivityRelativeLayoutContainer;
    this.examSubmittedActivityTvLookAllExercise = examSubmittedActivityTvLookAllExercise;
    this.examSubmittedActivityTvSubmitTip = examSubmittedActivityTvSubmitTip;
    this.examSubmittedActivityTvSubmitTitle = examSubmittedActivityTvSubmitTitle;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must add it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root, which bind needs;
    // parent only supplies layout params here. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exam_submitted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamSubmittedBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means all five child views were found.
    missingId: {
      id = R.id.exam_submitted_activity_iv_back;
      AppCompatImageView examSubmittedActivityIvBack =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (examSubmittedActivityIvBack == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a RelativeLayout fails
      // here with ClassCastException instead of the missing-view error.
      RelativeLayout examSubmittedActivityRelativeLayoutContainer = (RelativeLayout) rootView;

      id = R.id.exam_submitted_activity_tv_look_all_exercise;
      TextView examSubmittedActivityTvLookAllExercise =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (examSubmittedActivityTvLookAllExercise == null) {
        break missingId;
      }

      id = R.id.exam_submitted_activity_tv_submit_tip;
      AppCompatTextView examSubmittedActivityTvSubmitTip =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (examSubmittedActivityTvSubmitTip == null) {
        break missingId;
      }

      id = R.id.exam_submitted_activity_tv_submit_title;
      AppCompatTextView examSubmittedActivityTvSubmitTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (examSubmittedActivityTvSubmitTitle == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      return new ActivityExamSubmittedBinding((RelativeLayout) rootView, examSubmittedActivityIvBack,
          examSubmittedActivityRelativeLayoutContainer, examSubmittedActivityTvLookAllExercise,
          examSubmittedActivityTvSubmitTip, examSubmittedActivityTvSubmitTitle, ivLogo);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, for example
    // ending in id/iv_logo when the logo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
