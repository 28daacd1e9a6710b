/*
 * Binds the activity_preview_question layout and holds its root ConstraintLayout plus ten required
 * child views in final fields. inflate creates the views and calls bind. bind checks each id in a
 * fixed order and builds the holder only after all ten are found. This layout matches the
 * look-question one except for an added commit text view, so the lookup order differs by one step.
 * A missing id ends the search at once and raises a NullPointerException naming that id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.preview.view.PreviewViewPager;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class ActivityPreviewQuestionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the same object is returned every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView previewQuestionAnswerCard;

  @NonNull
  public final ImageView previewQuestionBack;

  @NonNull
  public final LinearLayout previewQuestionBottomLin;

  @NonNull
  public final TextView previewQuestionCommit;

  @NonNull
  public final DefaultErrorView previewQuestionError;

  /**
   * Declared as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View previewQuestionLine;

  @NonNull
  public final TextView previewQuestionNext;

  @NonNull
  public final TextView previewQuestionPre;

  @NonNull
  public final TextView previewQuestionTitle;

  @NonNull
  public final PreviewViewPager previewQuestionVp;

  /**
   * The argument order must match the order bind passes values in, since several parameters share
   * the TextView type and a swap would still compile.
   */
  private ActivityPreviewQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView previewQuestionAnswerCard, @NonNull ImageView previewQuestionBack,
      @NonNull LinearLayout previewQuestionBottomLin, @NonNull TextView previewQuestionCommit,
      @NonNull DefaultErrorView previewQuestionError, @NonNull View previewQuestionLine,
      @NonNull TextView previewQuestionNext, @NonNull TextView previewQuestionPre,
      @NonNull TextView previewQuestionTitle, @NonNull PreviewViewPager previewQuestionVp) {
    this.rootView = rootView;
    this.previewQuestionAnswerCard = previewQuestionAnswerCard;
    this.previewQuestionBack = previewQuestionBack;
    this.previewQuestionBottomLin = previewQuestionBottomLin;
    this.previewQuestionCommit = previewQuestionCommit;
    this.previewQuestionError = previewQuestionError;
    this.previewQuestionLine = previewQuestionLine;
    this.previewQuestionNext = previewQuestionNext;
    this.previewQuestionPre = previewQuestionPre;
    this.previewQuestionTitle = previewQuestionTitle;
    this.previewQuestionVp = previewQuestionVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and has no container layout params.
   */
  @NonNull
  public static ActivityPreviewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the inflater returns the layout root rather than the parent,
   * and bind receives the view it expects. Attaching happens afterwards through addView, which
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityPreviewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewQuestionBinding bind(@NonNull View rootView) {
    // Overwritten just before each search, so when a break happens it identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.preview_question_answer_card;
      TextView previewQuestionAnswerCard = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionAnswerCard == null) {
        break missingId;
      }

      id = R.id.preview_question_back;
      ImageView previewQuestionBack = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionBack == null) {
        break missingId;
      }

      id = R.id.preview_question_bottom_lin;
      LinearLayout previewQuestionBottomLin = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionBottomLin == null) {
        break missingId;
      }

      // Checked after the bottom bar and before the error view; if this is the only missing view,
      // the message names preview_question_commit.
      id = R.id.preview_question_commit;
      TextView previewQuestionCommit = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionCommit == null) {
        break missingId;
      }

      id = R.id.preview_question_error;
      DefaultErrorView previewQuestionError = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionError == null) {
        break missingId;
      }

      // Accepts whatever view class the layout uses here, because the local is typed View.
      id = R.id.preview_question_line;
      View previewQuestionLine = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionLine == null) {
        break missingId;
      }

      id = R.id.preview_question_next;
      TextView previewQuestionNext = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionNext == null) {
        break missingId;
      }

      id = R.id.preview_question_pre;
      TextView previewQuestionPre = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionPre == null) {
        break missingId;
      }

      id = R.id.preview_question_title;
      TextView previewQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionTitle == null) {
        break missingId;
      }

      // Final lookup; success here means all ten children exist.
      id = R.id.preview_question_vp;
      PreviewViewPager previewQuestionVp = ViewBindings.findChildViewById(rootView, id);
      if (previewQuestionVp == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root element is one; any other root type
      // fails here rather than in the lookups.
      return new ActivityPreviewQuestionBinding((ConstraintLayout) rootView,
          previewQuestionAnswerCard, previewQuestionBack, previewQuestionBottomLin,
          previewQuestionCommit, previewQuestionError, previewQuestionLine, previewQuestionNext,
          previewQuestionPre, previewQuestionTitle, previewQuestionVp);
    }
    // Converts the leftover id into its resource name for the exception text, e.g. the name of
    // preview_question_pre when the previous-button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
