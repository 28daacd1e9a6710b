/*
 * Holds typed references to the consult screen layout, whose root is a ConstraintLayout containing
 * seventeen views found by id. The one-argument inflate delegates to the three-argument form with
 * no parent. That form inflates detached, optionally adds the root to parent, and then binds the
 * new root. bind looks up each view in field order and stops at the first missing one with a
 * NullPointerException that names it. Only after every lookup succeeds is the root cast and the
 * binding built.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer;

public final class LayoutConsultViewBinding implements ViewBinding {
  /**
   * This is typed as ConstraintLayout because bind casts the root to it. It is a different view
   * from activityConsultContainer, which is looked up below the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityConsultContainer;

  @NonNull
  public final FrameLayout consultViewControlFl;

  @NonNull
  public final FrameLayout consultViewErrorFl;

  @NonNull
  public final FrameLayout consultViewGestureFl;

  @NonNull
  public final FrameLayout consultViewInteractFl;

  @NonNull
  public final FrameLayout consultViewLargeContainer;

  @NonNull
  public final FrameLayout consultViewLoadingFl;

  @NonNull
  public final FrameLayout consultViewLocalFl;

  @NonNull
  public final FrameLayout consultViewRemoteContainer;

  @NonNull
  public final FrameLayout consultViewRemoteFl;

  @NonNull
  public final FrameLayout consultViewSmallContainer;

  @NonNull
  public final FrameLayout consultViewTeacherNoCamera;

  @NonNull
  public final AppCompatImageView consultViewTeacherNoCome;

  @NonNull
  public final FrameLayout liveViewEyeCare;

  @NonNull
  public final FrameLayout liveViewSnapShot;

  @NonNull
  public final TextView liveViewSnapShotToast;

  @NonNull
  public final AlarmClockContainer studyViewAlarmClockViewContainer;

  private LayoutConsultViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityConsultContainer,
      @NonNull FrameLayout consultViewControlFl, @NonNull FrameLayout consultViewErrorFl,
      @NonNull FrameLayout consultViewGestureFl, @NonNull FrameLayout consultViewInteractFl,
      @NonNull FrameLayout consultViewLargeContainer, @NonNull FrameLayout consultViewLoadingFl,
      @NonNull FrameLayout consultViewLocalFl,
      @NonNull FrameLayout consultViewRemoteContainer, @NonNull FrameLayout consultViewRemoteFl,
      @NonNull FrameLayout consultViewSmallContainer,
      @NonNull FrameLayout consultViewTeacherNoCamera,
      @NonNull AppCompatImageView consultViewTeacherNoCome, @NonNull FrameLayout liveViewEyeCare,
      @NonNull FrameLayout liveViewSnapShot, @NonNull TextView liveViewSnapShotToast,
      @NonNull AlarmClockContainer studyViewAlarmClockViewContainer) {
    this.rootView = rootView;
    this.activityConsultContainer = activityConsultContainer;
    this.consultViewControlFl = consultViewControlFl;
    this.consultViewErrorFl = consultViewErrorFl;
    this.consultViewGestureFl = consultViewGestureFl;
    this.consultViewInteractFl = consultViewInteractFl;
    this.consultViewLargeContainer = consultViewLargeContainer;
    this.consultViewLoadingFl = consultViewLoadingFl;
    this.consultViewLocalFl = consultViewLocalFl;
    this.consultViewRemoteContainer = consultViewRemoteContainer;
    this.consultViewRemoteFl = consultViewRemoteFl;
    this.consultViewSmallContainer = consultViewSmallContainer;
    this.consultViewTeacherNoCamera = consultViewTeacherNoCamera;
    this.consultViewTeacherNoCome = consultViewTeacherNoCome;
    this.liveViewEyeCare = liveViewEyeCare;
    this.liveViewSnapShot = liveViewSnapShot;
    this.liveViewSnapShotToast = liveViewSnapShotToast;
    this.studyViewAlarmClockViewContainer = studyViewAlarmClockViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root element's own layout width and height attributes are not resolved
   * against any parent.
   */
  @NonNull
  public static LayoutConsultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static LayoutConsultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes produce matching layout params.
    // attachToRoot is false, so the inflater returns the new root rather than parent, and any
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.layout_consult_view, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the root is already in parent's hierarchy when its
      // children are looked up; bind does not depend on that.
      parent.addView(root);
    }
    // bind searches only under the new root, so views with the same ids elsewhere in parent are
    // never picked up.
    return bind(root);
  }

  /**
   * Seventeen lookups run in field order; the first missing id leaves the labeled block and is
   * reported by name.
   */
  @NonNull
  public static LayoutConsultViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_consult_container;
      ConstraintLayout activityConsultContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityConsultContainer == null) {
        break missingId;
      }

      id = R.id.consult_view_control_fl;
      FrameLayout consultViewControlFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewControlFl == null) {
        break missingId;
      }

      id = R.id.consult_view_error_fl;
      FrameLayout consultViewErrorFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewErrorFl == null) {
        break missingId;
      }

      id = R.id.consult_view_gesture_fl;
      FrameLayout consultViewGestureFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewGestureFl == null) {
        break missingId;
      }

      id = R.id.consult_view_interact_fl;
      FrameLayout consultViewInteractFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewInteractFl == null) {
        break missingId;
      }

      id = R.id.consult_view_large_container;
      FrameLayout consultViewLargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (consultViewLargeContainer == null) {
        break missingId;
      }

      id = R.id.consult_view_loading_fl;
      FrameLayout consultViewLoadingFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewLoadingFl == null) {
        break missingId;
      }

      id = R.id.consult_view_local_fl;
      FrameLayout consultViewLocalFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewLocalFl == null) {
        break missingId;
      }

      id = R.id.consult_view_remote_container;
      FrameLayout consultViewRemoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (consultViewRemoteContainer == null) {
        break missingId;
      }

      id = R.id.consult_view_remote_fl;
      FrameLayout consultViewRemoteFl = ViewBindings.findChildViewById(rootView, id);
      if (consultViewRemoteFl == null) {
        break missingId;
      }

      id = R.id.consult_view_small_container;
      FrameLayout consultViewSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (consultViewSmallContainer == null) {
        break missingId;
      }

      id = R.id.consult_view_teacher_no_camera;
      FrameLayout consultViewTeacherNoCamera = ViewBindings.findChildViewById(rootView, id);
      if (consultViewTeacherNoCamera == null) {
        break missingId;
      }

      // findChildViewById is generic, so if the view under this id is not an AppCompatImageView,
      // the assignment throws ClassCastException rather than the missing-id exception; the same
      // holds for every lookup here.
      id = R.id.consult_view_teacher_no_come;
      AppCompatImageView consultViewTeacherNoCome = ViewBindings.findChildViewById(rootView, id);
      if (consultViewTeacherNoCome == null) {
        break missingId;
      }

      id = R.id.live_view_eye_care;
      FrameLayout liveViewEyeCare = ViewBindings.findChildViewById(rootView, id);
      if (liveViewEyeCare == null) {
        break missingId;
      }

      id = R.id.live_view_snap_shot;
      FrameLayout liveViewSnapShot = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSnapShot == null) {
        break missingId;
      }

      id = R.id.live_view_snap_shot_toast;
      TextView liveViewSnapShotToast = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSnapShotToast == null) {
        break missingId;
      }

      id = R.id.study_view_alarm_clock_view_container;
      AlarmClockContainer studyViewAlarmClockViewContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (studyViewAlarmClockViewContainer == null) {
        break missingId;
      }

      // The root cast comes last, after every child was found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException even when all ids are present.
      return new LayoutConsultViewBinding((ConstraintLayout) rootView, activityConsultContainer,
          consultViewControlFl, consultViewErrorFl, consultViewGestureFl, consultViewInteractFl,
          consultViewLargeContainer, consultViewLoadingFl, consultViewLocalFl,
          consultViewRemoteContainer, consultViewRemoteFl, consultViewSmallContainer,
          consultViewTeacherNoCamera, consultViewTeacherNoCome, liveViewEyeCare, liveViewSnapShot,
          liveViewSnapShotToast, studyViewAlarmClockViewContainer);
    }
    // id still holds the failed lookup, for example R.id.live_view_eye_care if that is the first
    // absent view, and getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
