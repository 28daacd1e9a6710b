/*
 * Binds the pad variant of the playback speed sheet, inflated from
 * R.layout.bottom_sheet_playback_speed_pad, to a close image, a RadioGroup and six RadioButtons
 * with ids speed_0_5 through speed_2_0. bind checks the same eight ids in the same order as
 * BottomSheetPlaybackSpeedBinding and builds the binding only when all are found. It throws with
 * the first missing id's resource name otherwise. The pad layout therefore has to contain every
 * one of these ids for bind to succeed.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class BottomSheetPlaybackSpeedPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  /**
   * Bound to id speed_0_5; field names drop the underscores of the ids, so speed075 is speed_0_75.
   */
  @NonNull
  public final RadioButton speed05;

  @NonNull
  public final RadioButton speed075;

  @NonNull
  public final RadioButton speed10;

  @NonNull
  public final RadioButton speed125;

  @NonNull
  public final RadioButton speed15;

  @NonNull
  public final RadioButton speed20;

  /**
   * Found from the root like the buttons, not used to locate them; it is looked up last.
   */
  @NonNull
  public final RadioGroup speedRadioGroup;

  private BottomSheetPlaybackSpeedPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeView, @NonNull RadioButton speed05, @NonNull RadioButton speed075,
      @NonNull RadioButton speed10, @NonNull RadioButton speed125, @NonNull RadioButton speed15,
      @NonNull RadioButton speed20, @NonNull RadioGroup speedRadioGroup) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.speed05 = speed05;
    this.speed075 = speed075;
    this.speed10 = speed10;
    this.speed125 = speed125;
    this.speed15 = speed15;
    this.speed20 = speed20;
    this.speedRadioGroup = speedRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlaybackSpeedPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlaybackSpeedPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; with attachToParent true, addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_playback_speed_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlaybackSpeedPadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close view, buttons, then group, each setting id first, so a break leaves id
    // naming the first view not found; for example, a missing closeView stops the search before
    // any button is checked.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.speed_0_5;
      RadioButton speed05 = ViewBindings.findChildViewById(rootView, id);
      if (speed05 == null) {
        break missingId;
      }

      id = R.id.speed_0_75;
      RadioButton speed075 = ViewBindings.findChildViewById(rootView, id);
      if (speed075 == null) {
        break missingId;
      }

      id = R.id.speed_1_0;
      RadioButton speed10 = ViewBindings.findChildViewById(rootView, id);
      if (speed10 == null) {
        break missingId;
      }

      id = R.id.speed_1_25;
      RadioButton speed125 = ViewBindings.findChildViewById(rootView, id);
      if (speed125 == null) {
        break missingId;
      }

      id = R.id.speed_1_5;
      RadioButton speed15 = ViewBindings.findChildViewById(rootView, id);
      if (speed15 == null) {
        break missingId;
      }

      id = R.id.speed_2_0;
      RadioButton speed20 = ViewBindings.findChildViewById(rootView, id);
      if (speed20 == null) {
        break missingId;
      }

      id = R.id.speedRadioGroup;
      RadioGroup speedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedRadioGroup == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new BottomSheetPlaybackSpeedPadBinding((ConstraintLayout) rootView, closeView, speed05,
          speed075, speed10, speed125, speed15, speed20, speedRadioGroup);
    }
    // The resource name makes the message readable instead of reporting a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
