/*
 * Binds a text-entry layout, an EditText plus a finishing TextView under a LinearLayout root, to
 * typed fields. Both inflate overloads hand the inflated tree to bind, which looks up both
 * children and throws with the missing id if either is absent. getRoot returns the root.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExerciseNewexercisetextviewBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must use that type as its top element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText exercisetextviewEdittextView;

  @NonNull
  public final TextView exercisetextviewFinishView;

  private ViewExerciseNewexercisetextviewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText exercisetextviewEdittextView,
      @NonNull TextView exercisetextviewFinishView) {
    this.rootView = rootView;
    this.exercisetextviewEdittextView = exercisetextviewEdittextView;
    this.exercisetextviewFinishView = exercisetextviewFinishView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseNewexercisetextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseNewexercisetextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_exercise_newexercisetextview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseNewexercisetextviewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The EditText is checked first, so if both children are missing, the message names
      // exercisetextview_edittext_view.
      id = R.id.exercisetextview_edittext_view;
      EditText exercisetextviewEdittextView = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextviewEdittextView == null) {
        break missingId;
      }

      id = R.id.exercisetextview_finish_view;
      TextView exercisetextviewFinishView = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextviewFinishView == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded.
      return new ViewExerciseNewexercisetextviewBinding((LinearLayout) rootView,
          exercisetextviewEdittextView, exercisetextviewFinishView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
