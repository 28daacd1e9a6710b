/*
 * Binds the views of the layout_survey layout to typed fields so callers can reach them without
 * repeated ID lookups. Both inflate overloads create the view tree and hand its root to bind. bind
 * finds each required child by ID in a fixed order and builds the binding only when all seven are
 * present. Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutSurveyBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that class, and getRoot returns it
   * with this narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutSurveyAnswerContentLayout;

  @NonNull
  public final TextView layoutSurveyQuestion;

  @NonNull
  public final TextView layoutSurveyResult;

  @NonNull
  public final TextView layoutSurveyRightAnswer;

  @NonNull
  public final TextView layoutSurveyRightAnswerLabel;

  @NonNull
  public final TextView layoutSurveyYourAnswer;

  @NonNull
  public final TextView layoutSurveyYourAnswerLabel;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   */
  private LayoutSurveyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutSurveyAnswerContentLayout, @NonNull TextView layoutSurveyQuestion,
      @NonNull TextView layoutSurveyResult, @NonNull TextView layoutSurveyRightAnswer,
      @NonNull TextView layoutSurveyRightAnswerLabel, @NonNull TextView layoutSurveyYourAnswer,
      @NonNull TextView layoutSurveyYourAnswerLabel) {
    this.rootView = rootView;
    this.layoutSurveyAnswerContentLayout = layoutSurveyAnswerContentLayout;
    this.layoutSurveyQuestion = layoutSurveyQuestion;
    this.layoutSurveyResult = layoutSurveyResult;
    this.layoutSurveyRightAnswer = layoutSurveyRightAnswer;
    this.layoutSurveyRightAnswerLabel = layoutSurveyRightAnswerLabel;
    this.layoutSurveyYourAnswer = layoutSurveyYourAnswer;
    this.layoutSurveyYourAnswerLabel = layoutSurveyYourAnswerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the root by hand only when asked; a
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.layout_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSurveyBinding bind(@NonNull View rootView) {
    // id holds the ID most recently looked up, so after a break out of the labeled block it names
    // the view that was missing.
    int id;
    // Each lookup breaks out at the first null, so when several views are missing only the
    // earliest in this order is reported; with both the question and result views absent, for
    // example, the error names layout_survey_question.
    missingId: {
      id = R.id.layout_survey_answer_content_layout;
      RelativeLayout layoutSurveyAnswerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyAnswerContentLayout == null) {
        break missingId;
      }

      id = R.id.layout_survey_question;
      TextView layoutSurveyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyQuestion == null) {
        break missingId;
      }

      id = R.id.layout_survey_result;
      TextView layoutSurveyResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyResult == null) {
        break missingId;
      }

      id = R.id.layout_survey_right_answer;
      TextView layoutSurveyRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyRightAnswer == null) {
        break missingId;
      }

      id = R.id.layout_survey_right_answer_label;
      TextView layoutSurveyRightAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyRightAnswerLabel == null) {
        break missingId;
      }

      id = R.id.layout_survey_your_answer;
      TextView layoutSurveyYourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyYourAnswer == null) {
        break missingId;
      }

      id = R.id.layout_survey_your_answer_label;
      TextView layoutSurveyYourAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurveyYourAnswerLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all seven
      // children were found.
      return new LayoutSurveyBinding((LinearLayout) rootView, layoutSurveyAnswerContentLayout,
          layoutSurveyQuestion, layoutSurveyResult, layoutSurveyRightAnswer,
          layoutSurveyRightAnswerLabel, layoutSurveyYourAnswer, layoutSurveyYourAnswerLabel);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
