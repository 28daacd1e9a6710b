/*
 * Binds the six child views of the course_live_reservable_predone_phase_view layout to typed
 * public fields, including a FontTextView from the common library. inflate attaches the layout to
 * a caller-given parent and binds that parent, while bind works on any view holding the ids. bind
 * checks count_down_view through top in order and stops at the first missing id, which it names in
 * a NullPointerException.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class CourseLiveReservablePredonePhaseViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView countDownView;

  @NonNull
  public final AppCompatImageView phaseIcon;

  @NonNull
  public final AppCompatTextView phaseName;

  @NonNull
  public final TextView reserveView;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView top;

  /**
   * The constructor is private; bind is the only caller, and it passes only views it has found, so
   * none of the fields can be null.
   */
  private CourseLiveReservablePredonePhaseViewBinding(@NonNull View rootView,
      @NonNull FontTextView countDownView, @NonNull AppCompatImageView phaseIcon,
      @NonNull AppCompatTextView phaseName, @NonNull TextView reserveView,
      @NonNull TextView startTime, @NonNull ImageView top) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.phaseIcon = phaseIcon;
    this.phaseName = phaseName;
    this.reserveView = reserveView;
    this.startTime = startTime;
    this.top = top;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLiveReservablePredonePhaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not reject nulls at runtime, so this check throws with the parameter name
    // before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, and parent, not a new view, becomes the root that
    // bind searches and getRoot returns.
    inflater.inflate(R.layout.course_live_reservable_predone_phase_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseLiveReservablePredonePhaseViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.count_down_view;
      // The generic lookup is cast to FontTextView here, so the view with this id must be that
      // class or a subclass, or a ClassCastException is thrown.
      FontTextView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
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

      id = R.id.reserve_view;
      TextView reserveView = ViewBindings.findChildViewById(rootView, id);
      if (reserveView == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new CourseLiveReservablePredonePhaseViewBinding(rootView, countDownView, phaseIcon,
          phaseName, reserveView, startTime, top);
    }
    // Here id is the first id that lookup failed on; for example, a missing reserve_view yields a
    // message naming R.id.reserve_view in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
