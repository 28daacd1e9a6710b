/*
 * Binds the view_exam_card_item layout, a RelativeLayout root with one required TextView,
 * exam_question_no. bind finds that child by id and builds the binding, or throws a
 * NullPointerException naming the missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewExamCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView examQuestionNo;

  private ViewExamCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView examQuestionNo) {
    this.rootView = rootView;
    this.examQuestionNo = examQuestionNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is not attached and its layout_ size attributes are not applied, so
   * the caller sets layout params when adding it.
   */
  @NonNull
  public static ViewExamCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExamCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_exam_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExamCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is kept in id so the failure message after the block can name it.
      id = R.id.exam_question_no;
      TextView examQuestionNo = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionNo == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ViewExamCardItemBinding((RelativeLayout) rootView, examQuestionNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
