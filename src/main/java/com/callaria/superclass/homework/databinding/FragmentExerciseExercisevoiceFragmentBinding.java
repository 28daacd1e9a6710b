/*
 * Binds the layout fragment_exercise_exercisevoice_fragment to typed fields. inflate builds the
 * tree and passes its root to bind. bind finds eight required children by id and wraps them with a
 * LinearLayout root. These are close and confirm views, photo, text and voice containers, an
 * ExerciseWavRecorderView, and two time TextViews. Unlike the other bindings in this package, the
 * root here is a LinearLayout, and getRoot and the constructor are typed to match.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev2.view.ExerciseWavRecorderView;

public final class FragmentExerciseExercisevoiceFragmentBinding implements ViewBinding {
  /**
   * Holds the tree's root, returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exercisevoiceCloseView;

  @NonNull
  public final TextView exercisevoiceConfirmView;

  @NonNull
  public final LinearLayout exercisevoicePhotoContainer;

  /**
   * Holds the ExerciseWavRecorderView found under exercisevoice_recordview; the lookup casts to
   * this type.
   */
  @NonNull
  public final ExerciseWavRecorderView exercisevoiceRecordview;

  @NonNull
  public final LinearLayout exercisevoiceTextContainer;

  @NonNull
  public final TextView exercisevoiceTimeTipView;

  @NonNull
  public final TextView exercisevoiceTimeView;

  @NonNull
  public final LinearLayout exercisevoiceVoiceContainer;

  private FragmentExerciseExercisevoiceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView exercisevoiceCloseView, @NonNull TextView exercisevoiceConfirmView,
      @NonNull LinearLayout exercisevoicePhotoContainer,
      @NonNull ExerciseWavRecorderView exercisevoiceRecordview,
      @NonNull LinearLayout exercisevoiceTextContainer, @NonNull TextView exercisevoiceTimeTipView,
      @NonNull TextView exercisevoiceTimeView, @NonNull LinearLayout exercisevoiceVoiceContainer) {
    this.rootView = rootView;
    this.exercisevoiceCloseView = exercisevoiceCloseView;
    this.exercisevoiceConfirmView = exercisevoiceConfirmView;
    this.exercisevoicePhotoContainer = exercisevoicePhotoContainer;
    this.exercisevoiceRecordview = exercisevoiceRecordview;
    this.exercisevoiceTextContainer = exercisevoiceTextContainer;
    this.exercisevoiceTimeTipView = exercisevoiceTimeTipView;
    this.exercisevoiceTimeView = exercisevoiceTimeView;
    this.exercisevoiceVoiceContainer = exercisevoiceVoiceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Callers get the LinearLayout type directly, so the root's orientation and children can be
    // used without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentExerciseExercisevoiceFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseExercisevoiceFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent gives the root layout params fitted to parent without
    // attaching it. addView then attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exercise_exercisevoice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseExercisevoiceFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    // A null result at any of the eight steps skips the remaining lookups and the constructor.
    // Control drops to the error path with id naming that step.
    missingId: {
      id = R.id.exercisevoice_close_view;
      ImageView exercisevoiceCloseView = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceCloseView == null) {
        break missingId;
      }

      id = R.id.exercisevoice_confirm_view;
      TextView exercisevoiceConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceConfirmView == null) {
        break missingId;
      }

      id = R.id.exercisevoice_photo_container;
      LinearLayout exercisevoicePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoicePhotoContainer == null) {
        break missingId;
      }

      id = R.id.exercisevoice_recordview;
      // A view of another class under this id throws ClassCastException on assignment, because the
      // lookup casts to the variable's type.
      ExerciseWavRecorderView exercisevoiceRecordview = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceRecordview == null) {
        break missingId;
      }

      id = R.id.exercisevoice_text_container;
      LinearLayout exercisevoiceTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceTextContainer == null) {
        break missingId;
      }

      id = R.id.exercisevoice_time_tip_view;
      TextView exercisevoiceTimeTipView = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceTimeTipView == null) {
        break missingId;
      }

      id = R.id.exercisevoice_time_view;
      TextView exercisevoiceTimeView = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceTimeView == null) {
        break missingId;
      }

      id = R.id.exercisevoice_voice_container;
      LinearLayout exercisevoiceVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceVoiceContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout here. The same tree with a RelativeLayout root would throw
      // ClassCastException after all lookups succeed.
      return new FragmentExerciseExercisevoiceFragmentBinding((LinearLayout) rootView,
          exercisevoiceCloseView, exercisevoiceConfirmView, exercisevoicePhotoContainer,
          exercisevoiceRecordview, exercisevoiceTextContainer, exercisevoiceTimeTipView,
          exercisevoiceTimeView, exercisevoiceVoiceContainer);
    }
    // If the voice container alone is absent, seven lookups pass. The message then names
    // exercisevoice_voice_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
