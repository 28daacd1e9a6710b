/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its one InScrollListView child
 * as a final field. Both inflate overloads and any caller holding an existing root view end in
 * bind, which looks the child up by id. bind either returns a fully filled binding or throws
 * NullPointerException naming the id it could not find.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.InScrollListView;

public final class ViewExerciseQustionselectviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InScrollListView questionviewListview;

  private ViewExerciseQustionselectviewBinding(@NonNull LinearLayout rootView,
      @NonNull InScrollListView questionviewListview) {
    this.rootView = rootView;
    this.questionviewListview = questionviewListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseQustionselectviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseQustionselectviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params, and the returned view is the
    // layout's own root rather than the parent, so bind always receives that root.
    View root = inflater.inflate(R.layout.view_exercise_qustionselectview, parent, false);
    // Calling with attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseQustionselectviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.questionview_listview;
      InScrollListView questionviewListview = ViewBindings.findChildViewById(rootView, id);
      if (questionviewListview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ViewExerciseQustionselectviewBinding((LinearLayout) rootView, questionviewListview
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
