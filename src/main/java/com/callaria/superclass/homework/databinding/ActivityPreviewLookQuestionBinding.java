/*
 * Binds the activity_preview_look_question layout, whose root is a ConstraintLayout, and exposes
 * nine required child views as final fields. A tree created by inflate, or supplied to bind
 * directly, is searched id by id in a fixed order. Every lookup must succeed before the private
 * constructor runs. At the first missing id, bind exits the labeled block and throws with that
 * id's resource name. These views include a PreviewViewPager, a DefaultErrorView and previous,
 * next and answer-card text views.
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

public final class ActivityPreviewLookQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached only through the ViewBinding
   * interface method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView previewLookQuestionAnswerCard;

  @NonNull
  public final ImageView previewLookQuestionBack;

  @NonNull
  public final LinearLayout previewLookQuestionBottomLin;

  @NonNull
  public final DefaultErrorView previewLookQuestionError;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View previewLookQuestionLine;

  @NonNull
  public final TextView previewLookQuestionNext;

  @NonNull
  public final TextView previewLookQuestionPre;

  @NonNull
  public final TextView previewLookQuestionTitle;

  @NonNull
  public final PreviewViewPager previewLookQuestionVp;

  /**
   * Called only from bind with verified, non-null views; nothing here checks or copies them.
   */
  private ActivityPreviewLookQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView previewLookQuestionAnswerCard, @NonNull ImageView previewLookQuestionBack,
      @NonNull LinearLayout previewLookQuestionBottomLin,
      @NonNull DefaultErrorView previewLookQuestionError, @NonNull View previewLookQuestionLine,
      @NonNull TextView previewLookQuestionNext, @NonNull TextView previewLookQuestionPre,
      @NonNull TextView previewLookQuestionTitle, @NonNull PreviewViewPager previewLookQuestionVp) {
    this.rootView = rootView;
    this.previewLookQuestionAnswerCard = previewLookQuestionAnswerCard;
    this.previewLookQuestionBack = previewLookQuestionBack;
    this.previewLookQuestionBottomLin = previewLookQuestionBottomLin;
    this.previewLookQuestionError = previewLookQuestionError;
    this.previewLookQuestionLine = previewLookQuestionLine;
    this.previewLookQuestionNext = previewLookQuestionNext;
    this.previewLookQuestionPre = previewLookQuestionPre;
    this.previewLookQuestionTitle = previewLookQuestionTitle;
    this.previewLookQuestionVp = previewLookQuestionVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so no layout params come from a container and nothing is
   * attached.
   */
  @NonNull
  public static ActivityPreviewLookQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root that bind expects.
   * The parent, when present, only supplies layout params until the explicit addView. That call
   * dereferences parent, so attachToParent true with a null parent fails.
   */
  @NonNull
  public static ActivityPreviewLookQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_look_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewLookQuestionBinding bind(@NonNull View rootView) {
    // Shared by all nine lookups and overwritten before each one, so after a break it holds
    // exactly the id that was not found.
    int id;
    // Breaking out skips the constructor call and lands on the error path below; falling off the
    // end never happens because the block ends in a return.
    missingId: {
      id = R.id.preview_look_question_answer_card;
      TextView previewLookQuestionAnswerCard = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionAnswerCard == null) {
        break missingId;
      }

      id = R.id.preview_look_question_back;
      ImageView previewLookQuestionBack = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionBack == null) {
        break missingId;
      }

      id = R.id.preview_look_question_bottom_lin;
      LinearLayout previewLookQuestionBottomLin = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionBottomLin == null) {
        break missingId;
      }

      id = R.id.preview_look_question_error;
      DefaultErrorView previewLookQuestionError = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionError == null) {
        break missingId;
      }

      // Unlike the other lookups, this one accepts any View subclass because the local is declared
      // as View.
      id = R.id.preview_look_question_line;
      View previewLookQuestionLine = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionLine == null) {
        break missingId;
      }

      id = R.id.preview_look_question_next;
      TextView previewLookQuestionNext = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionNext == null) {
        break missingId;
      }

      id = R.id.preview_look_question_pre;
      TextView previewLookQuestionPre = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionPre == null) {
        break missingId;
      }

      id = R.id.preview_look_question_title;
      TextView previewLookQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionTitle == null) {
        break missingId;
      }

      // Last check; if the pager is missing, the id left for the message is
      // preview_look_question_vp.
      id = R.id.preview_look_question_vp;
      PreviewViewPager previewLookQuestionVp = ViewBindings.findChildViewById(rootView, id);
      if (previewLookQuestionVp == null) {
        break missingId;
      }

      // Needs all nine lookups to have passed, and the cast requires the inflated root to be a
      // ConstraintLayout.
      return new ActivityPreviewLookQuestionBinding((ConstraintLayout) rootView,
          previewLookQuestionAnswerCard, previewLookQuestionBack, previewLookQuestionBottomLin,
          previewLookQuestionError, previewLookQuestionLine, previewLookQuestionNext,
          previewLookQuestionPre, previewLookQuestionTitle, previewLookQuestionVp);
    }
    // Resolves the failing id to its resource name so the NullPointerException text identifies the
    // missing view, e.g. preview_look_question_title if only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
