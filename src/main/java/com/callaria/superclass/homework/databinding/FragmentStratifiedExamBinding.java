/*
 * Wraps the fragment_stratified_exam layout, whose RelativeLayout root holds an
 * ExamListeningPlayView and a SlidBotomListView, so code reaches them by field. inflate produces
 * the view tree from the layout resource and always finishes in bind. bind can also be used alone
 * on a root inflated elsewhere. bind finds the two children in order and calls the private
 * constructor only after both are found, so every field is non-null.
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

public final class FragmentStratifiedExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView stratifiedExamListeningPlayView;

  @NonNull
  public final SlidBotomListView stratifiedExamSlidListView;

  private FragmentStratifiedExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView stratifiedExamListeningPlayView,
      @NonNull SlidBotomListView stratifiedExamSlidListView) {
    this.rootView = rootView;
    this.stratifiedExamListeningPlayView = stratifiedExamListeningPlayView;
    this.stratifiedExamSlidListView = stratifiedExamSlidListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStratifiedExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStratifiedExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the root. The manual addView below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_stratified_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStratifiedExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The play view is looked up first. If it is absent, the message names
      // stratified_exam_listening_play_view and the list lookup is skipped.
      id = R.id.stratified_exam_listening_play_view;
      ExamListeningPlayView stratifiedExamListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamListeningPlayView == null) {
        break missingId;
      }

      id = R.id.stratified_exam_slidListView;
      SlidBotomListView stratifiedExamSlidListView = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamSlidListView == null) {
        break missingId;
      }

      return new FragmentStratifiedExamBinding((RelativeLayout) rootView,
          stratifiedExamListeningPlayView, stratifiedExamSlidListView);
    }
    // This line runs only after a break, because success returns from inside the block; id then
    // holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
