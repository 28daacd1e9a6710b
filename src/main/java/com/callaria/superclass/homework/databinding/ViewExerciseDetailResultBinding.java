/*
 * Binds the four child views of the view_exercise_detail_result layout, a NestedGridView, an
 * AppCompatImageView and two AppCompatTextViews, to final fields under a LinearLayout root.
 * inflate inflates the layout and hands the root to bind, and bind may also be called on a view
 * that was already inflated. bind checks the four ids in order and either returns a binding with
 * every field set or throws, naming the first id not found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.NestedGridView;

public final class ViewExerciseDetailResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedGridView exerciseDetailResultGvDetailResult;

  @NonNull
  public final AppCompatImageView exerciseDetailResultIvArrow;

  @NonNull
  public final AppCompatTextView exerciseDetailResultTvLook;

  @NonNull
  public final AppCompatTextView exerciseDetailResultTvTitle;

  /**
   * Only bind calls this, so all four views are already non-null. The two AppCompatTextView
   * parameters share a type, so look and title must stay in this order at the call site.
   */
  private ViewExerciseDetailResultBinding(@NonNull LinearLayout rootView,
      @NonNull NestedGridView exerciseDetailResultGvDetailResult,
      @NonNull AppCompatImageView exerciseDetailResultIvArrow,
      @NonNull AppCompatTextView exerciseDetailResultTvLook,
      @NonNull AppCompatTextView exerciseDetailResultTvTitle) {
    this.rootView = rootView;
    this.exerciseDetailResultGvDetailResult = exerciseDetailResultGvDetailResult;
    this.exerciseDetailResultIvArrow = exerciseDetailResultIvArrow;
    this.exerciseDetailResultTvLook = exerciseDetailResultTvLook;
    this.exerciseDetailResultTvTitle = exerciseDetailResultTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseDetailResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseDetailResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; parent, if any, only supplies
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.view_exercise_detail_result, parent, false);
    // attachToParent true requires a non-null parent, and the view is attached before bind
    // validates it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseDetailResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if only the arrow image is absent, the grid
      // lookup succeeds, the second breaks, and the message names exercise_detail_result_iv_arrow.
      id = R.id.exercise_detail_result_gv_detail_result;
      NestedGridView exerciseDetailResultGvDetailResult = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetailResultGvDetailResult == null) {
        break missingId;
      }

      id = R.id.exercise_detail_result_iv_arrow;
      AppCompatImageView exerciseDetailResultIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetailResultIvArrow == null) {
        break missingId;
      }

      id = R.id.exercise_detail_result_tv_look;
      AppCompatTextView exerciseDetailResultTvLook = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetailResultTvLook == null) {
        break missingId;
      }

      id = R.id.exercise_detail_result_tv_title;
      AppCompatTextView exerciseDetailResultTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetailResultTvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ViewExerciseDetailResultBinding((LinearLayout) rootView,
          exerciseDetailResultGvDetailResult, exerciseDetailResultIvArrow,
          exerciseDetailResultTvLook, exerciseDetailResultTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
