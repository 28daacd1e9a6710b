/*
 * Binds the fragment_quiz_statistics layout to typed references for eleven required descendants of
 * a RelativeLayout root. inflate builds the tree from that layout and passes the root to bind,
 * which can also take a root inflated elsewhere. bind looks up each id in a fixed order, and each
 * lookup is also cast to the declared view class. The first id that is absent ends the lookups
 * with a NullPointerException naming that id. Otherwise all eleven views go to the private
 * constructor, and every field stays fixed for the life of the instance.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.HorizontalHistogramView;

public final class FragmentQuizStatisticsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns this same RelativeLayout instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as HorizontalHistogramView, so the view under answer_histogram must be that class or
   * a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final HorizontalHistogramView answerHistogram;

  @NonNull
  public final ImageView answerStatisticsExplain;

  @NonNull
  public final TextView answerStatisticsTitle;

  @NonNull
  public final TextView answerSummary;

  @NonNull
  public final TextView classRightPercent;

  @NonNull
  public final TextView classRightPercentTitle;

  @NonNull
  public final TextView firstAnswer;

  @NonNull
  public final TextView firstAnswerTitle;

  @NonNull
  public final ImageView quizStatisticsExplainClose;

  /**
   * The one LinearLayout among the children; the explain close and indicator images are separate
   * ImageView fields beside it.
   */
  @NonNull
  public final LinearLayout quizStatisticsExplainContent;

  @NonNull
  public final ImageView quizStatisticsExplainIndicator;

  private FragmentQuizStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalHistogramView answerHistogram,
      @NonNull ImageView answerStatisticsExplain, @NonNull TextView answerStatisticsTitle,
      @NonNull TextView answerSummary, @NonNull TextView classRightPercent,
      @NonNull TextView classRightPercentTitle, @NonNull TextView firstAnswer,
      @NonNull TextView firstAnswerTitle, @NonNull ImageView quizStatisticsExplainClose,
      @NonNull LinearLayout quizStatisticsExplainContent,
      @NonNull ImageView quizStatisticsExplainIndicator) {
    this.rootView = rootView;
    this.answerHistogram = answerHistogram;
    this.answerStatisticsExplain = answerStatisticsExplain;
    this.answerStatisticsTitle = answerStatisticsTitle;
    this.answerSummary = answerSummary;
    this.classRightPercent = classRightPercent;
    this.classRightPercentTitle = classRightPercentTitle;
    this.firstAnswer = firstAnswer;
    this.firstAnswerTitle = firstAnswerTitle;
    this.quizStatisticsExplainClose = quizStatisticsExplainClose;
    this.quizStatisticsExplainContent = quizStatisticsExplainContent;
    this.quizStatisticsExplainIndicator = quizStatisticsExplainIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater; the addView below does the attaching and needs
    // a non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.fragment_quiz_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizStatisticsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // The ids are tried from answer_histogram through quiz_statistics_explain_indicator, and id
    // always holds the current one. If several are missing, only the earliest is reported. For
    // example, with first_answer and answer_summary both absent, the message names answer_summary.
    missingId: {
      id = R.id.answer_histogram;
      HorizontalHistogramView answerHistogram = ViewBindings.findChildViewById(rootView, id);
      if (answerHistogram == null) {
        break missingId;
      }

      id = R.id.answer_statistics_explain;
      ImageView answerStatisticsExplain = ViewBindings.findChildViewById(rootView, id);
      if (answerStatisticsExplain == null) {
        break missingId;
      }

      id = R.id.answer_statistics_title;
      TextView answerStatisticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerStatisticsTitle == null) {
        break missingId;
      }

      id = R.id.answer_summary;
      TextView answerSummary = ViewBindings.findChildViewById(rootView, id);
      if (answerSummary == null) {
        break missingId;
      }

      id = R.id.class_right_percent;
      TextView classRightPercent = ViewBindings.findChildViewById(rootView, id);
      if (classRightPercent == null) {
        break missingId;
      }

      id = R.id.class_right_percent_title;
      TextView classRightPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (classRightPercentTitle == null) {
        break missingId;
      }

      id = R.id.first_answer;
      TextView firstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (firstAnswer == null) {
        break missingId;
      }

      id = R.id.first_answer_title;
      TextView firstAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstAnswerTitle == null) {
        break missingId;
      }

      id = R.id.quiz_statistics_explain_close;
      ImageView quizStatisticsExplainClose = ViewBindings.findChildViewById(rootView, id);
      if (quizStatisticsExplainClose == null) {
        break missingId;
      }

      id = R.id.quiz_statistics_explain_content;
      LinearLayout quizStatisticsExplainContent = ViewBindings.findChildViewById(rootView, id);
      if (quizStatisticsExplainContent == null) {
        break missingId;
      }

      id = R.id.quiz_statistics_explain_indicator;
      ImageView quizStatisticsExplainIndicator = ViewBindings.findChildViewById(rootView, id);
      if (quizStatisticsExplainIndicator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root handed to bind is not a RelativeLayout.
      return new FragmentQuizStatisticsBinding((RelativeLayout) rootView, answerHistogram,
          answerStatisticsExplain, answerStatisticsTitle, answerSummary, classRightPercent,
          classRightPercentTitle, firstAnswer, firstAnswerTitle, quizStatisticsExplainClose,
          quizStatisticsExplainContent, quizStatisticsExplainIndicator);
    }
    // id still holds the lookup that failed, and getResourceName gives its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
