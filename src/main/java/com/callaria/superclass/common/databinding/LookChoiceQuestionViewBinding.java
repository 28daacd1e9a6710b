/*
 * Binds the choice-question layout, a LinearLayout holding four custom question widgets: a stem
 * view, an option view, an answer-result view and an analysis view. inflate creates the view tree
 * and hands its root to bind. bind resolves each widget by id and wraps them in an immutable
 * binding. Any widget absent from the layout makes bind throw instead of returning a partly filled
 * object, so callers can use every field without null checks.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.widget.CommonQuestionStemView;
import com.callaria.superclass.common.question.widget.QuestionOptionView;
import com.callaria.superclass.common.question.widget.SingleQuestionAnalysisView;
import com.callaria.superclass.common.question.widget.SingleQuestionAnswerResultView;

public final class LookChoiceQuestionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleQuestionAnalysisView lookChoiceQuestionAnalysisView;

  @NonNull
  public final SingleQuestionAnswerResultView lookChoiceQuestionAnswerResultView;

  @NonNull
  public final QuestionOptionView lookChoiceQuestionOptionsView;

  @NonNull
  public final CommonQuestionStemView lookChoiceQuestionStemView;

  private LookChoiceQuestionViewBinding(@NonNull LinearLayout rootView,
      @NonNull SingleQuestionAnalysisView lookChoiceQuestionAnalysisView,
      @NonNull SingleQuestionAnswerResultView lookChoiceQuestionAnswerResultView,
      @NonNull QuestionOptionView lookChoiceQuestionOptionsView,
      @NonNull CommonQuestionStemView lookChoiceQuestionStemView) {
    this.rootView = rootView;
    this.lookChoiceQuestionAnalysisView = lookChoiceQuestionAnalysisView;
    this.lookChoiceQuestionAnswerResultView = lookChoiceQuestionAnswerResultView;
    this.lookChoiceQuestionOptionsView = lookChoiceQuestionOptionsView;
    this.lookChoiceQuestionStemView = lookChoiceQuestionStemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience overload that gives no parent and no attaching. The caller must place getRoot()
   * into a container itself.
   */
  @NonNull
  public static LookChoiceQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookChoiceQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes LayoutParams here because attachToRoot is false. Adding the view
    // happens afterwards, so the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.look_choice_question_view, parent, false);
    // Calling addView on a null parent would fail, so attachToParent true is only valid with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookChoiceQuestionViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run stem-last in this order: analysis, answer result, options, stem. When two
    // widgets are missing, the one earlier in this sequence is the one reported, because the break
    // happens on the first null.
    missingId: {
      id = R.id.look_choice_question_analysis_view;
      SingleQuestionAnalysisView lookChoiceQuestionAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (lookChoiceQuestionAnalysisView == null) {
        break missingId;
      }

      id = R.id.look_choice_question_answer_result_view;
      SingleQuestionAnswerResultView lookChoiceQuestionAnswerResultView = ViewBindings.findChildViewById(rootView, id);
      if (lookChoiceQuestionAnswerResultView == null) {
        break missingId;
      }

      id = R.id.look_choice_question_options_view;
      QuestionOptionView lookChoiceQuestionOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (lookChoiceQuestionOptionsView == null) {
        break missingId;
      }

      id = R.id.look_choice_question_stem_view;
      CommonQuestionStemView lookChoiceQuestionStemView = ViewBindings.findChildViewById(rootView, id);
      if (lookChoiceQuestionStemView == null) {
        break missingId;
      }

      // All four widgets were found at this point. The cast assumes the root element of
      // look_choice_question_view is a LinearLayout.
      return new LookChoiceQuestionViewBinding((LinearLayout) rootView,
          lookChoiceQuestionAnalysisView, lookChoiceQuestionAnswerResultView,
          lookChoiceQuestionOptionsView, lookChoiceQuestionStemView);
    }
    // id still holds the value assigned just before the failing lookup, and that id is what
    // appears in the message after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
