/*
 * Wraps the item_question_text layout, a RelativeLayout root with an ImageView and a TextView,
 * both required. Inflation and binding follow one path: inflate creates the tree, optionally
 * attaches it to a parent and passes its root to bind. bind looks up iv_question_textdel and then
 * tv_question_text and throws on the first one that is missing.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemQuestionTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivQuestionTextdel;

  @NonNull
  public final TextView tvQuestionText;

  private ItemQuestionTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivQuestionTextdel, @NonNull TextView tvQuestionText) {
    this.rootView = rootView;
    this.ivQuestionTextdel = ivQuestionTextdel;
    this.tvQuestionText = tvQuestionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item; the caller owns the returned root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_text, parent, false);
    // Reached only when attachToParent is true, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionTextBinding bind(@NonNull View rootView) {
    int id;
    // When both views are missing, the break happens at iv_question_textdel, so that is the ID
    // named in the exception.
    missingId: {
      id = R.id.iv_question_textdel;
      ImageView ivQuestionTextdel = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionTextdel == null) {
        break missingId;
      }

      id = R.id.tv_question_text;
      TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      return new ItemQuestionTextBinding((RelativeLayout) rootView, ivQuestionTextdel,
          tvQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
