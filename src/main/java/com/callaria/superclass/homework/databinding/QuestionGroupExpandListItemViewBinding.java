/*
 * Maps the question_group_expand_list_item_view layout onto a question stem view and an
 * answer-flag TextView under a LinearLayout root. The no-parent inflate delegates to the
 * three-argument form, which inflates the layout, optionally attaches it and hands the root to
 * bind. bind checks that every required child exists before building the binding, so a returned
 * binding never holds a null view.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.listenvoicecorner.widget.QuestionStemView;

public final class QuestionGroupExpandListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuestionStemView singleSubQuestionGroupItemStemView;

  @NonNull
  public final TextView singleSubQuestionGroupItemTvAnswerFlag;

  private QuestionGroupExpandListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull QuestionStemView singleSubQuestionGroupItemStemView,
      @NonNull TextView singleSubQuestionGroupItemTvAnswerFlag) {
    this.rootView = rootView;
    this.singleSubQuestionGroupItemStemView = singleSubQuestionGroupItemStemView;
    this.singleSubQuestionGroupItemTvAnswerFlag = singleSubQuestionGroupItemTvAnswerFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionGroupExpandListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionGroupExpandListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself; attaching happens only through the explicit
    // addView below, so a null parent is acceptable as long as attachToParent is false.
    View root = inflater.inflate(R.layout.question_group_expand_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionGroupExpandListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If both the stem view and the flag
    // are absent, the message names single_sub_question_group_item_stem_view, never the flag.
    missingId: {
      id = R.id.single_sub_question_group_item_stem_view;
      QuestionStemView singleSubQuestionGroupItemStemView = ViewBindings.findChildViewById(rootView, id);
      if (singleSubQuestionGroupItemStemView == null) {
        break missingId;
      }

      id = R.id.single_sub_question_group_item_tv_answer_flag;
      TextView singleSubQuestionGroupItemTvAnswerFlag = ViewBindings.findChildViewById(rootView, id);
      if (singleSubQuestionGroupItemTvAnswerFlag == null) {
        break missingId;
      }

      return new QuestionGroupExpandListItemViewBinding((LinearLayout) rootView,
          singleSubQuestionGroupItemStemView, singleSubQuestionGroupItemTvAnswerFlag);
    }
    // getResourceName turns the int id back into its resource name so the exception message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
