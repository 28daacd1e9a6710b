/*
 * Binds the exercise card grid item layout, resolving its root RelativeLayout plus four
 * descendants: the revised ImageView, the rl_exercise_view container, and the index and status
 * text views. inflate builds the view tree and hands it to bind. bind looks up each descendant by
 * id in a fixed order and fails on the first one that is absent, so a binding never holds a null
 * field. The root is cast to RelativeLayout, so binding a view of another type throws
 * ClassCastException.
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

public final class ItemGridviewExerciseCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewRevised;

  @NonNull
  public final RelativeLayout rlExerciseView;

  @NonNull
  public final AppCompatTextView textViewExerciseIndex;

  @NonNull
  public final AppCompatTextView textViewExerciseStatus;

  private ItemGridviewExerciseCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewRevised, @NonNull RelativeLayout rlExerciseView,
      @NonNull AppCompatTextView textViewExerciseIndex,
      @NonNull AppCompatTextView textViewExerciseStatus) {
    this.rootView = rootView;
    this.imageViewRevised = imageViewRevised;
    this.rlExerciseView = rlExerciseView;
    this.textViewExerciseIndex = textViewExerciseIndex;
    this.textViewExerciseStatus = textViewExerciseStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewExerciseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewExerciseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below, and only
    // when the flag is set. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gridview_exercise_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewExerciseCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a step breaks out, id still names that view.
    // For example, if text_view_exercise_index is absent, the exception message ends with its
    // resource name and the status view is never searched.
    missingId: {
      id = R.id.image_view_revised;
      ImageView imageViewRevised = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRevised == null) {
        break missingId;
      }

      id = R.id.rl_exercise_view;
      RelativeLayout rlExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (rlExerciseView == null) {
        break missingId;
      }

      id = R.id.text_view_exercise_index;
      AppCompatTextView textViewExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseIndex == null) {
        break missingId;
      }

      id = R.id.text_view_exercise_status;
      AppCompatTextView textViewExerciseStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseStatus == null) {
        break missingId;
      }

      return new ItemGridviewExerciseCardBinding((RelativeLayout) rootView, imageViewRevised,
          rlExerciseView, textViewExerciseIndex, textViewExerciseStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
