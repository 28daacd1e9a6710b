/*
 * Binds the layout dialog_exercise_voice, a RelativeLayout holding one NewExerciseWavRecorderView,
 * to a typed field. inflate creates the root without attaching it through the inflater and passes
 * it to bind. bind checks for the recorder view before building the binding.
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
import com.callaria.superclass.homework.common.widget.NewExerciseWavRecorderView;

public final class DialogExerciseVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it is never null once a binding
   * exists.
   */
  @NonNull
  public final NewExerciseWavRecorderView newexercisevoiceview;

  private DialogExerciseVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull NewExerciseWavRecorderView newexercisevoiceview) {
    this.rootView = rootView;
    this.newexercisevoiceview = newexercisevoiceview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExerciseVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExerciseVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the new root, so attaching is
    // done with addView after inflating.
    View root = inflater.inflate(R.layout.dialog_exercise_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExerciseVoiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.newexercisevoiceview;
      NewExerciseWavRecorderView newexercisevoiceview = ViewBindings.findChildViewById(rootView, id);
      if (newexercisevoiceview == null) {
        break missingId;
      }

      // Reached only when the recorder was found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogExerciseVoiceBinding((RelativeLayout) rootView, newexercisevoiceview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
