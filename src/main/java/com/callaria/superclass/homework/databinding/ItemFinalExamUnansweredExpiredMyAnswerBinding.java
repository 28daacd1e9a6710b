/*
 * Binds the item_final_exam_unanswered_expired_my_answer layout, whose root is a LinearLayout, to
 * five fields. llBg is the root itself, and four children are found by id. inflate inflates the
 * layout and hands the root to bind, which casts the root for llBg and then looks up the four
 * children in order. The first absent child ends bind with a NullPointerException naming its id.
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

import com.callaria.superclass.homework.R;

public final class ItemFinalExamUnansweredExpiredMyAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llMyAnswerRoot;

  @NonNull
  public final TextView tvSubtitleLeft;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final View vLineFinalSplit;

  /**
   * Only bind calls this, passing the root view both as rootView and as llBg.
   */
  private ItemFinalExamUnansweredExpiredMyAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llMyAnswerRoot,
      @NonNull TextView tvSubtitleLeft, @NonNull TextView tvTitleLeft,
      @NonNull View vLineFinalSplit) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.llMyAnswerRoot = llMyAnswerRoot;
    this.tvSubtitleLeft = tvSubtitleLeft;
    this.tvTitleLeft = tvTitleLeft;
    this.vLineFinalSplit = vLineFinalSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinalExamUnansweredExpiredMyAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinalExamUnansweredExpiredMyAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the root get matching layout params; attachment follows only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_final_exam_unanswered_expired_my_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinalExamUnansweredExpiredMyAnswerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is taken as llBg before any lookup and needs no null check. The cast throws
      // ClassCastException if the root is not a LinearLayout, and id is not yet written at that
      // point.
      LinearLayout llBg = (LinearLayout) rootView;

      // From here each id is set before its lookup, so a break names exactly the child that was
      // not found. If only v_line_final_split is absent, the three earlier lookups succeed and the
      // message names that id.
      id = R.id.ll_my_answer_root;
      LinearLayout llMyAnswerRoot = ViewBindings.findChildViewById(rootView, id);
      if (llMyAnswerRoot == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_left;
      TextView tvSubtitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.v_line_final_split;
      View vLineFinalSplit = ViewBindings.findChildViewById(rootView, id);
      if (vLineFinalSplit == null) {
        break missingId;
      }

      // Reached only when all four lookups were non-null; llBg and the cast root are the same
      // view.
      return new ItemFinalExamUnansweredExpiredMyAnswerBinding((LinearLayout) rootView, llBg,
          llMyAnswerRoot, tvSubtitleLeft, tvTitleLeft, vLineFinalSplit);
    }
    // Turns the remaining id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
