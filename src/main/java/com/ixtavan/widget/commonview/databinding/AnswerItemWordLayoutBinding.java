/*
 * Binds the answer_item_word_layout view tree: a ConstraintLayout root, a ChoiceRightView, a
 * bottom background image, a FontTextView and the RelativeLayout around it. The root is also
 * exposed as wordSelectionItem. Inflation builds the tree and passes it to bind. bind resolves the
 * four children by id and stops at the first one it cannot find, throwing a NullPointerException
 * with that view's resource name.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.question.answerview.ChoiceRightView;
import com.ixtavan.widget.commonview.R;

public final class AnswerItemWordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChoiceRightView choiceRightView;

  @NonNull
  public final ImageView optionBottomBg;

  @NonNull
  public final ConstraintLayout wordSelectionItem;

  @NonNull
  public final FontTextView wordSelectionText;

  @NonNull
  public final RelativeLayout wordSelectionTvLayout;

  private AnswerItemWordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChoiceRightView choiceRightView, @NonNull ImageView optionBottomBg,
      @NonNull ConstraintLayout wordSelectionItem, @NonNull FontTextView wordSelectionText,
      @NonNull RelativeLayout wordSelectionTvLayout) {
    this.rootView = rootView;
    this.choiceRightView = choiceRightView;
    this.optionBottomBg = optionBottomBg;
    this.wordSelectionItem = wordSelectionItem;
    this.wordSelectionText = wordSelectionText;
    this.wordSelectionTvLayout = wordSelectionTvLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerItemWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the add below is the only attach step.
    // It dereferences parent, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.answer_item_word_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemWordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it identifies the view that was not
    // found. findChildViewById searches the root's descendants only.
    missingId: {
      id = R.id.choiceRightView;
      ChoiceRightView choiceRightView = ViewBindings.findChildViewById(rootView, id);
      if (choiceRightView == null) {
        break missingId;
      }

      id = R.id.optionBottomBg;
      ImageView optionBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (optionBottomBg == null) {
        break missingId;
      }

      // Taken from the root between lookups; since it needs no search, id stays at optionBottomBg.
      // A later failure still reports wordSelectionText or wordSelectionTvLayout.
      ConstraintLayout wordSelectionItem = (ConstraintLayout) rootView;

      id = R.id.wordSelectionText;
      FontTextView wordSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (wordSelectionText == null) {
        break missingId;
      }

      id = R.id.wordSelectionTvLayout;
      RelativeLayout wordSelectionTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordSelectionTvLayout == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once already for wordSelectionItem. A root
      // that is not a ConstraintLayout throws ClassCastException before this point.
      return new AnswerItemWordLayoutBinding((ConstraintLayout) rootView, choiceRightView,
          optionBottomBg, wordSelectionItem, wordSelectionText, wordSelectionTvLayout);
    }
    // The message reads "Missing required view with ID: " followed by a name like
    // package:id/wordSelectionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
