/*
 * Binds a LinearLayout holding two buttons, one whose id ends in graspView and one ending in
 * learningView. Inflation and direct binding both end in bind, which finds the two buttons by id
 * and throws, naming the missing id, if either is absent.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ViewStatusseclectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button statusselectviewGraspView;

  @NonNull
  public final Button statusselectviewLearningView;

  private ViewStatusseclectViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button statusselectviewGraspView, @NonNull Button statusselectviewLearningView) {
    this.rootView = rootView;
    this.statusselectviewGraspView = statusselectviewGraspView;
    this.statusselectviewLearningView = statusselectviewLearningView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusseclectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusseclectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.view_statusseclect_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusseclectViewBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // The grasp button is checked before the learning button; if both are missing only
      // statusselectview_graspView is named.
      id = R.id.statusselectview_graspView;
      Button statusselectviewGraspView = ViewBindings.findChildViewById(rootView, id);
      if (statusselectviewGraspView == null) {
        break missingId;
      }

      id = R.id.statusselectview_learningView;
      Button statusselectviewLearningView = ViewBindings.findChildViewById(rootView, id);
      if (statusselectviewLearningView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ViewStatusseclectViewBinding((LinearLayout) rootView, statusselectviewGraspView,
          statusselectviewLearningView);
    }
    // id still holds the button id that was not found; its resource name becomes the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
