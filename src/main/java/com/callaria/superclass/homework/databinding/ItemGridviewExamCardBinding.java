/*
 * Holds typed references into the exam card grid item layout: the RelativeLayout root and the
 * AppCompatTextView text_view_exercise_index inside it. Callers either inflate the layout through
 * an inflate overload or pass an already inflated view to bind. Both routes end in bind, which
 * resolves the child once so later access needs no id lookups.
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

public final class ItemGridviewExamCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView textViewExerciseIndex;

  private ItemGridviewExamCardBinding(@NonNull RelativeLayout rootView,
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
  public static ItemGridviewExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from parent without
    // being added yet. attachToParent true with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.item_gridview_exam_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewExamCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block leaves id holding the lookup that failed. The code after
    // the block turns that id into an error naming the resource.
    missingId: {
      id = R.id.text_view_exercise_index;
      AppCompatTextView textViewExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseIndex == null) {
        break missingId;
      }

      return new ItemGridviewExamCardBinding((RelativeLayout) rootView, textViewExerciseIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
