/*
 * Collects the ExamListeningPlayView and CustomListView of the fragment_look_final_exam layout,
 * plus its RelativeLayout root, into one immutable object. inflate creates the views from the
 * layout and always finishes in bind. bind looks up the children one after another, and the
 * constructor runs only once both are found, so all fields are final and set. A missing child ends
 * in a NullPointerException that carries the resource name of that child's id.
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
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class FragmentLookFinalExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView lookFinalExamListeningPlayView;

  @NonNull
  public final CustomListView lookFinalExamQuestionList;

  private FragmentLookFinalExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView lookFinalExamListeningPlayView,
      @NonNull CustomListView lookFinalExamQuestionList) {
    this.rootView = rootView;
    this.lookFinalExamListeningPlayView = lookFinalExamListeningPlayView;
    this.lookFinalExamQuestionList = lookFinalExamQuestionList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookFinalExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookFinalExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching under the caller's control. In
    // that case a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_look_final_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookFinalExamBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the failed lookup. The normal exit is the
    // return inside the block, so code after the block runs only on failure.
    missingId: {
      id = R.id.look_final_exam_listening_play_view;
      ExamListeningPlayView lookFinalExamListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamListeningPlayView == null) {
        break missingId;
      }

      id = R.id.look_final_exam_question_list;
      CustomListView lookFinalExamQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamQuestionList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new FragmentLookFinalExamBinding((RelativeLayout) rootView,
          lookFinalExamListeningPlayView, lookFinalExamQuestionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
