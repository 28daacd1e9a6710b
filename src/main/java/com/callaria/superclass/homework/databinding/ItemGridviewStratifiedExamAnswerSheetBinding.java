/*
 * Binds the stratified exam answer sheet grid item layout, exposing its RelativeLayout root and
 * the text_view_exercise_index text view. Both inflate overloads delegate to bind, so the child is
 * resolved in one place. A layout lacking that view makes binding fail with a NullPointerException
 * naming the id, rather than returning a partly filled binding.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemGridviewStratifiedExamAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView textViewExerciseIndex;

  private ItemGridviewStratifiedExamAnswerSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView textViewExerciseIndex) {
    this.rootView = rootView;
    this.textViewExerciseIndex = textViewExerciseIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewStratifiedExamAnswerSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewStratifiedExamAnswerSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding to it happens on the next lines when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_gridview_stratified_exam_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewStratifiedExamAnswerSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.text_view_exercise_index;
      AppCompatTextView textViewExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a RelativeLayout.
      return new ItemGridviewStratifiedExamAnswerSheetBinding((RelativeLayout) rootView,
          textViewExerciseIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
