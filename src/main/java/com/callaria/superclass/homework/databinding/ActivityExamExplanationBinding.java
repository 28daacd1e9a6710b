/*
 * Holds typed references to the views of the activity_exam_explanation layout, so callers reach
 * them through fields instead of repeated id lookups. Both inflate overloads build the layout and
 * pass its root to bind. bind looks up each required child by id, and it calls the private
 * constructor only after every lookup has succeeded, so a returned binding never holds a null
 * field. bind does not look up relativeLayoutContainer but takes the root itself, so rootView and
 * relativeLayoutContainer are the same object.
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

public final class ActivityExamExplanationBinding implements ViewBinding {
  /**
   * The top-level view that getRoot returns. It is the same object as relativeLayoutContainer,
   * because bind assigns the root view to both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonStartExam;

  @NonNull
  public final ImageView imageViewBack;

  /**
   * This field gets no lookup by id. bind stores the root view here after casting it to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewDurationLabel;

  @NonNull
  public final TextView textViewExamExplanation;

  @NonNull
  public final TextView textViewExamExplanationLabel;

  @NonNull
  public final TextView textViewExamName;

  @NonNull
  public final TextView textViewExamTip;

  @NonNull
  public final TextView textViewFullScore;

  @NonNull
  public final TextView textViewFullScoreLabel;

  @NonNull
  public final TextView textViewStartTimeAndEndTime;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vBottomBackground;

  @NonNull
  public final View vExplanationLeftLine;

  @NonNull
  public final View vExplanationLeftRight;

  @NonNull
  public final View vSplitTimeScore;

  @NonNull
  public final View vTimeScoreBackground;

  @NonNull
  public final View vTop;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private so instances come only from bind, which has already checked every
   * child argument for null. The constructor stores the arguments without any further checks.
   */
  private ActivityExamExplanationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonStartExam, @NonNull ImageView imageViewBack,
      @NonNull RelativeLayout relativeLayoutContainer, @NonNull TextView textViewDuration,
      @NonNull TextView textViewDurationLabel, @NonNull TextView textViewExamExplanation,
      @NonNull TextView textViewExamExplanationLabel, @NonNull TextView textViewExamName,
      @NonNull TextView textViewExamTip, @NonNull TextView textViewFullScore,
      @NonNull TextView textViewFullScoreLabel, @NonNull TextView textViewStartTimeAndEndTime,
      @NonNull View vBottom, @NonNull View vBottomBackground, @NonNull View vExplanationLeftLine,
      @NonNull View vExplanationLeftRight, @NonNull View vSplitTimeScore,
      @NonNull View vTimeScoreBackground, @NonNull View vTop, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonStartExam = buttonStartExam;
    this.imageViewBack = imageViewBack;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textViewDuration = textViewDuration;
    this.textViewDurationLabel = textViewDurationLabel;
    this.textViewExamExplanation = textViewExamExplanation;
    this.textViewExamExplanationLabel = textViewExamExplanationLabel;
    this.textViewExamName = textViewExamName;
    this.textViewExamTip = textViewExamTip;
    this.textViewFullScore = textViewFullScore;
    this.textViewFullScoreLabel = textViewFullScoreLabel;
    this.textViewStartTimeAndEndTime = textViewStartTimeAndEndTime;
    this.vBottom = vBottom;
    this.vBottomBackground = vBottomBackground;
    this.vExplanationLeftLine = vExplanationLeftLine;
    this.vExplanationLeftRight = vExplanationLeftRight;
    this.vSplitTimeScore = vSplitTimeScore;
    this.vTimeScoreBackground = vTimeScoreBackground;
    this.vTop = vTop;
    this.viewLine = viewLine;
  }

  /**
   * Returns the inflated or bound top-level layout view, typed as RelativeLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. With no parent, the root's layout_* attributes have nothing to
   * build LayoutParams from, and the returned view is left detached.
   */
  @NonNull
  public static ActivityExamExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attachToParent is true. The parent then
    // only supplies layout parameters, and the inflater returns the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_exam_explanation, parent, false);
    // Attaching is done by hand here. A true attachToParent therefore needs a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamExplanationBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      // Each lookup sets id before searching, and the lookups run in this order, so when several
      // views are absent the first one in this order is the one reported. findChildViewById is
      // generic, so a view with a matching id but a different class fails at this assignment with
      // ClassCastException instead of being reported as missing.
      id = R.id.button_start_exam;
      Button buttonStartExam = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartExam == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      // No lookup happens here; the root itself becomes the container. A root that is not a
      // RelativeLayout makes this cast throw ClassCastException. id keeps its previous value,
      // which does no harm because nothing between this line and the next assignment can break.
      RelativeLayout relativeLayoutContainer = (RelativeLayout) rootView;

      id = R.id.text_view_duration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.text_view_duration_label;
      TextView textViewDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDurationLabel == null) {
        break missingId;
      }

      id = R.id.text_view_exam_explanation;
      TextView textViewExamExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textViewExamExplanation == null) {
        break missingId;
      }

      id = R.id.text_view_exam_explanation_label;
      TextView textViewExamExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewExamExplanationLabel == null) {
        break missingId;
      }

      id = R.id.text_view_exam_name;
      TextView textViewExamName = ViewBindings.findChildViewById(rootView, id);
      if (textViewExamName == null) {
        break missingId;
      }

      id = R.id.text_view_exam_tip;
      TextView textViewExamTip = ViewBindings.findChildViewById(rootView, id);
      if (textViewExamTip == null) {
        break missingId;
      }

      id = R.id.text_view_full_score;
      TextView textViewFullScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullScore == null) {
        break missingId;
      }

      id = R.id.text_view_full_score_label;
      TextView textViewFullScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullScoreLabel == null) {
        break missingId;
      }

      id = R.id.text_view_start_time_and_end_time;
      TextView textViewStartTimeAndEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartTimeAndEndTime == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_bottom_background;
      View vBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBackground == null) {
        break missingId;
      }

      id = R.id.v_explanation_left_line;
      View vExplanationLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (vExplanationLeftLine == null) {
        break missingId;
      }

      id = R.id.v_explanation_left_right;
      View vExplanationLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (vExplanationLeftRight == null) {
        break missingId;
      }

      id = R.id.v_split_time_score;
      View vSplitTimeScore = ViewBindings.findChildViewById(rootView, id);
      if (vSplitTimeScore == null) {
        break missingId;
      }

      id = R.id.v_time_score_background;
      View vTimeScoreBackground = ViewBindings.findChildViewById(rootView, id);
      if (vTimeScoreBackground == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again to the same type
      // already checked above.
      return new ActivityExamExplanationBinding((RelativeLayout) rootView, buttonStartExam,
          imageViewBack, relativeLayoutContainer, textViewDuration, textViewDurationLabel,
          textViewExamExplanation, textViewExamExplanationLabel, textViewExamName, textViewExamTip,
          textViewFullScore, textViewFullScoreLabel, textViewStartTimeAndEndTime, vBottom,
          vBottomBackground, vExplanationLeftLine, vExplanationLeftRight, vSplitTimeScore,
          vTimeScoreBackground, vTop, viewLine);
    }
    // Worked case: if image_view_back is absent, the break leaves id equal to
    // R.id.image_view_back. getResourceName turns that into a name of the form
    // package:id/image_view_back, and the exception message ends with that name. The method throws
    // rather than returning null, so callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
