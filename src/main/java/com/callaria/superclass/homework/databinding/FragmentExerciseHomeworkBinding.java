/*
 * Binds the layout fragment_exercise_homework to typed fields. inflate builds the tree and passes
 * its root to bind. bind finds four required children by id: a play view, a question list, a slide
 * list and a submit bar. It wraps them with the RelativeLayout root. The ids slidListView and
 * submitbar are also used by fragment_exam, but here submitbar is read as ExerciseSubmitBar. The
 * first absent id ends the lookups with a NullPointerException naming it.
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
import com.callaria.superclass.homework.common.widget.ExerciseSubmitBar;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class FragmentExerciseHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView exerciseListeningPlayView;

  @NonNull
  public final CustomListView exerciseQuestionList;

  @NonNull
  public final SlidBotomListView slidListView;

  /**
   * Typed as ExerciseSubmitBar. A view of another class under submitbar fails at lookup with
   * ClassCastException, not at first use.
   */
  @NonNull
  public final ExerciseSubmitBar submitbar;

  private FragmentExerciseHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView exerciseListeningPlayView,
      @NonNull CustomListView exerciseQuestionList, @NonNull SlidBotomListView slidListView,
      @NonNull ExerciseSubmitBar submitbar) {
    this.rootView = rootView;
    this.exerciseListeningPlayView = exerciseListeningPlayView;
    this.exerciseQuestionList = exerciseQuestionList;
    this.slidListView = slidListView;
    this.submitbar = submitbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attachment comes from addView below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exercise_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseHomeworkBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    // The checks run play view, question list, slide list, then submit bar. If several views are
    // absent, the earliest of these is the one reported.
    missingId: {
      id = R.id.exercise_listening_play_view;
      ExamListeningPlayView exerciseListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseListeningPlayView == null) {
        break missingId;
      }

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

      id = R.id.submitbar;
      ExerciseSubmitBar submitbar = ViewBindings.findChildViewById(rootView, id);
      if (submitbar == null) {
        break missingId;
      }

      // All four views are non-null once control reaches here. The cast still requires a
      // RelativeLayout root.
      return new FragmentExerciseHomeworkBinding((RelativeLayout) rootView,
          exerciseListeningPlayView, exerciseQuestionList, slidListView, submitbar);
    }
    // With the question list absent, id holds R.id.exercise_question_list. Its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
