/*
 * Inflates the course_live_phase_view layout, or wraps an existing copy, and exposes its
 * ConstraintLayout root plus six child views, among them a PhaseView, as public final fields. Both
 * inflate overloads end in bind. bind checks the children in a fixed order, casts the root, and
 * constructs the holder only after every lookup succeeds. A missing child stops the sequence at
 * that point and is reported by its resource name in a NullPointerException, so the message names
 * the first absent view in lookup order.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.view.PhaseView;

public final class CourseLivePhaseViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView livePhaseCountDownView;

  @NonNull
  public final View livePhaseDivider;

  @NonNull
  public final PhaseView livePhasePhaseView;

  /**
   * This is an alias of rootView: bind assigns the cast root to this field, so this field and
   * getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout livePhaseRootView;

  @NonNull
  public final FontTextView livePhaseStatus;

  @NonNull
  public final FontTextView livePhaseTimeView;

  @NonNull
  public final View livePhaseTitleBgView;

  private CourseLivePhaseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView livePhaseCountDownView, @NonNull View livePhaseDivider,
      @NonNull PhaseView livePhasePhaseView, @NonNull ConstraintLayout livePhaseRootView,
      @NonNull FontTextView livePhaseStatus, @NonNull FontTextView livePhaseTimeView,
      @NonNull View livePhaseTitleBgView) {
    this.rootView = rootView;
    this.livePhaseCountDownView = livePhaseCountDownView;
    this.livePhaseDivider = livePhaseDivider;
    this.livePhasePhaseView = livePhasePhaseView;
    this.livePhaseRootView = livePhaseRootView;
    this.livePhaseStatus = livePhaseStatus;
    this.livePhaseTimeView = livePhaseTimeView;
    this.livePhaseTitleBgView = livePhaseTitleBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLivePhaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached view with no layout params derived from a parent, leaving the caller to
    // decide where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseLivePhaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. Adding happens
    // below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.course_live_phase_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseLivePhaseViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.livePhaseCountDownView;
      FontTextView livePhaseCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (livePhaseCountDownView == null) {
        break missingId;
      }

      id = R.id.livePhaseDivider;
      View livePhaseDivider = ViewBindings.findChildViewById(rootView, id);
      if (livePhaseDivider == null) {
        break missingId;
      }

      id = R.id.livePhasePhaseView;
      PhaseView livePhasePhaseView = ViewBindings.findChildViewById(rootView, id);
      if (livePhasePhaseView == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id. A ClassCastException here, for a
      // root that is not a ConstraintLayout, therefore never becomes the missing-view message.
      ConstraintLayout livePhaseRootView = (ConstraintLayout) rootView;

      id = R.id.livePhaseStatus;
      FontTextView livePhaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (livePhaseStatus == null) {
        break missingId;
      }

      id = R.id.livePhaseTimeView;
      FontTextView livePhaseTimeView = ViewBindings.findChildViewById(rootView, id);
      if (livePhaseTimeView == null) {
        break missingId;
      }

      id = R.id.livePhaseTitleBgView;
      View livePhaseTitleBgView = ViewBindings.findChildViewById(rootView, id);
      if (livePhaseTitleBgView == null) {
        break missingId;
      }

      return new CourseLivePhaseViewBinding((ConstraintLayout) rootView, livePhaseCountDownView,
          livePhaseDivider, livePhasePhaseView, livePhaseRootView, livePhaseStatus, livePhaseTimeView,
          livePhaseTitleBgView);
    }
    // For example, if livePhaseStatus is found but livePhaseTimeView is not, id is
    // R.id.livePhaseTimeView and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
