/*
 * Binds the child views of the course_live_reservable_doing_phase_view layout to typed public
 * fields, so callers can reach them without looking them up themselves. inflate adds the layout's
 * contents to a parent the caller supplies and then passes that parent to bind, which makes the
 * parent the binding's root. bind looks up each required id in a fixed order and builds the
 * binding only when all nine are found. The first id that is absent ends the search and becomes a
 * NullPointerException that names it.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class CourseLiveReservableDoingPhaseViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final View mainBg;

  @NonNull
  public final AppCompatImageView phaseIcon;

  @NonNull
  public final AppCompatTextView phaseName;

  @NonNull
  public final TextView playbackBtn;

  @NonNull
  public final ConstraintLayout reserveArea;

  @NonNull
  public final TextView reserveBtn;

  @NonNull
  public final TextView startTime;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private CourseLiveReservableDoingPhaseViewBinding(@NonNull View rootView,
      @NonNull View divider, @NonNull View dividerVertical, @NonNull View mainBg,
      @NonNull AppCompatImageView phaseIcon, @NonNull AppCompatTextView phaseName,
      @NonNull TextView playbackBtn, @NonNull ConstraintLayout reserveArea,
      @NonNull TextView reserveBtn, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerVertical = dividerVertical;
    this.mainBg = mainBg;
    this.phaseIcon = phaseIcon;
    this.phaseName = phaseName;
    this.playbackBtn = playbackBtn;
    this.reserveArea = reserveArea;
    this.reserveBtn = reserveBtn;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLiveReservableDoingPhaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime, so a null parent is rejected
    // here, with a message naming it, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the new views to parent, which is why
    // the next line binds parent rather than the value inflate returns.
    inflater.inflate(R.layout.course_live_reservable_doing_phase_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseLiveReservableDoingPhaseViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_vertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.main_bg;
      View mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.phase_icon;
      // findChildViewById is generic, so a view that has this id but a different class fails with
      // a ClassCastException at this assignment instead of taking the missing-id path.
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

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      return new CourseLiveReservableDoingPhaseViewBinding(rootView, divider, dividerVertical,
          mainBg, phaseIcon, phaseName, playbackBtn, reserveArea, reserveBtn, startTime);
    }
    // For example, if divider and divider_vertical are found but main_bg is not, id still holds
    // R.id.main_bg and the message names it in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
