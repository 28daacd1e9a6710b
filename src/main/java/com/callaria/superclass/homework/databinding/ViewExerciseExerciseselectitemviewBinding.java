/*
 * Binds the two child views of the view_exercise_exerciseselectitemview layout, whose root is
 * itself an ExerciseSelectItemView, to final fields. inflate inflates the layout and passes the
 * root to bind. bind finds selectitemviewContentView and selectitemviewSelectView by id and
 * returns a binding only if both exist; otherwise it throws, naming the missing id. getRoot
 * returns the ExerciseSelectItemView.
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

import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.ExerciseSelectItemView;

public final class ViewExerciseExerciseselectitemviewBinding implements ViewBinding {
  /**
   * The layout's top element must be an ExerciseSelectItemView, because bind casts the view it is
   * given to that type.
   */
  @NonNull
  private final ExerciseSelectItemView rootView;

  @NonNull
  public final SuperImageTextView selectitemviewContentView;

  @NonNull
  public final TextView selectitemviewSelectView;

  private ViewExerciseExerciseselectitemviewBinding(@NonNull ExerciseSelectItemView rootView,
      @NonNull SuperImageTextView selectitemviewContentView,
      @NonNull TextView selectitemviewSelectView) {
    this.rootView = rootView;
    this.selectitemviewContentView = selectitemviewContentView;
    this.selectitemviewSelectView = selectitemviewSelectView;
  }

  @Override
  @NonNull
  public ExerciseSelectItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseExerciseselectitemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseExerciseselectitemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the item root rather than parent. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_exercise_exerciseselectitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseExerciseselectitemviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The content view is checked first, so if both views are missing, only
      // selectitemview_content_view is named in the exception.
      id = R.id.selectitemview_content_view;
      SuperImageTextView selectitemviewContentView = ViewBindings.findChildViewById(rootView, id);
      if (selectitemviewContentView == null) {
        break missingId;
      }

      id = R.id.selectitemview_select_view;
      TextView selectitemviewSelectView = ViewBindings.findChildViewById(rootView, id);
      if (selectitemviewSelectView == null) {
        break missingId;
      }

      // The cast to ExerciseSelectItemView runs only after both lookups succeed; a wrong root type
      // then fails with ClassCastException.
      return new ViewExerciseExerciseselectitemviewBinding((ExerciseSelectItemView) rootView,
          selectitemviewContentView, selectitemviewSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
