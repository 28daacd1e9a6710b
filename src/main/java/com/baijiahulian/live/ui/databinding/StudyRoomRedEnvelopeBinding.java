/*
 * Holds the seven child views of the study_room_red_envelope layout under a ConstraintLayout root:
 * three AppCompatImageViews, two AppCompatTextViews, a RelativeLayout and a ProgressBar. The
 * inflate overloads create the tree without attaching it, attach it to a parent on request, and
 * pass the root to bind. bind can also wrap a view inflated elsewhere. bind looks the children up
 * one by one and constructs the holder only when all seven are present, so every public field is
 * non-null for the life of the holder.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class StudyRoomRedEnvelopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView studyRoomRedEnvelopeClose;

  @NonNull
  public final AppCompatTextView studyRoomRedEnvelopeCountView;

  /**
   * A RelativeLayout rather than an image view, so it is a ViewGroup that can hold children of its
   * own. bind checks only that it exists, not what it contains.
   */
  @NonNull
  public final RelativeLayout studyRoomRedEnvelopeIcBg;

  @NonNull
  public final AppCompatImageView studyRoomRedEnvelopeOpen;

  /**
   * Only the view reference is kept here. Its range and progress come from the layout or from
   * callers, since bind only resolves the view.
   */
  @NonNull
  public final ProgressBar studyRoomRedEnvelopeProgressBar;

  @NonNull
  public final AppCompatTextView studyRoomRedEnvelopeTip;

  @NonNull
  public final AppCompatImageView studyRoomSuspendRedEnvelope;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private StudyRoomRedEnvelopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView studyRoomRedEnvelopeClose,
      @NonNull AppCompatTextView studyRoomRedEnvelopeCountView,
      @NonNull RelativeLayout studyRoomRedEnvelopeIcBg,
      @NonNull AppCompatImageView studyRoomRedEnvelopeOpen,
      @NonNull ProgressBar studyRoomRedEnvelopeProgressBar,
      @NonNull AppCompatTextView studyRoomRedEnvelopeTip,
      @NonNull AppCompatImageView studyRoomSuspendRedEnvelope) {
    this.rootView = rootView;
    this.studyRoomRedEnvelopeClose = studyRoomRedEnvelopeClose;
    this.studyRoomRedEnvelopeCountView = studyRoomRedEnvelopeCountView;
    this.studyRoomRedEnvelopeIcBg = studyRoomRedEnvelopeIcBg;
    this.studyRoomRedEnvelopeOpen = studyRoomRedEnvelopeOpen;
    this.studyRoomRedEnvelopeProgressBar = studyRoomRedEnvelopeProgressBar;
    this.studyRoomRedEnvelopeTip = studyRoomRedEnvelopeTip;
    this.studyRoomSuspendRedEnvelope = studyRoomSuspendRedEnvelope;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyRoomRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyRoomRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated ConstraintLayout itself instead of parent, which bind
    // needs for its root cast. Parent only contributes layout params until addView runs.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.study_room_red_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyRoomRedEnvelopeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The seven lookups run in this fixed order and stop at the first miss, leaving id at that
      // lookup's value. For example, if the first four succeed and the progress bar is absent, the
      // message names study_room_red_envelope_progress_bar. Views after the miss are never
      // searched.
      id = R.id.study_room_red_envelope_close;
      AppCompatImageView studyRoomRedEnvelopeClose = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRedEnvelopeClose == null) {
        break missingId;
      }

      id = R.id.study_room_red_envelope_count_view;
      AppCompatTextView studyRoomRedEnvelopeCountView = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRedEnvelopeCountView == null) {
        break missingId;
      }

      id = R.id.study_room_red_envelope_ic_bg;
      RelativeLayout studyRoomRedEnvelopeIcBg = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRedEnvelopeIcBg == null) {
        break missingId;
      }

      id = R.id.study_room_red_envelope_open;
      AppCompatImageView studyRoomRedEnvelopeOpen = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRedEnvelopeOpen == null) {
        break missingId;
      }

      id = R.id.study_room_red_envelope_progress_bar;
      ProgressBar studyRoomRedEnvelopeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRedEnvelopeProgressBar == null) {
        break missingId;
      }

      id = R.id.study_room_red_envelope_tip;
      AppCompatTextView studyRoomRedEnvelopeTip = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRedEnvelopeTip == null) {
        break missingId;
      }

      id = R.id.study_room_suspend_red_envelope;
      AppCompatImageView studyRoomSuspendRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomSuspendRedEnvelope == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new StudyRoomRedEnvelopeBinding((ConstraintLayout) rootView,
          studyRoomRedEnvelopeClose, studyRoomRedEnvelopeCountView, studyRoomRedEnvelopeIcBg,
          studyRoomRedEnvelopeOpen, studyRoomRedEnvelopeProgressBar, studyRoomRedEnvelopeTip,
          studyRoomSuspendRedEnvelope);
    }
    // getResourceName turns the int id into a readable package:type/entry name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
