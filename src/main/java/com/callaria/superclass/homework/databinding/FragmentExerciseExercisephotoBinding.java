/*
 * Binds the layout fragment_exercise_exercisephoto to typed fields. inflate builds the tree and
 * hands its root to bind. bind finds an ImageView, a TextView and a JCameraView by id and wraps
 * them with the RelativeLayout root. The lookups run in a fixed order, and the first absent id
 * ends them with a NullPointerException that names that id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.view.JCameraView;

public final class FragmentExerciseExercisephotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exercisephotoCloseView;

  @NonNull
  public final TextView exercisephotoConfirmView;

  /**
   * Holds the JCameraView found under id jcameraview; the variable's type decides the cast made
   * during lookup.
   */
  @NonNull
  public final JCameraView jcameraview;

  private FragmentExerciseExercisephotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView exercisephotoCloseView, @NonNull TextView exercisephotoConfirmView,
      @NonNull JCameraView jcameraview) {
    this.rootView = rootView;
    this.exercisephotoCloseView = exercisephotoCloseView;
    this.exercisephotoConfirmView = exercisephotoConfirmView;
    this.jcameraview = jcameraview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseExercisephotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseExercisephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. parent still shapes the root's layout
    // params, and addView below attaches it only on request. That request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exercise_exercisephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseExercisephotoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    // Each null check jumps past the constructor call to the error path, so a binding is never
    // built with a missing view.
    missingId: {
      id = R.id.exercisephoto_close_view;
      ImageView exercisephotoCloseView = ViewBindings.findChildViewById(rootView, id);
      if (exercisephotoCloseView == null) {
        break missingId;
      }

      id = R.id.exercisephoto_confirm_view;
      TextView exercisephotoConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (exercisephotoConfirmView == null) {
        break missingId;
      }

      id = R.id.jcameraview;
      JCameraView jcameraview = ViewBindings.findChildViewById(rootView, id);
      if (jcameraview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Another root type fails with ClassCastException after
      // all three lookups succeed.
      return new FragmentExerciseExercisephotoBinding((RelativeLayout) rootView,
          exercisephotoCloseView, exercisephotoConfirmView, jcameraview);
    }
    // With the camera view absent, the message ends in the resource name for jcameraview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
