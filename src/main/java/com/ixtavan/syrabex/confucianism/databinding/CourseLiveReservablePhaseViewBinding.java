/*
 * Binds the child views of the course_live_reservable_phase_view layout, nine of them, to typed
 * public fields. inflate attaches the layout to a given parent and binds that parent as the root,
 * while bind can also be called directly on any view that already contains these ids. The lookups
 * in bind run in a fixed order, from divider through reserve_btn, and a binding is created only
 * when every one of them returns a view. Otherwise, the first id that was not found is reported
 * through a NullPointerException.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class CourseLiveReservablePhaseViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout infoArea;

  @NonNull
  public final AppCompatImageView phaseCheck;

  @NonNull
  public final AppCompatImageView phaseIcon;

  @NonNull
  public final AppCompatTextView phaseName;

  @NonNull
  public final TextView playbackBtn;

  @NonNull
  public final FrameLayout playbackTag;

  @NonNull
  public final ConstraintLayout reserveArea;

  @NonNull
  public final TextView reserveBtn;

  /**
   * This is reached only from bind, after each argument has passed its null check, so every public
   * field of an instance is set.
   */
  private CourseLiveReservablePhaseViewBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ConstraintLayout infoArea, @NonNull AppCompatImageView phaseCheck,
      @NonNull AppCompatImageView phaseIcon, @NonNull AppCompatTextView phaseName,
      @NonNull TextView playbackBtn, @NonNull FrameLayout playbackTag,
      @NonNull ConstraintLayout reserveArea, @NonNull TextView reserveBtn) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoArea = infoArea;
    this.phaseCheck = phaseCheck;
    this.phaseIcon = phaseIcon;
    this.phaseName = phaseName;
    this.playbackBtn = playbackBtn;
    this.playbackTag = playbackTag;
    this.reserveArea = reserveArea;
    this.reserveBtn = reserveBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLiveReservablePhaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check is needed because @NonNull does not stop a null at runtime; it fails
    // early with the parameter name instead of failing later inside inflation or lookup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated children to it, and bind then searches
    // under parent for the ids.
    inflater.inflate(R.layout.course_live_reservable_phase_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseLiveReservablePhaseViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      // Each lookup first stores its id in id, so whichever lookup breaks out leaves the right id
      // for the message below.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_area;
      ConstraintLayout infoArea = ViewBindings.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = R.id.phase_check;
      AppCompatImageView phaseCheck = ViewBindings.findChildViewById(rootView, id);
      if (phaseCheck == null) {
        break missingId;
      }

      id = R.id.phase_icon;
      AppCompatImageView phaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (phaseIcon == null) {
        break missingId;
      }

      id = R.id.phase_name;
      AppCompatTextView phaseName = ViewBindings.findChildViewById(rootView, id);
      if (phaseName == null) {
        break missingId;
      }

      id = R.id.playback_btn;
      TextView playbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (playbackBtn == null) {
        break missingId;
      }

      id = R.id.playback_tag;
      // The result is cast to FrameLayout at this assignment, so a view with this id of any other
      // class causes a ClassCastException rather than a missing-view error.
      FrameLayout playbackTag = ViewBindings.findChildViewById(rootView, id);
      if (playbackTag == null) {
        break missingId;
      }

      id = R.id.reserve_area;
      ConstraintLayout reserveArea = ViewBindings.findChildViewById(rootView, id);
      if (reserveArea == null) {
        break missingId;
      }

      id = R.id.reserve_btn;
      TextView reserveBtn = ViewBindings.findChildViewById(rootView, id);
      if (reserveBtn == null) {
        break missingId;
      }

      return new CourseLiveReservablePhaseViewBinding(rootView, divider, infoArea, phaseCheck,
          phaseIcon, phaseName, playbackBtn, playbackTag, reserveArea, reserveBtn);
    }
    // For example, if reserve_area is absent, the block is left after its check with id equal to
    // R.id.reserve_area, and that resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
