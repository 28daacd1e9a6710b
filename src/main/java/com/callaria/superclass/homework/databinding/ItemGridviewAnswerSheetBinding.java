/*
 * Binds the item_gridview_answer_sheet layout, whose root is a RelativeLayout, to an ImageView
 * imageViewRevised and an AppCompatTextView textViewExerciseIndex. inflate inflates the layout,
 * attaches it only on request, and calls bind. bind finds the two children by id in that order and
 * throws a NullPointerException with the resource name of the first one absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemGridviewAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewRevised;

  @NonNull
  public final AppCompatTextView textViewExerciseIndex;

  /**
   * Private; bind calls it only once both children were found.
   */
  private ItemGridviewAnswerSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewRevised, @NonNull AppCompatTextView textViewExerciseIndex) {
    this.rootView = rootView;
    this.imageViewRevised = imageViewRevised;
    this.textViewExerciseIndex = textViewExerciseIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false builds layout params for it; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_gridview_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewAnswerSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // If image_view_revised is absent the break happens with id still on it, so
    // text_view_exercise_index is not searched and the message names the first id.
    missingId: {
      id = R.id.image_view_revised;
      ImageView imageViewRevised = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRevised == null) {
        break missingId;
      }

      id = R.id.text_view_exercise_index;
      AppCompatTextView textViewExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemGridviewAnswerSheetBinding((RelativeLayout) rootView, imageViewRevised,
          textViewExerciseIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
