/*
 * Binds the fragment_detail_exercise_homework layout, whose root is a RelativeLayout. inflate
 * inflates it, adds it to parent only when asked, and passes the root to bind. bind looks up five
 * children by ID in a fixed order and builds the binding only if all of them exist, so every field
 * is non-null once constructed. rlDetailExerciseContainer is not looked up: it is the root view
 * itself, so it and getRoot return the same RelativeLayout object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class FragmentDetailExerciseHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomListView exerciseQuestionList;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies bind; unlike the other
   * children, no cast can fail for it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlDetailExerciseContainer;

  @NonNull
  public final RelativeLayout rlSimilarExercise;

  @NonNull
  public final SlidBotomListView slidListView;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvSimilarExercise;

  private FragmentDetailExerciseHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomListView exerciseQuestionList, @NonNull View line,
      @NonNull RelativeLayout rlDetailExerciseContainer, @NonNull RelativeLayout rlSimilarExercise,
      @NonNull SlidBotomListView slidListView, @NonNull TextView tvCourseTitle,
      @NonNull TextView tvSimilarExercise) {
    this.rootView = rootView;
    this.exerciseQuestionList = exerciseQuestionList;
    this.line = line;
    this.rlDetailExerciseContainer = rlDetailExerciseContainer;
    this.rlSimilarExercise = rlSimilarExercise;
    this.slidListView = slidListView;
    this.tvCourseTitle = tvCourseTitle;
    this.tvSimilarExercise = tvSimilarExercise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailExerciseHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so it can derive the root's layout parameters, while
   * false keeps the return value the layout's own root; attachToParent true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentDetailExerciseHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail_exercise_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailExerciseHomeworkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // If tv_course_title is missing but the four lookups before it succeed, id holds
    // R.id.tv_course_title when the break runs, and tv_similar_exercise is never looked up.
    missingId: {
      id = R.id.exercise_question_list;
      CustomListView exerciseQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (exerciseQuestionList == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException once exercise_question_list and line are found, and before the later
      // IDs are checked.
      RelativeLayout rlDetailExerciseContainer = (RelativeLayout) rootView;

      id = R.id.rl_similar_exercise;
      RelativeLayout rlSimilarExercise = ViewBindings.findChildViewById(rootView, id);
      if (rlSimilarExercise == null) {
        break missingId;
      }

      id = R.id.slidListView;
      SlidBotomListView slidListView = ViewBindings.findChildViewById(rootView, id);
      if (slidListView == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_similar_exercise;
      TextView tvSimilarExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarExercise == null) {
        break missingId;
      }

      return new FragmentDetailExerciseHomeworkBinding((RelativeLayout) rootView,
          exerciseQuestionList, line, rlDetailExerciseContainer, rlSimilarExercise, slidListView,
          tvCourseTitle, tvSimilarExercise);
    }
    // Reached only through a break; getResourceName gives the full package:id/entry name, so the
    // message names the missing view instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
