/*
 * Gives typed access to the one TextView of the error-book text exercise layout, under a
 * LinearLayout root. The inflate overloads funnel into bind, which fails fast with a
 * NullPointerException naming the id if the TextView is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewErrorbookExercisetextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exerciseitemviewTextExerciseView;

  private ViewErrorbookExercisetextviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exerciseitemviewTextExerciseView) {
    this.rootView = rootView;
    this.exerciseitemviewTextExerciseView = exerciseitemviewTextExerciseView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorbookExercisetextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorbookExercisetextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached to it by addView, and only on
    // request, so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_errorbook_exercisetextview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorbookExercisetextviewBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required child, so any break here always reports the text exercise view's
    // id.
    missingId: {
      id = R.id.exerciseitemview_text_exercise_view;
      TextView exerciseitemviewTextExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewTextExerciseView == null) {
        break missingId;
      }

      // The root is cast only after the TextView is found. A non-LinearLayout root therefore
      // surfaces as ClassCastException, not as the missing-view error.
      return new ViewErrorbookExercisetextviewBinding((LinearLayout) rootView,
          exerciseitemviewTextExerciseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
