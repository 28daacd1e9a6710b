/*
 * Binds a select-item layout whose root is a QuestionExerciseSelectItemView to its content and
 * select TextViews. Both inflate overloads pass the inflated tree to bind, which finds both
 * children by id or throws with the first missing id. getRoot returns the root as that widget
 * type, so callers get it without a cast.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.QuestionExerciseSelectItemView;

public final class ViewExerciseQuestionexerciseselectitemviewBinding implements ViewBinding {
  /**
   * Typed as the custom item widget rather than a plain layout, so the layout's top element must
   * be that class.
   */
  @NonNull
  private final QuestionExerciseSelectItemView rootView;

  @NonNull
  public final TextView selectitemviewContentView;

  @NonNull
  public final TextView selectitemviewSelectView;

  private ViewExerciseQuestionexerciseselectitemviewBinding(
      @NonNull QuestionExerciseSelectItemView rootView,
      @NonNull TextView selectitemviewContentView, @NonNull TextView selectitemviewSelectView) {
    this.rootView = rootView;
    this.selectitemviewContentView = selectitemviewContentView;
    this.selectitemviewSelectView = selectitemviewSelectView;
  }

  @Override
  @NonNull
  public QuestionExerciseSelectItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseQuestionexerciseselectitemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseQuestionexerciseselectitemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_exercise_questionexerciseselectitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseQuestionexerciseselectitemviewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The content view is checked first, so if both TextViews are missing, the message names
      // selectitemview_content_view.
      id = R.id.selectitemview_content_view;
      TextView selectitemviewContentView = ViewBindings.findChildViewById(rootView, id);
      if (selectitemviewContentView == null) {
        break missingId;
      }

      id = R.id.selectitemview_select_view;
      TextView selectitemviewSelectView = ViewBindings.findChildViewById(rootView, id);
      if (selectitemviewSelectView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a QuestionExerciseSelectItemView,
      // for example when bind is called on an unrelated tree.
      return new ViewExerciseQuestionexerciseselectitemviewBinding((QuestionExerciseSelectItemView) rootView,
          selectitemviewContentView, selectitemviewSelectView);
    }
    // Looks up the name of the id left by the failed check, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
