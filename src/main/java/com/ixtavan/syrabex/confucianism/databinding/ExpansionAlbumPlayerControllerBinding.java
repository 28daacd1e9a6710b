/*
 * Wraps one inflated player-controller layout and exposes its fifteen required child views as
 * final fields, so callers reach them without repeated lookups. Instances come only from bind,
 * either called directly on an existing view or reached through the inflate overloads, which
 * inflate the layout and then delegate to bind. bind checks every required view in a fixed order
 * and either builds the whole object or throws. A binding therefore never holds a partial set of
 * views. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class ExpansionAlbumPlayerControllerBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept private and handed out through getRoot as a
   * ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null, since the constructor is reached only after all
   * lookups in bind have succeeded.
   */
  @NonNull
  public final ImageView alivcScreenLock;

  @NonNull
  public final ImageView controlBack;

  @NonNull
  public final ConstraintLayout definitionLayout;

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

  /**
   * Declared as SeekBar, so the view with id exo_progress must be a SeekBar or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SeekBar exoProgress;

  @NonNull
  public final AppCompatImageView exoScale;

  @NonNull
  public final FontTextView high;

  @NonNull
  public final FontTextView low;

  @NonNull
  public final FontTextView middle;

  @NonNull
  public final View space;

  /**
   * Private, so bind is the only way in, and bind has already ruled out null for every argument;
   * each reference is stored as given.
   */
  private ExpansionAlbumPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alivcScreenLock, @NonNull ImageView controlBack,
      @NonNull ConstraintLayout definitionLayout, @NonNull TextView divider,
      @NonNull FontTextView exoDefinition, @NonNull TextView exoDuration,
      @NonNull ImageView exoPause, @NonNull ImageView exoPlay, @NonNull TextView exoPosition,
      @NonNull SeekBar exoProgress, @NonNull AppCompatImageView exoScale, @NonNull FontTextView high,
      @NonNull FontTextView low, @NonNull FontTextView middle, @NonNull View space) {
    this.rootView = rootView;
    this.alivcScreenLock = alivcScreenLock;
    this.controlBack = controlBack;
    this.definitionLayout = definitionLayout;
    this.divider = divider;
    this.exoDefinition = exoDefinition;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoScale = exoScale;
    this.high = high;
    this.low = low;
    this.middle = middle;
    this.space = space;
  }

  /**
   * Returns the same instance given to bind, typed so callers can use the ConstraintLayout API
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to interpret them and
   * the caller must supply layout parameters when adding it somewhere.
   */
  @NonNull
  public static ExpansionAlbumPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static ExpansionAlbumPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than parent, which is what
    // bind needs to cast; parent is still used to build suitable layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.expansion_album_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id among rootView's descendants in declaration order and stops at the
   * first one that is absent. The shared id variable always holds the id just tried, so after a
   * break it names the missing view. Example: if alivc_screen_lock through exo_duration are all
   * found but exo_pause is not, id ends as R.id.exo_pause, the later lookups never run, and the
   * message ends with id/exo_pause.
   */
  @NonNull
  public static ExpansionAlbumPlayerControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only when
    // some lookup broke out.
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

      id = R.id.definitionLayout;
      ConstraintLayout definitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (definitionLayout == null) {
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

      id = R.id.exo_scale;
      AppCompatImageView exoScale = ViewBindings.findChildViewById(rootView, id);
      if (exoScale == null) {
        break missingId;
      }

      id = R.id.high;
      FontTextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.low;
      FontTextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.middle;
      FontTextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ExpansionAlbumPlayerControllerBinding((ConstraintLayout) rootView, alivcScreenLock,
          controlBack, definitionLayout, divider, exoDefinition, exoDuration, exoPause, exoPlay,
          exoPosition, exoProgress, exoScale, high, low, middle, space);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message, and it throws its own exception if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's name means a layout lacking any required view is caught at bind
    // time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
