/*
 * Binds the fragment_extend_exercise_homework layout, a RelativeLayout root holding a
 * CustomListView and a SlidBotomListView, to one holder object. Callers either inflate the layout
 * here or pass an already inflated root to bind. Both paths end in bind, which finds each child by
 * id before it calls the private constructor, so a returned instance always has all three
 * references set.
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
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class FragmentExtendExerciseHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomListView exerciseQuestionList;

  @NonNull
  public final SlidBotomListView slidListView;

  private FragmentExtendExerciseHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomListView exerciseQuestionList, @NonNull SlidBotomListView slidListView) {
    this.rootView = rootView;
    this.exerciseQuestionList = exerciseQuestionList;
    this.slidListView = slidListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtendExerciseHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtendExerciseHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false, so the parent only supplies layout
    // parameters, and it is attached by hand below. When attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_extend_exercise_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtendExerciseHomeworkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends either failed lookup to one shared error path. id keeps the last id
    // tried, so the message names the view that was missing: if exercise_question_list is absent,
    // slidListView is never looked up and the message reports exercise_question_list.
    missingId: {
      id = R.id.exercise_question_list;
      CustomListView exerciseQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (exerciseQuestionList == null) {
        break missingId;
      }

      id = R.id.slidListView;
      SlidBotomListView slidListView = ViewBindings.findChildViewById(rootView, id);
      if (slidListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // both children were found.
      return new FragmentExtendExerciseHomeworkBinding((RelativeLayout) rootView,
          exerciseQuestionList, slidListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
