/*
 * Wraps the activity_evaluation_question layout, whose root view is itself an
 * EvaluationQuestionHomeLayout, so the public field and getRoot both return that same root object.
 * inflate creates the view tree and passes it to bind, and bind does no child lookups.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.question.EvaluationQuestionHomeLayout;

public final class ActivityEvaluationQuestionBinding implements ViewBinding {
  @NonNull
  private final EvaluationQuestionHomeLayout rootView;

  @NonNull
  public final EvaluationQuestionHomeLayout evaluationQuestionHomeLayout;

  private ActivityEvaluationQuestionBinding(@NonNull EvaluationQuestionHomeLayout rootView,
      @NonNull EvaluationQuestionHomeLayout evaluationQuestionHomeLayout) {
    this.rootView = rootView;
    this.evaluationQuestionHomeLayout = evaluationQuestionHomeLayout;
  }

  @Override
  @NonNull
  public EvaluationQuestionHomeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with false here and calling addView only when asked keeps the parent's layout
    // parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_evaluation_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationQuestionBinding bind(@NonNull View rootView) {
    // Checked explicitly because the @NonNull annotation does not stop a null argument at run
    // time; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any other view type; the same
    // object is then stored in both fields.
    EvaluationQuestionHomeLayout evaluationQuestionHomeLayout = (EvaluationQuestionHomeLayout) rootView;

    return new ActivityEvaluationQuestionBinding((EvaluationQuestionHomeLayout) rootView, evaluationQuestionHomeLayout);
  }
}
