/*
 * Wraps the item_question_errorbook_tags layout, exposing its RelativeLayout root and a single
 * required ErrorBookTagsView found under the ID error_book_tag. Callers either inflate a fresh
 * tree or pass an existing one to bind, and both paths end in bind, so the lookup and its failure
 * rule are the same.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.view.ErrorBookTagsView;

public final class ItemQuestionErrorbookTagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorBookTagsView errorBookTag;

  private ItemQuestionErrorbookTagsBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorBookTagsView errorBookTag) {
    this.rootView = rootView;
    this.errorBookTag = errorBookTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionErrorbookTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and has no layout params
    // until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionErrorbookTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_errorbook_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionErrorbookTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_book_tag;
      ErrorBookTagsView errorBookTag = ViewBindings.findChildViewById(rootView, id);
      if (errorBookTag == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; passing any other view type fails
      // here with ClassCastException, even though the child lookup succeeded.
      return new ItemQuestionErrorbookTagsBinding((RelativeLayout) rootView, errorBookTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
