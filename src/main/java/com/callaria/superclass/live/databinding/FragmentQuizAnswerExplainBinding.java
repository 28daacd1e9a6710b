/*
 * Binds the fragment_quiz_answer_explain layout to typed references for nine required child views
 * under a RelativeLayout root. inflate creates the tree from that layout and passes the root to
 * bind; bind can also be called directly on a root inflated elsewhere. bind looks up each id in a
 * fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Otherwise it hands all nine views to the private constructor. Every field is final and set once
 * there, so an instance never changes which views it points to.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.SuperTextView;

public final class FragmentQuizAnswerExplainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView quizExplainCategory;

  @NonNull
  public final TextView quizExplainCategoryTitle;

  @NonNull
  public final TextView quizFirstAnswer;

  /**
   * The only child typed as SuperTextView. The view under quiz_first_answer_analyzed must be
   * assignable to that class, while the other eight only need to be TextViews.
   */
  @NonNull
  public final SuperTextView quizFirstAnswerAnalyzed;

  @NonNull
  public final TextView quizFirstAnswerAnalyzedTitle;

  @NonNull
  public final TextView quizFirstAnswerSummary;

  @NonNull
  public final TextView quizFirstAnswerTime;

  @NonNull
  public final TextView quizFirstAnswerTimeTitle;

  @NonNull
  public final TextView quizFirstAnswerTitle;

  private FragmentQuizAnswerExplainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView quizExplainCategory, @NonNull TextView quizExplainCategoryTitle,
      @NonNull TextView quizFirstAnswer, @NonNull SuperTextView quizFirstAnswerAnalyzed,
      @NonNull TextView quizFirstAnswerAnalyzedTitle, @NonNull TextView quizFirstAnswerSummary,
      @NonNull TextView quizFirstAnswerTime, @NonNull TextView quizFirstAnswerTimeTitle,
      @NonNull TextView quizFirstAnswerTitle) {
    this.rootView = rootView;
    this.quizExplainCategory = quizExplainCategory;
    this.quizExplainCategoryTitle = quizExplainCategoryTitle;
    this.quizFirstAnswer = quizFirstAnswer;
    this.quizFirstAnswerAnalyzed = quizFirstAnswerAnalyzed;
    this.quizFirstAnswerAnalyzedTitle = quizFirstAnswerAnalyzedTitle;
    this.quizFirstAnswerSummary = quizFirstAnswerSummary;
    this.quizFirstAnswerTime = quizFirstAnswerTime;
    this.quizFirstAnswerTimeTitle = quizFirstAnswerTimeTitle;
    this.quizFirstAnswerTitle = quizFirstAnswerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizAnswerExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizAnswerExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached only by the addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quiz_answer_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizAnswerExplainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // The ids are checked in the order written, and only the first missing one is reported. For
    // example, if quiz_first_answer and quiz_first_answer_title are both absent, the exception
    // names quiz_first_answer.
    missingId: {
      id = R.id.quiz_explain_category;
      TextView quizExplainCategory = ViewBindings.findChildViewById(rootView, id);
      if (quizExplainCategory == null) {
        break missingId;
      }

      id = R.id.quiz_explain_category_title;
      TextView quizExplainCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizExplainCategoryTitle == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer;
      TextView quizFirstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswer == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer_analyzed;
      // findChildViewById is generic, so a view of another class under this id fails the cast at
      // this assignment instead of at a later use.
      SuperTextView quizFirstAnswerAnalyzed = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswerAnalyzed == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer_analyzed_title;
      TextView quizFirstAnswerAnalyzedTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswerAnalyzedTitle == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer_summary;
      TextView quizFirstAnswerSummary = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswerSummary == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer_time;
      TextView quizFirstAnswerTime = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswerTime == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer_time_title;
      TextView quizFirstAnswerTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswerTimeTitle == null) {
        break missingId;
      }

      id = R.id.quiz_first_answer_title;
      TextView quizFirstAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstAnswerTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The cast throws ClassCastException when the
      // root passed to bind is not a RelativeLayout.
      return new FragmentQuizAnswerExplainBinding((RelativeLayout) rootView, quizExplainCategory,
          quizExplainCategoryTitle, quizFirstAnswer, quizFirstAnswerAnalyzed,
          quizFirstAnswerAnalyzedTitle, quizFirstAnswerSummary, quizFirstAnswerTime,
          quizFirstAnswerTimeTitle, quizFirstAnswerTitle);
    }
    // id still holds the lookup that failed, so the message names that view by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
