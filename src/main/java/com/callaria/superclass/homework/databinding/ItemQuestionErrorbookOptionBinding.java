/*
 * Builds a typed holder for the item_question_errorbook_option layout, whose RelativeLayout root
 * must contain one QuestionSelectView with ID question_select_view. Both inflate overloads inflate
 * the layout and pass the result to bind, which performs the lookup and either returns the binding
 * or throws.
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
import com.callaria.superclass.homework.common.widget.QuestionSelectView;

public final class ItemQuestionErrorbookOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QuestionSelectView questionSelectView;

  private ItemQuestionErrorbookOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull QuestionSelectView questionSelectView) {
    this.rootView = rootView;
    this.questionSelectView = questionSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionErrorbookOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionErrorbookOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards returns the item root
    // itself rather than the parent, which bind needs because it casts that root to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.item_question_errorbook_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionErrorbookOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.question_select_view;
      QuestionSelectView questionSelectView = ViewBindings.findChildViewById(rootView, id);
      if (questionSelectView == null) {
        break missingId;
      }

      return new ItemQuestionErrorbookOptionBinding((RelativeLayout) rootView, questionSelectView);
    }
    // Reached only through break, so id is question_select_view; getResourceName turns it into the
    // full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
