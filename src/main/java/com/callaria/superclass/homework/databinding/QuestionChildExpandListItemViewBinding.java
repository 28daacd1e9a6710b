/*
 * Maps the question_child_expand_list_item_view layout onto typed fields: an answer-analysis view
 * and an option item view under a LinearLayout root. Both inflate overloads end in bind. bind
 * looks up each required child by id and either builds the binding or throws an exception naming
 * the first id it could not find. The view references are set once in the private constructor and
 * never change, so callers inflate or bind once and then read the public fields.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.QuestionOptionItemView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.listenvoicecorner.widget.QuestionAnswerAnalysisView;

public final class QuestionChildExpandListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuestionAnswerAnalysisView questionOptionItemAnswerAnalysisView;

  @NonNull
  public final QuestionOptionItemView questionOptionItemViewListItem;

  private QuestionChildExpandListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull QuestionAnswerAnalysisView questionOptionItemAnswerAnalysisView,
      @NonNull QuestionOptionItemView questionOptionItemViewListItem) {
    this.rootView = rootView;
    this.questionOptionItemAnswerAnalysisView = questionOptionItemAnswerAnalysisView;
    this.questionOptionItemViewListItem = questionOptionItemViewListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionChildExpandListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionChildExpandListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies its layout params. Attaching is done explicitly below, so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.question_child_expand_list_item_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionChildExpandListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block lets the code after it
    // report exactly which view was absent.
    missingId: {
      id = R.id.question_option_item_answer_analysis_view;
      QuestionAnswerAnalysisView questionOptionItemAnswerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemAnswerAnalysisView == null) {
        break missingId;
      }

      id = R.id.question_option_item_view_list_item;
      QuestionOptionItemView questionOptionItemViewListItem = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemViewListItem == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new QuestionChildExpandListItemViewBinding((LinearLayout) rootView,
          questionOptionItemAnswerAnalysisView, questionOptionItemViewListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
