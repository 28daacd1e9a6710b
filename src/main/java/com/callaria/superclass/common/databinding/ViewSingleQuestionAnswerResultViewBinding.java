/*
 * Binds a LinearLayout answer-result view to its content and title text views. Either inflate
 * overload passes the inflated root to bind, which looks up both children by id, content first. It
 * throws a NullPointerException naming the first one missing. On success, the holder keeps the
 * root and both views in final fields.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewSingleQuestionAnswerResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionAnswerResultTvContent;

  @NonNull
  public final TextView questionAnswerResultTvTitle;

  private ViewSingleQuestionAnswerResultViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView questionAnswerResultTvContent,
      @NonNull TextView questionAnswerResultTvTitle) {
    this.rootView = rootView;
    this.questionAnswerResultTvContent = questionAnswerResultTvContent;
    this.questionAnswerResultTvTitle = questionAnswerResultTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleQuestionAnswerResultViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleQuestionAnswerResultViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled outside the inflater so that the inflated root is returned. A null
    // parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.view_single_question_answer_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleQuestionAnswerResultViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, breaking out leaves id at the missing child. If both
    // children are missing, only content is reported, since it is looked up first.
    missingId: {
      id = R.id.question_answer_result_tv_content;
      TextView questionAnswerResultTvContent = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerResultTvContent == null) {
        break missingId;
      }

      id = R.id.question_answer_result_tv_title;
      TextView questionAnswerResultTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerResultTvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewSingleQuestionAnswerResultViewBinding((LinearLayout) rootView,
          questionAnswerResultTvContent, questionAnswerResultTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
