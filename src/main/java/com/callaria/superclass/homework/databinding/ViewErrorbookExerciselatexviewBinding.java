/*
 * Gives typed access to the single QuestionView inside the error-book LaTeX exercise layout, whose
 * root is a LinearLayout. Both inflate overloads inflate the layout detached and pass the root to
 * bind. bind either finds the QuestionView and builds the binding, or throws with the resource
 * name of the missing id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.QuestionView;

public final class ViewErrorbookExerciselatexviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuestionView exerciseitemviewLatexExerciseView;

  private ViewErrorbookExerciselatexviewBinding(@NonNull LinearLayout rootView,
      @NonNull QuestionView exerciseitemviewLatexExerciseView) {
    this.rootView = rootView;
    this.exerciseitemviewLatexExerciseView = exerciseitemviewLatexExerciseView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorbookExerciselatexviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorbookExerciselatexviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_errorbook_exerciselatexview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorbookExerciselatexviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still holding the one required id, so the message
    // names that view.
    missingId: {
      id = R.id.exerciseitemview_latex_exercise_view;
      QuestionView exerciseitemviewLatexExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewLatexExerciseView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException, even
      // though the child lookup already succeeded.
      return new ViewErrorbookExerciselatexviewBinding((LinearLayout) rootView,
          exerciseitemviewLatexExerciseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
