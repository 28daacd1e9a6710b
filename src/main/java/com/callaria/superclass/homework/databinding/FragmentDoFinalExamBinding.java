/*
 * Binds the layout fragment_do_final_exam to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up an ExamListeningPlayView and a SlidBotomListView
 * by id and wraps them with the RelativeLayout root. An already built tree can also go straight to
 * bind, so every path ends in the same lookups and fails the same way when an id is absent.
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

public final class FragmentDoFinalExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView doFinalExamListeningPlayView;

  @NonNull
  public final SlidBotomListView doFinalSlidListView;

  private FragmentDoFinalExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView doFinalExamListeningPlayView,
      @NonNull SlidBotomListView doFinalSlidListView) {
    this.rootView = rootView;
    this.doFinalExamListeningPlayView = doFinalExamListeningPlayView;
    this.doFinalSlidListView = doFinalSlidListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoFinalExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoFinalExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params that suit parent, while
    // attachment is left to addView below. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_do_final_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoFinalExamBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.do_final_exam_listening_play_view;
      ExamListeningPlayView doFinalExamListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (doFinalExamListeningPlayView == null) {
        break missingId;
      }

      id = R.id.do_final_slidListView;
      SlidBotomListView doFinalSlidListView = ViewBindings.findChildViewById(rootView, id);
      if (doFinalSlidListView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root throws ClassCastException
      // here even when both views exist.
      return new FragmentDoFinalExamBinding((RelativeLayout) rootView, doFinalExamListeningPlayView,
          doFinalSlidListView);
    }
    // The stored id becomes a package:type/entry name, so a missing list is reported as
    // "...:id/do_final_slidListView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
