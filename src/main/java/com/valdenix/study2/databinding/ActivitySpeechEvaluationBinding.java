/*
 * Binds the activity_speech_evaluation layout, holding its ConstraintLayout root plus three
 * required children: a HeadBar, a RecyclerView and a UiStateView. Both inflate overloads end in
 * bind. bind finds the children in that order and throws with the resource name of the first one
 * missing, so a returned instance always has all three fields set.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivitySpeechEvaluationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBar headBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final UiStateView stateView;

  private ActivitySpeechEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadBar headBar, @NonNull RecyclerView recycleView,
      @NonNull UiStateView stateView) {
    this.rootView = rootView;
    this.headBar = headBar;
    this.recycleView = recycleView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added separately below when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_speech_evaluation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeechEvaluationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.head_bar;
      HeadBar headBar = ViewBindings.findChildViewById(rootView, id);
      if (headBar == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though every child
      // was found.
      return new ActivitySpeechEvaluationBinding((ConstraintLayout) rootView, headBar, recycleView,
          stateView);
    }
    // Example: head_bar is found but recycle_view is not. id holds R.id.recycle_view, the message
    // ends with that id's resource name, and state_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
