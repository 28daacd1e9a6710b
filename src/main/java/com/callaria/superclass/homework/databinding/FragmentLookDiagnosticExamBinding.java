/*
 * Holds direct references to the two child views of the fragment_look_diagnostic_exam layout, an
 * ExamListeningPlayView and a CustomListView under a RelativeLayout root. A binding is made either
 * by inflate, then bind, then the private constructor, or by bind alone for an existing root. bind
 * throws NullPointerException naming the first id it cannot find, so a binding is either complete
 * or not made at all.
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

public final class FragmentLookDiagnosticExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView lookDiagnosticExamListeningPlayView;

  @NonNull
  public final CustomListView lookDiagnosticExamQuestionList;

  private FragmentLookDiagnosticExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView lookDiagnosticExamListeningPlayView,
      @NonNull CustomListView lookDiagnosticExamQuestionList) {
    this.rootView = rootView;
    this.lookDiagnosticExamListeningPlayView = lookDiagnosticExamListeningPlayView;
    this.lookDiagnosticExamQuestionList = lookDiagnosticExamQuestionList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_look_diagnostic_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookDiagnosticExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that the error path after the block knows which of
      // the two ids failed.
      id = R.id.look_diagnostic_exam_listening_play_view;
      ExamListeningPlayView lookDiagnosticExamListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamListeningPlayView == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_question_list;
      CustomListView lookDiagnosticExamQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamQuestionList == null) {
        break missingId;
      }

      // rootView must really be a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentLookDiagnosticExamBinding((RelativeLayout) rootView,
          lookDiagnosticExamListeningPlayView, lookDiagnosticExamQuestionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
