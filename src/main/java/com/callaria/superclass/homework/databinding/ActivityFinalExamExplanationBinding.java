/*
 * Binds the views of the final exam explanation layout to typed final fields, so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree from the
 * layout resource and hands it to bind. bind resolves each required child ID in a fixed order and
 * calls the private constructor only once every one has been found. A missing child stops bind
 * with a NullPointerException that names that ID. The root must be a RelativeLayout, because bind
 * casts it and also stores it as the container field, so getRoot and that field return the same
 * object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * Holds one reference per bound view; every field is final and is set once in the constructor, so
 * none of them can be pointed at another view after bind returns.
 */
public final class ActivityFinalExamExplanationBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; bind passes this same object here and into the
   * container field, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityFinalExamExplanationBtnStartExam;

  @NonNull
  public final ImageView activityFinalExamExplanationIvBack;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it is the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout activityFinalExamExplanationRelativeLayoutContainer;

  @NonNull
  public final TextView activityFinalExamExplanationTvDuration;

  @NonNull
  public final TextView activityFinalExamExplanationTvDurationLabel;

  @NonNull
  public final TextView activityFinalExamExplanationTvExamExplanation;

  @NonNull
  public final TextView activityFinalExamExplanationTvExamExplanationLabel;

  @NonNull
  public final TextView activityFinalExamExplanationTvExamName;

  @NonNull
  public final TextView activityFinalExamExplanationTvExamTip;

  @NonNull
  public final TextView activityFinalExamExplanationTvFullScore;

  @NonNull
  public final TextView activityFinalExamExplanationTvFullScoreLabel;

  @NonNull
  public final TextView activityFinalExamExplanationTvStartTimeAndEndTime;

  @NonNull
  public final View activityFinalExamExplanationVBottom;

  @NonNull
  public final View activityFinalExamExplanationVBottomBackground;

  @NonNull
  public final View activityFinalExamExplanationVExplanationLeftLine;

  @NonNull
  public final View activityFinalExamExplanationVExplanationLeftRight;

  @NonNull
  public final View activityFinalExamExplanationVSplitTimeScore;

  @NonNull
  public final View activityFinalExamExplanationVTimeScoreBackground;

  @NonNull
  public final View activityFinalExamExplanationVTop;

  @NonNull
  public final View activityFinalExamExplanationViewLine;

  /**
   * Private, so instances come only from bind, after every required view has been found; it stores
   * the arguments as given without further checks.
   */
  private ActivityFinalExamExplanationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityFinalExamExplanationBtnStartExam,
      @NonNull ImageView activityFinalExamExplanationIvBack,
      @NonNull RelativeLayout activityFinalExamExplanationRelativeLayoutContainer,
      @NonNull TextView activityFinalExamExplanationTvDuration,
      @NonNull TextView activityFinalExamExplanationTvDurationLabel,
      @NonNull TextView activityFinalExamExplanationTvExamExplanation,
      @NonNull TextView activityFinalExamExplanationTvExamExplanationLabel,
      @NonNull TextView activityFinalExamExplanationTvExamName,
      @NonNull TextView activityFinalExamExplanationTvExamTip,
      @NonNull TextView activityFinalExamExplanationTvFullScore,
      @NonNull TextView activityFinalExamExplanationTvFullScoreLabel,
      @NonNull TextView activityFinalExamExplanationTvStartTimeAndEndTime,
      @NonNull View activityFinalExamExplanationVBottom,
      @NonNull View activityFinalExamExplanationVBottomBackground,
      @NonNull View activityFinalExamExplanationVExplanationLeftLine,
      @NonNull View activityFinalExamExplanationVExplanationLeftRight,
      @NonNull View activityFinalExamExplanationVSplitTimeScore,
      @NonNull View activityFinalExamExplanationVTimeScoreBackground,
      @NonNull View activityFinalExamExplanationVTop,
      @NonNull View activityFinalExamExplanationViewLine) {
    this.rootView = rootView;
    this.activityFinalExamExplanationBtnStartExam = activityFinalExamExplanationBtnStartExam;
    this.activityFinalExamExplanationIvBack = activityFinalExamExplanationIvBack;
    this.activityFinalExamExplanationRelativeLayoutContainer = activityFinalExamExplanationRelativeLayoutContainer;
    this.activityFinalExamExplanationTvDuration = activityFinalExamExplanationTvDuration;
    this.activityFinalExamExplanationTvDurationLabel = activityFinalExamExplanationTvDurationLabel;
    this.activityFinalExamExplanationTvExamExplanation = activityFinalExamExplanationTvExamExplanation;
    this.activityFinalExamExplanationTvExamExplanationLabel = activityFinalExamExplanationTvExamExplanationLabel;
    this.activityFinalExamExplanationTvExamName = activityFinalExamExplanationTvExamName;
    this.activityFinalExamExplanationTvExamTip = activityFinalExamExplanationTvExamTip;
    this.activityFinalExamExplanationTvFullScore = activityFinalExamExplanationTvFullScore;
    this.activityFinalExamExplanationTvFullScoreLabel = activityFinalExamExplanationTvFullScoreLabel;
    this.activityFinalExamExplanationTvStartTimeAndEndTime = activityFinalExamExplanationTvStartTimeAndEndTime;
    this.activityFinalExamExplanationVBottom = activityFinalExamExplanationVBottom;
    this.activityFinalExamExplanationVBottomBackground = activityFinalExamExplanationVBottomBackground;
    this.activityFinalExamExplanationVExplanationLeftLine = activityFinalExamExplanationVExplanationLeftLine;
    this.activityFinalExamExplanationVExplanationLeftRight = activityFinalExamExplanationVExplanationLeftRight;
    this.activityFinalExamExplanationVSplitTimeScore = activityFinalExamExplanationVSplitTimeScore;
    this.activityFinalExamExplanationVTimeScoreBackground = activityFinalExamExplanationVTimeScoreBackground;
    this.activityFinalExamExplanationVTop = activityFinalExamExplanationVTop;
    this.activityFinalExamExplanationViewLine = activityFinalExamExplanationViewLine;
  }

  /**
   * Returns the root stored by the constructor, typed as RelativeLayout rather than plain View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with a null parent and attachToParent false, so the
   * returned root is attached to nothing; the caller must place it, for example with
   * setContentView(binding.getRoot()) in an activity.
   */
  @NonNull
  public static ActivityFinalExamExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinalExamExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root gets layout
    // parameters generated from parent when one is given. Passing false also makes inflate return
    // the layout root rather than the parent, and attaching is then done separately below.
    View root = inflater.inflate(R.layout.activity_final_exam_explanation, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly; with a null parent this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout with a missing view throws only after its root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and builds the binding. It throws a
   * NullPointerException for the first missing ID, and a ClassCastException if rootView is not a
   * RelativeLayout.
   */
  @NonNull
  public static ActivityFinalExamExplanationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so after a break it still holds the ID that
    // failed, and this order decides which of several missing views gets reported. For example, if
    // the start button exists but the back image does not, id is
    // activity_final_exam_explanation_iv_back when the block is left.
    missingId: {
      id = R.id.activity_final_exam_explanation_btn_start_exam;
      // findChildViewById returns null when no child has that ID, which is the only case checked
      // here; a child with that ID but another class fails instead on the generic cast to Button
      // with a ClassCastException.
      Button activityFinalExamExplanationBtnStartExam = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationBtnStartExam == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_iv_back;
      ImageView activityFinalExamExplanationIvBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationIvBack == null) {
        break missingId;
      }

      // The container is the root itself, so no ID lookup or null check is needed and id is not
      // updated. A root that is not a RelativeLayout fails here with a ClassCastException before
      // the remaining lookups run.
      RelativeLayout activityFinalExamExplanationRelativeLayoutContainer = (RelativeLayout) rootView;

      id = R.id.activity_final_exam_explanation_tv_duration;
      TextView activityFinalExamExplanationTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvDuration == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_duration_label;
      TextView activityFinalExamExplanationTvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvDurationLabel == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_exam_explanation;
      TextView activityFinalExamExplanationTvExamExplanation = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvExamExplanation == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_exam_explanation_label;
      TextView activityFinalExamExplanationTvExamExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvExamExplanationLabel == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_exam_name;
      TextView activityFinalExamExplanationTvExamName = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvExamName == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_exam_tip;
      TextView activityFinalExamExplanationTvExamTip = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvExamTip == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_full_score;
      TextView activityFinalExamExplanationTvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvFullScore == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_full_score_label;
      TextView activityFinalExamExplanationTvFullScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvFullScoreLabel == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_tv_start_time_and_end_time;
      TextView activityFinalExamExplanationTvStartTimeAndEndTime = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationTvStartTimeAndEndTime == null) {
        break missingId;
      }

      // The plain View lookups from here on accept a view of any class, so only their presence is
      // checked.
      id = R.id.activity_final_exam_explanation_v_bottom;
      View activityFinalExamExplanationVBottom = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVBottom == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_v_bottom_background;
      View activityFinalExamExplanationVBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVBottomBackground == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_v_explanation_left_line;
      View activityFinalExamExplanationVExplanationLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVExplanationLeftLine == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_v_explanation_left_right;
      View activityFinalExamExplanationVExplanationLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVExplanationLeftRight == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_v_split_time_score;
      View activityFinalExamExplanationVSplitTimeScore = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVSplitTimeScore == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_v_time_score_background;
      View activityFinalExamExplanationVTimeScoreBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVTimeScoreBackground == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_v_top;
      View activityFinalExamExplanationVTop = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationVTop == null) {
        break missingId;
      }

      id = R.id.activity_final_exam_explanation_view_line;
      View activityFinalExamExplanationViewLine = ViewBindings.findChildViewById(rootView, id);
      if (activityFinalExamExplanationViewLine == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the rootView
      // parameter and is also passed as the container argument.
      return new ActivityFinalExamExplanationBinding((RelativeLayout) rootView,
          activityFinalExamExplanationBtnStartExam, activityFinalExamExplanationIvBack,
          activityFinalExamExplanationRelativeLayoutContainer, activityFinalExamExplanationTvDuration,
          activityFinalExamExplanationTvDurationLabel, activityFinalExamExplanationTvExamExplanation,
          activityFinalExamExplanationTvExamExplanationLabel, activityFinalExamExplanationTvExamName,
          activityFinalExamExplanationTvExamTip, activityFinalExamExplanationTvFullScore,
          activityFinalExamExplanationTvFullScoreLabel, activityFinalExamExplanationTvStartTimeAndEndTime,
          activityFinalExamExplanationVBottom, activityFinalExamExplanationVBottomBackground,
          activityFinalExamExplanationVExplanationLeftLine,
          activityFinalExamExplanationVExplanationLeftRight, activityFinalExamExplanationVSplitTimeScore,
          activityFinalExamExplanationVTimeScoreBackground, activityFinalExamExplanationVTop,
          activityFinalExamExplanationViewLine);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its full
    // package:type/entry resource name, so the error names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind's NonNull return holds for every call that
    // returns normally.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
