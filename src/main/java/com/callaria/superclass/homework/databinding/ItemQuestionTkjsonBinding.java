/*
 * Binds the item_question_tkjson layout, whose RelativeLayout root must hold a QuestionView with
 * ID question_view. inflate produces the tree and bind resolves the single child. If that child is
 * absent, bind throws a NullPointerException carrying the ID's resource name instead of returning
 * a binding.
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
import com.callaria.superclass.homework.common.widget.QuestionView;

public final class ItemQuestionTkjsonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QuestionView questionView;

  private ItemQuestionTkjsonBinding(@NonNull RelativeLayout rootView,
      @NonNull QuestionView questionView) {
    this.rootView = rootView;
    this.questionView = questionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionTkjsonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionTkjsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens after inflation,
    // so the returned root is the item view that bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.item_question_tkjson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionTkjsonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.question_view;
      QuestionView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root of the wrong type fails with ClassCastException
      // only once question_view has been found.
      return new ItemQuestionTkjsonBinding((RelativeLayout) rootView, questionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
