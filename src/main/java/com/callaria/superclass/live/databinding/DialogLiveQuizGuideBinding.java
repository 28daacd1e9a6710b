/*
 * Binds the quiz guide dialog layout, whose one required child is the dialog_know text view.
 * bind() needs a single lookup, so one null check throws with that id's resource name.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class DialogLiveQuizGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogKnow;

  private DialogLiveQuizGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogKnow) {
    this.rootView = rootView;
    this.dialogKnow = dialogKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveQuizGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveQuizGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but attach set to false. addView below
    // attaches when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_live_quiz_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveQuizGuideBinding bind(@NonNull View rootView) {
    int id = R.id.dialog_know;
    // Searches below the root only, so the root itself can never match this id.
    TextView dialogKnow = ViewBindings.findChildViewById(rootView, id);
    if (dialogKnow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new DialogLiveQuizGuideBinding((LinearLayout) rootView, dialogKnow);
  }
}
