/*
 * Gives typed access to a LinearLayout whose three required children, happy, indifferent and
 * unhappy, are themselves LinearLayouts. bind checks them in that order and throws a
 * NullPointerException naming the first one absent; otherwise it casts the root to LinearLayout
 * and keeps all three.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class DialogLiveCourseFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout happy;

  @NonNull
  public final LinearLayout indifferent;

  @NonNull
  public final LinearLayout unhappy;

  private DialogLiveCourseFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout happy, @NonNull LinearLayout indifferent,
      @NonNull LinearLayout unhappy) {
    this.rootView = rootView;
    this.happy = happy;
    this.indifferent = indifferent;
    this.unhappy = unhappy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveCourseFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveCourseFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; adding it to parent happens
    // only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_live_course_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveCourseFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so the failure message names the child
    // that broke the chain, such as ":id/unhappy" when only that one is absent.
    missingId: {
      id = R.id.happy;
      LinearLayout happy = ViewBindings.findChildViewById(rootView, id);
      if (happy == null) {
        break missingId;
      }

      id = R.id.indifferent;
      LinearLayout indifferent = ViewBindings.findChildViewById(rootView, id);
      if (indifferent == null) {
        break missingId;
      }

      id = R.id.unhappy;
      LinearLayout unhappy = ViewBindings.findChildViewById(rootView, id);
      if (unhappy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot returns; a tree with another
      // root type throws ClassCastException here.
      return new DialogLiveCourseFeedbackBinding((LinearLayout) rootView, happy, indifferent,
          unhappy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
