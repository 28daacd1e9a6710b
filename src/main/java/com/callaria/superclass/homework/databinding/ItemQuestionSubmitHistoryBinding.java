/*
 * Holds the views of the item_question_submit_history layout: a divider view, an inner
 * LinearLayout and three TextViews below a LinearLayout root. inflate inflates the layout
 * detached, optionally adds it to the given parent and then calls bind. bind resolves all five
 * children and builds the instance through the private constructor. A missing child stops
 * construction with a NullPointerException naming that ID, so a binding never holds a null field.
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

public final class ItemQuestionSubmitHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvSubmittitleLeft;

  @NonNull
  public final TextView tvSubmittitleRight;

  @NonNull
  public final TextView tvSubtitleTime;

  /**
   * Private so instances come only from bind, which has already found every argument.
   */
  private ItemQuestionSubmitHistoryBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llContainer, @NonNull TextView tvSubmittitleLeft,
      @NonNull TextView tvSubmittitleRight, @NonNull TextView tvSubtitleTime) {
    this.rootView = rootView;
    this.line = line;
    this.llContainer = llContainer;
    this.tvSubmittitleLeft = tvSubmittitleLeft;
    this.tvSubmittitleRight = tvSubmittitleRight;
    this.tvSubtitleTime = tvSubtitleTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionSubmitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionSubmitHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent after inflation, not through inflate's attach flag, keeps root pointing
    // at the item view instead of the parent.
    View root = inflater.inflate(R.layout.item_question_submit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionSubmitHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block; id always holds the ID of the current
    // lookup, so the code after the block can name it.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_submittitle_left;
      TextView tvSubmittitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmittitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_submittitle_right;
      TextView tvSubmittitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmittitleRight == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_time;
      TextView tvSubtitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTime == null) {
        break missingId;
      }

      return new ItemQuestionSubmitHistoryBinding((LinearLayout) rootView, line, llContainer,
          tvSubmittitleLeft, tvSubmittitleRight, tvSubtitleTime);
    }
    // The message carries the resource name rather than the raw integer, so the missing ID is
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
