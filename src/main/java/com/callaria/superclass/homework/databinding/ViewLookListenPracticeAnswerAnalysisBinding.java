/*
 * Binds the look-listen practice answer-analysis layout, a LinearLayout root with a
 * SuperImageTextView and a TextView beneath it, to typed references. The inflate overloads build
 * the tree from R.layout.view_look_listen_practice_answer_analysis and pass it to bind. bind looks
 * up both children by id and throws if either is absent, so a returned instance always holds both
 * views.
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

import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;

public final class ViewLookListenPracticeAnswerAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperImageTextView lookListenPracticeAnswerAnalysisTvContent;

  @NonNull
  public final TextView lookListenPracticeAnswerAnalysisTvTitle;

  private ViewLookListenPracticeAnswerAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull SuperImageTextView lookListenPracticeAnswerAnalysisTvContent,
      @NonNull TextView lookListenPracticeAnswerAnalysisTvTitle) {
    this.rootView = rootView;
    this.lookListenPracticeAnswerAnalysisTvContent = lookListenPracticeAnswerAnalysisTvContent;
    this.lookListenPracticeAnswerAnalysisTvTitle = lookListenPracticeAnswerAnalysisTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLookListenPracticeAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLookListenPracticeAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when asked, attaching is done by the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_look_listen_practice_answer_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLookListenPracticeAnswerAnalysisBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // The content view is looked up before the title, so when both are missing the content id is
    // the one reported.
    missingId: {
      id = R.id.look_listen_practice_answer_analysis_tv_content;
      // Returns null rather than throwing when no child below the root has this id; the assignment
      // fails with ClassCastException if the view found is not a SuperImageTextView.
      SuperImageTextView lookListenPracticeAnswerAnalysisTvContent = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeAnswerAnalysisTvContent == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_answer_analysis_tv_title;
      TextView lookListenPracticeAnswerAnalysisTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeAnswerAnalysisTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class raises
      // ClassCastException.
      return new ViewLookListenPracticeAnswerAnalysisBinding((LinearLayout) rootView,
          lookListenPracticeAnswerAnalysisTvContent, lookListenPracticeAnswerAnalysisTvTitle);
    }
    // getResourceName gives the id's name, in package:type/entry form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
