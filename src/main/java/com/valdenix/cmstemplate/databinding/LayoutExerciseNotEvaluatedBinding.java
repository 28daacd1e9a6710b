/*
 * Binds the three text views of the layout_exercise_not_evaluated layout under a ConstraintLayout
 * root. The inflate overloads inflate the layout and pass its root to bind, which looks up each
 * text view by ID and returns a holder only when all three are present. Otherwise it throws a
 * NullPointerException naming the first ID that was not found.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

/**
 * Fields are final and set once in the private constructor, so the binding cannot be repointed at
 * other views.
 */
public final class LayoutExerciseNotEvaluatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvEvaluateDesc;

  @NonNull
  public final AppCompatTextView tvEvaluateTitle;

  @NonNull
  public final AppCompatTextView tvExecEvaluate;

  private LayoutExerciseNotEvaluatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvEvaluateDesc, @NonNull AppCompatTextView tvEvaluateTitle,
      @NonNull AppCompatTextView tvExecEvaluate) {
    this.rootView = rootView;
    this.tvEvaluateDesc = tvEvaluateDesc;
    this.tvEvaluateTitle = tvEvaluateTitle;
    this.tvExecEvaluate = tvExecEvaluate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseNotEvaluatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseNotEvaluatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams here; attaching happens below and
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_exercise_not_evaluated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseNotEvaluatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // A null lookup breaks out of this block to the error path with id still set to the missing
    // view's ID.
    missingId: {
      // Order matters for the message: tv_evaluate_desc is checked first, so if it and
      // tv_exec_evaluate are both absent, only tv_evaluate_desc is reported.
      id = R.id.tv_evaluate_desc;
      AppCompatTextView tvEvaluateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateDesc == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_title;
      AppCompatTextView tvEvaluateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateTitle == null) {
        break missingId;
      }

      id = R.id.tv_exec_evaluate;
      AppCompatTextView tvExecEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvExecEvaluate == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayoutExerciseNotEvaluatedBinding((ConstraintLayout) rootView, tvEvaluateDesc,
          tvEvaluateTitle, tvExecEvaluate);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
