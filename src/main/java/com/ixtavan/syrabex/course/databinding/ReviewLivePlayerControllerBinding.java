/*
 * Binds the views of the review live player controller layout into typed fields, so callers reach
 * each control without repeated lookups. inflate builds the view tree from the layout, attaches it
 * to the parent if asked, and hands it to bind. bind looks up each required child by ID and builds
 * the binding around the ConstraintLayout root only when all ten are found. The first missing view
 * stops the lookups and raises an exception naming that view's resource ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class ReviewLivePlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alivcScreenLock;

  @NonNull
  public final ImageView controlBack;

  @NonNull
  public final TextView divider;

  @NonNull
  public final FontTextView exoDefinition;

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

  @NonNull
  public final View space;

  /**
   * Private, so bind is the only way to get an instance, and every field is therefore a view that
   * was actually found.
   */
  private ReviewLivePlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alivcScreenLock, @NonNull ImageView controlBack, @NonNull TextView divider,
      @NonNull FontTextView exoDefinition, @NonNull TextView exoDuration,
      @NonNull ImageView exoPause, @NonNull ImageView exoPlay, @NonNull TextView exoPosition,
      @NonNull SeekBar exoProgress, @NonNull View space) {
    this.rootView = rootView;
    this.alivcScreenLock = alivcScreenLock;
    this.controlBack = controlBack;
    this.divider = divider;
    this.exoDefinition = exoDefinition;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewLivePlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewLivePlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the
    // layout root. Passing the parent still lets layout params be generated.
    View root = inflater.inflate(R.layout.review_live_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewLivePlayerControllerBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after any break it still holds the ID whose
    // lookup failed. That ID is what the error message reports.
    int id;
    missingId: {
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

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exo_definition;
      FontTextView exoDefinition = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ReviewLivePlayerControllerBinding((ConstraintLayout) rootView, alivcScreenLock,
          controlBack, divider, exoDefinition, exoDuration, exoPause, exoPlay, exoPosition,
          exoProgress, space);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form, so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
