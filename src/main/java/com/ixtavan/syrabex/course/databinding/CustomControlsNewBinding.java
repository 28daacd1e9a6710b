/*
 * Gives typed access to the thirteen required children of a ConstraintLayout overlay that holds
 * play and pause images, a SeekBar, position, duration and definition texts, a lock image and a
 * back image, along with layout helpers. Both inflate overloads end in bind, which checks each id
 * in the order declared and stops at the first absent one, throwing a NullPointerException with
 * that id's resource name. When every id resolves, bind casts the root to ConstraintLayout and
 * stores each child in a final field that is never reassigned.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class CustomControlsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alivcScreenLock;

  @NonNull
  public final ImageView controlBack;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling it
   * shows or hides those controls together.
   */
  @NonNull
  public final Group controllerGroup;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView exoDefinition;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoPause;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final SeekBar exoProgress;

  /**
   * A Guideline is an invisible ConstraintLayout anchor that only positions other views and draws
   * nothing itself.
   */
  @NonNull
  public final Guideline guideLineBegin;

  /**
   * Typed only as View, so any widget-specific method would need a cast.
   */
  @NonNull
  public final View pivot;

  @NonNull
  public final View space;

  private CustomControlsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alivcScreenLock, @NonNull ImageView controlBack,
      @NonNull Group controllerGroup, @NonNull TextView divider, @NonNull TextView exoDefinition,
      @NonNull TextView exoDuration, @NonNull ImageView exoPause, @NonNull ImageView exoPlay,
      @NonNull TextView exoPosition, @NonNull SeekBar exoProgress,
      @NonNull Guideline guideLineBegin, @NonNull View pivot, @NonNull View space) {
    this.rootView = rootView;
    this.alivcScreenLock = alivcScreenLock;
    this.controlBack = controlBack;
    this.controllerGroup = controllerGroup;
    this.divider = divider;
    this.exoDefinition = exoDefinition;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.guideLineBegin = guideLineBegin;
    this.pivot = pivot;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomControlsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CustomControlsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout's own root comes back and is passed to
    // bind; parent only contributes layout params unless attachment is requested below.
    View root = inflater.inflate(R.layout.custom_controls_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; a tree whose root is any other type fails with
   * ClassCastException at construction, even when every child is found.
   */
  @NonNull
  public static CustomControlsNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so the failure path after the labeled block can name the view
      // that was missing.
      id = R.id.alivc_screen_lock;
      ImageView alivcScreenLock = ViewBindings.findChildViewById(rootView, id);
      if (alivcScreenLock == null) {
        break missingId;
      }

      id = R.id.controlBack;
      ImageView controlBack = ViewBindings.findChildViewById(rootView, id);
      if (controlBack == null) {
        break missingId;
      }

      id = R.id.controllerGroup;
      Group controllerGroup = ViewBindings.findChildViewById(rootView, id);
      if (controllerGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exo_definition;
      TextView exoDefinition = ViewBindings.findChildViewById(rootView, id);
      if (exoDefinition == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageView exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.guideLineBegin;
      Guideline guideLineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guideLineBegin == null) {
        break missingId;
      }

      id = R.id.pivot;
      View pivot = ViewBindings.findChildViewById(rootView, id);
      if (pivot == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new CustomControlsNewBinding((ConstraintLayout) rootView, alivcScreenLock, controlBack,
          controllerGroup, divider, exoDefinition, exoDuration, exoPause, exoPlay, exoPosition,
          exoProgress, guideLineBegin, pivot, space);
    }
    // For example, if exo_progress is absent, nine lookups pass, id is left at R.id.exo_progress,
    // and the message ends with ":id/exo_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
