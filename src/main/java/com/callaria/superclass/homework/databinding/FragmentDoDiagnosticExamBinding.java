/*
 * Binds the fragment_do_diagnostic_exam layout: a RelativeLayout root holding an
 * ExamListeningPlayView and a SlidBotomListView, both found by ID. inflate inflates the layout
 * without attaching it, adds the root to parent by hand when asked, and hands it to bind. bind
 * looks up the two children in order and constructs the binding only when both exist, so both
 * fields are non-null for the life of the instance.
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
import com.callaria.superclass.homework.common.widget.SlidBotomListView;

public final class FragmentDoDiagnosticExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView doDiagnosticExamListeningPlayView;

  @NonNull
  public final SlidBotomListView doDiagnosticSlidListView;

  private FragmentDoDiagnosticExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView doDiagnosticExamListeningPlayView,
      @NonNull SlidBotomListView doDiagnosticSlidListView) {
    this.rootView = rootView;
    this.doDiagnosticExamListeningPlayView = doDiagnosticExamListeningPlayView;
    this.doDiagnosticSlidListView = doDiagnosticSlidListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The attachToParent flag is applied with addView rather than passed to inflate, which keeps the
   * return value the layout's root; a true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentDoDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_do_diagnostic_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoDiagnosticExamBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.do_diagnostic_exam_listening_play_view;
      ExamListeningPlayView doDiagnosticExamListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (doDiagnosticExamListeningPlayView == null) {
        break missingId;
      }

      id = R.id.do_diagnostic_slidListView;
      SlidBotomListView doDiagnosticSlidListView = ViewBindings.findChildViewById(rootView, id);
      if (doDiagnosticSlidListView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a RelativeLayout then
      // fails with ClassCastException rather than the missing-view message.
      return new FragmentDoDiagnosticExamBinding((RelativeLayout) rootView,
          doDiagnosticExamListeningPlayView, doDiagnosticSlidListView);
    }
    // If the play view exists but the list view does not, id holds R.id.do_diagnostic_slidListView
    // here, and the message ends with id/do_diagnostic_slidListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
