/*
 * Binds the question answer item layout: a LinearLayout root exposed as both rootView and llBg,
 * plus a line view, the ll_root layout and the tv_title_left text view. bind resolves the three
 * descendants in order and throws on the first missing one, so no public field is ever left null.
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

public final class ItemQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  /**
   * Same object as rootView; bind fills it by casting the root, not by id.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvTitleLeft;

  private ItemQuestionAnswerBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llRoot, @NonNull TextView tvTitleLeft) {
    this.rootView = rootView;
    this.line = line;
    this.llBg = llBg;
    this.llRoot = llRoot;
    this.tvTitleLeft = tvTitleLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so passing true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If line is absent, the break happens before the root is cast, so the error names line even
    // when the root is also not a LinearLayout.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      // Reaching here means all three lookups returned non-null views.
      return new ItemQuestionAnswerBinding((LinearLayout) rootView, line, llBg, llRoot,
          tvTitleLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
