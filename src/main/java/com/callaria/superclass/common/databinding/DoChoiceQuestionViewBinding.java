/*
 * Gives typed access to the two required children of the do_choice_question_view layout, whose
 * root is a LinearLayout: a CommonQuestionStemView for the question stem and a QuestionOptionView
 * for the options. inflate inflates the layout and passes the root to bind, which finds the
 * options view first, then the stem view. If either is missing bind throws a NullPointerException
 * naming that ID; otherwise it returns an instance holding both.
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

public final class DoChoiceQuestionViewBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuestionOptionView doChoiceQuestionOptionsView;

  @NonNull
  public final CommonQuestionStemView doChoiceQuestionStemView;

  private DoChoiceQuestionViewBinding(@NonNull LinearLayout rootView,
      @NonNull QuestionOptionView doChoiceQuestionOptionsView,
      @NonNull CommonQuestionStemView doChoiceQuestionStemView) {
    this.rootView = rootView;
    this.doChoiceQuestionOptionsView = doChoiceQuestionOptionsView;
    this.doChoiceQuestionStemView = doChoiceQuestionStemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoChoiceQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoChoiceQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false; the view is added
    // to the parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.do_choice_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoChoiceQuestionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.do_choice_question_options_view;
      // Options are checked before the stem, so when both are missing the error names
      // do_choice_question_options_view.
      QuestionOptionView doChoiceQuestionOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (doChoiceQuestionOptionsView == null) {
        break missingId;
      }

      id = R.id.do_choice_question_stem_view;
      CommonQuestionStemView doChoiceQuestionStemView = ViewBindings.findChildViewById(rootView, id);
      if (doChoiceQuestionStemView == null) {
        break missingId;
      }

      // Built only after both custom views were found; a root of another type than LinearLayout
      // fails this cast.
      return new DoChoiceQuestionViewBinding((LinearLayout) rootView, doChoiceQuestionOptionsView,
          doChoiceQuestionStemView);
    }
    // Turns the missing numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
