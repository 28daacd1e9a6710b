/*
 * Binds the layout dialog_exercise_text, a RelativeLayout that wraps a single NewExerciseTextView,
 * so callers can reach that widget through a typed field. inflate hands the new root to bind,
 * which throws a NullPointerException naming exercisetextview if the widget is absent.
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
import com.callaria.superclass.homework.common.widget.NewExerciseTextView;

public final class DialogExerciseTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NewExerciseTextView exercisetextview;

  private DialogExerciseTextBinding(@NonNull RelativeLayout rootView,
      @NonNull NewExerciseTextView exercisetextview) {
    this.rootView = rootView;
    this.exercisetextview = exercisetextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExerciseTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created with no parent and left detached, for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExerciseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exercise_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExerciseTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.exercisetextview;
      // The lookup returns the found view typed as NewExerciseTextView. A view of another class
      // under this id fails this assignment with ClassCastException instead of reaching the null
      // check.
      NewExerciseTextView exercisetextview = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextview == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout.
      return new DialogExerciseTextBinding((RelativeLayout) rootView, exercisetextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
