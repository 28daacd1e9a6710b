/*
 * Binds the live exam card dialog layout, giving typed access to its question list, close button,
 * title and summary texts. inflate() builds R.layout.dialog_live_exam_card, and bind() resolves
 * the four children in order. bind() throws NullPointerException naming the first absent child, so
 * a returned binding never holds a null field.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class DialogLiveExamCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the RecyclerView with id exam_question_card; no adapter or layout manager is set on it
   * here.
   */
  @NonNull
  public final RecyclerView examQuestionCard;

  @NonNull
  public final ImageView examQuestionCardClose;

  @NonNull
  public final TextView examQuestionCardSummary;

  @NonNull
  public final TextView examQuestionCardTitle;

  private DialogLiveExamCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView examQuestionCard, @NonNull ImageView examQuestionCardClose,
      @NonNull TextView examQuestionCardSummary, @NonNull TextView examQuestionCardTitle) {
    this.rootView = rootView;
    this.examQuestionCard = examQuestionCard;
    this.examQuestionCardClose = examQuestionCardClose;
    this.examQuestionCardSummary = examQuestionCardSummary;
    this.examQuestionCardTitle = examQuestionCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the inflater is told not to attach, so the step
    // below decides.
    View root = inflater.inflate(R.layout.dialog_live_exam_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent throws here, before bind() runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveExamCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.exam_question_card;
      // The search order is card, close, summary, title. With close and title both missing, the
      // thrown message names exam_question_card_close.
      RecyclerView examQuestionCard = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionCard == null) {
        break missingId;
      }

      id = R.id.exam_question_card_close;
      ImageView examQuestionCardClose = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionCardClose == null) {
        break missingId;
      }

      id = R.id.exam_question_card_summary;
      TextView examQuestionCardSummary = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionCardSummary == null) {
        break missingId;
      }

      id = R.id.exam_question_card_title;
      TextView examQuestionCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionCardTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after every
      // child has been found.
      return new DialogLiveExamCardBinding((RelativeLayout) rootView, examQuestionCard,
          examQuestionCardClose, examQuestionCardSummary, examQuestionCardTitle);
    }
    // id still holds the lookup that failed, since each break leaves before the next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
