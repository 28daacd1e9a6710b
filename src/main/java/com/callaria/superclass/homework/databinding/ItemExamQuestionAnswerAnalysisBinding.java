/*
 * Binds the item_exam_question_answer_analysis layout, whose root is a LinearLayout, to eleven
 * typed fields covering title and subtitle rows, their text views, a line view and containers.
 * inflate inflates the layout and delegates to bind. bind resolves ten children in a fixed order,
 * stops at the first absent one and throws a NullPointerException naming it, and calls the
 * constructor only when all lookups succeed. llBg is never looked up: it is the root itself, so
 * llBg and getRoot() return the same object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemExamQuestionAnswerAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  /**
   * Same object as rootView; bind takes it from the root, not from a child lookup, so it can never
   * be missing.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * A separate child found by the id ll_root, not the root view; bind fails if it is absent.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlSubtitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSubtitleLeft;

  @NonNull
  public final TextView tvSubtitleRight;

  @NonNull
  public final TextView tvSubtitleTime;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Only bind calls this, and it passes the root both as rootView and as llBg.
   */
  private ItemExamQuestionAnswerAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull View line, @NonNull LinearLayout llBg, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlSubtitle,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvSubtitleLeft,
      @NonNull TextView tvSubtitleRight, @NonNull TextView tvSubtitleTime,
      @NonNull TextView tvTitleLeft, @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.line = line;
    this.llBg = llBg;
    this.llContainer = llContainer;
    this.llRoot = llRoot;
    this.rlSubtitle = rlSubtitle;
    this.rlTitle = rlTitle;
    this.tvSubtitleLeft = tvSubtitleLeft;
    this.tvSubtitleRight = tvSubtitleRight;
    this.tvSubtitleTime = tvSubtitleTime;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamQuestionAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamQuestionAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the root take layout params suited to that
    // parent, even when attachToParent is false.
    View root = inflater.inflate(R.layout.item_exam_question_answer_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamQuestionAnswerAnalysisBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id always holds the lookup just tried, so the message after the block names the view that
    // was absent. For example, if line and ll_container resolve but ll_root does not, the break
    // happens with id equal to R.id.ll_root and the later views are never searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root doubles as llBg. This cast, like the one at construction, throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rl_subtitle;
      RelativeLayout rlSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSubtitle == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_left;
      TextView tvSubtitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_right;
      TextView tvSubtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleRight == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_time;
      TextView tvSubtitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTime == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      // A view found under one of these ids but of another class makes the generic result's cast
      // at this assignment throw ClassCastException rather than break.
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new ItemExamQuestionAnswerAnalysisBinding((LinearLayout) rootView, line, llBg,
          llContainer, llRoot, rlSubtitle, rlTitle, tvSubtitleLeft, tvSubtitleRight, tvSubtitleTime,
          tvTitleLeft, tvTitleRight);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // as a resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
