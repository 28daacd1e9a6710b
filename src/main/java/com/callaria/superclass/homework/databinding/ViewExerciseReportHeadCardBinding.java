/*
 * Binds a card layout whose ConstraintLayout root holds a ProgressWheel, an AppCompatImageView and
 * eight AppCompatTextViews, and keeps each as a final field. Inflating through either overload or
 * binding an existing root both go through bind. bind resolves ten children by id in a fixed
 * order, stopping at the first one not found and throwing NullPointerException with its resource
 * name. The root is exposed twice, through getRoot and through constraintLayoutContainer, and both
 * refer to the same view object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.ProgressWheel;

public final class ViewExerciseReportHeadCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView: bind casts the root for it instead of searching for it by
   * id.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final AppCompatImageView homeworkReportViewIvRightArrow;

  @NonNull
  public final ProgressWheel homeworkReportViewProgressWheelScore;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvCountUnit;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvExcellentCount;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvExcellentCountLabel;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvLookCurrentTerm;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvRank;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvRankLabel;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvScore;

  @NonNull
  public final AppCompatTextView homeworkReportViewTvScoreUnit;

  /**
   * The constructor only stores references; bind has already checked every argument for null, so
   * no check is repeated here.
   */
  private ViewExerciseReportHeadCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull AppCompatImageView homeworkReportViewIvRightArrow,
      @NonNull ProgressWheel homeworkReportViewProgressWheelScore,
      @NonNull AppCompatTextView homeworkReportViewTvCountUnit,
      @NonNull AppCompatTextView homeworkReportViewTvExcellentCount,
      @NonNull AppCompatTextView homeworkReportViewTvExcellentCountLabel,
      @NonNull AppCompatTextView homeworkReportViewTvLookCurrentTerm,
      @NonNull AppCompatTextView homeworkReportViewTvRank,
      @NonNull AppCompatTextView homeworkReportViewTvRankLabel,
      @NonNull AppCompatTextView homeworkReportViewTvScore,
      @NonNull AppCompatTextView homeworkReportViewTvScoreUnit) {
    this.rootView = rootView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.homeworkReportViewIvRightArrow = homeworkReportViewIvRightArrow;
    this.homeworkReportViewProgressWheelScore = homeworkReportViewProgressWheelScore;
    this.homeworkReportViewTvCountUnit = homeworkReportViewTvCountUnit;
    this.homeworkReportViewTvExcellentCount = homeworkReportViewTvExcellentCount;
    this.homeworkReportViewTvExcellentCountLabel = homeworkReportViewTvExcellentCountLabel;
    this.homeworkReportViewTvLookCurrentTerm = homeworkReportViewTvLookCurrentTerm;
    this.homeworkReportViewTvRank = homeworkReportViewTvRank;
    this.homeworkReportViewTvRankLabel = homeworkReportViewTvRankLabel;
    this.homeworkReportViewTvScore = homeworkReportViewTvScore;
    this.homeworkReportViewTvScoreUnit = homeworkReportViewTvScoreUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseReportHeadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseReportHeadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is this layout's root and
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.view_exercise_report_head_card, parent, false);
    // Asking for attachment with a null parent throws at addView, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseReportHeadCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // id always holds the id currently being looked up, so a null result reports that view. For
    // example, if the rank text view is missing, the six lookups before it succeed and the thrown
    // message names homework_report_view_tv_rank.
    missingId: {
      // The root is cast rather than searched for because findChildViewById looks only inside the
      // root's children. A root that is not a ConstraintLayout throws ClassCastException before
      // any lookup runs.
      ConstraintLayout constraintLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.homework_report_view_iv_right_arrow;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but an unrelated class therefore throws ClassCastException here
      // instead of reaching the null check.
      AppCompatImageView homeworkReportViewIvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewIvRightArrow == null) {
        break missingId;
      }

      id = R.id.homework_report_view_progress_wheel_score;
      ProgressWheel homeworkReportViewProgressWheelScore = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewProgressWheelScore == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_count_unit;
      AppCompatTextView homeworkReportViewTvCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvCountUnit == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_excellent_count;
      AppCompatTextView homeworkReportViewTvExcellentCount = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvExcellentCount == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_excellent_count_label;
      AppCompatTextView homeworkReportViewTvExcellentCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvExcellentCountLabel == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_look_current_term;
      AppCompatTextView homeworkReportViewTvLookCurrentTerm = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvLookCurrentTerm == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_rank;
      AppCompatTextView homeworkReportViewTvRank = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvRank == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_rank_label;
      AppCompatTextView homeworkReportViewTvRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvRankLabel == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_score;
      AppCompatTextView homeworkReportViewTvScore = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvScore == null) {
        break missingId;
      }

      id = R.id.homework_report_view_tv_score_unit;
      AppCompatTextView homeworkReportViewTvScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (homeworkReportViewTvScoreUnit == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as constraintLayoutContainer. Eight
      // arguments share the type AppCompatTextView, so their order must match the constructor
      // exactly; a swap would still compile but would wire the wrong views.
      return new ViewExerciseReportHeadCardBinding((ConstraintLayout) rootView,
          constraintLayoutContainer, homeworkReportViewIvRightArrow,
          homeworkReportViewProgressWheelScore, homeworkReportViewTvCountUnit,
          homeworkReportViewTvExcellentCount, homeworkReportViewTvExcellentCountLabel,
          homeworkReportViewTvLookCurrentTerm, homeworkReportViewTvRank,
          homeworkReportViewTvRankLabel, homeworkReportViewTvScore, homeworkReportViewTvScoreUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
