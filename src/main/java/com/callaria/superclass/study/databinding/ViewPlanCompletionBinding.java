/*
 * Binds the plan-completion layout, whose ConstraintLayout root holds a PlanCompletionProgress
 * view and a text view. inflate creates the root detached, adds it to parent only when asked, and
 * hands it to bind. bind finds both children by id and stops at the first missing one with a
 * NullPointerException naming it.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.allplan.view.PlanCompletionProgress;
import com.callaria.superclass.study.R;

public final class ViewPlanCompletionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlanCompletionProgress progressPlanCompletion;

  @NonNull
  public final AppCompatTextView tvPlanCompletion;

  private ViewPlanCompletionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlanCompletionProgress progressPlanCompletion,
      @NonNull AppCompatTextView tvPlanCompletion) {
    this.rootView = rootView;
    this.progressPlanCompletion = progressPlanCompletion;
    this.tvPlanCompletion = tvPlanCompletion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params derived from parent, but leaves
    // attaching to the flag check.
    View root = inflater.inflate(R.layout.view_plan_completion, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. The one-argument inflate passes null with false and so never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanCompletionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.progress_plan_completion;
      // The progress view is checked first, so when both children are absent the error names this
      // id.
      PlanCompletionProgress progressPlanCompletion = ViewBindings.findChildViewById(rootView, id);
      if (progressPlanCompletion == null) {
        break missingId;
      }

      id = R.id.tv_plan_completion;
      AppCompatTextView tvPlanCompletion = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCompletion == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ViewPlanCompletionBinding((ConstraintLayout) rootView, progressPlanCompletion,
          tvPlanCompletion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
