/*
 * Holds typed references to 28 required views of the layout_live_view hierarchy, whose root is a
 * ConstraintLayout, for the code that drives the live room screen. inflate builds the hierarchy
 * with attachment deferred and passes its root to bind; bind can also be used alone on an existing
 * hierarchy. bind resolves each id in a fixed order and throws NullPointerException naming the
 * first absent one. Only when all 28 are found does it call the private constructor, so every
 * public field of an instance is set once and never reassigned.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer;
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView;
import com.baijiahulian.live.ui.viewsupport.MicrollView;

public final class LayoutLiveViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityLiveRoomStartTalk;

  /**
   * Declared as plain View, so whatever view class the layout puts under this id is accepted.
   */
  @NonNull
  public final View activityLiveRoomWaterMark;

  @NonNull
  public final AlarmClockContainer liveRoomAlarmClockViewContainer;

  @NonNull
  public final ConstraintLayout liveRoomPptLoading;

  @NonNull
  public final ProgressBar liveRoomPptLoadingIv;

  @NonNull
  public final TextView liveRoomPptLoadingTv;

  @NonNull
  public final FrameLayout liveViewCenterRight;

  @NonNull
  public final FrameLayout liveViewClassBell;

  @NonNull
  public final FrameLayout liveViewDebug;

  @NonNull
  public final FrameLayout liveViewErrorFl;

  @NonNull
  public final FrameLayout liveViewEyeCare;

  /**
   * A Guideline takes part in ConstraintLayout positioning. It is looked up and kept like any
   * other child, and its absence also makes bind throw.
   */
  @NonNull
  public final Guideline liveViewGuideLine;

  @NonNull
  public final FrameLayout liveViewInteractFl;

  @NonNull
  public final TextView liveViewLeftWaiting;

  @NonNull
  public final FrameLayout liveViewLoadingFl;

  @NonNull
  public final MicrollView liveViewMicrollSpeak;

  @NonNull
  public final FrameLayout liveViewQuickReply;

  @NonNull
  public final FrameLayout liveViewRemoteFl;

  @NonNull
  public final ConstraintLayout liveViewRightWaiting;

  @NonNull
  public final Guideline liveViewRightWaitingGl;

  @NonNull
  public final TextView liveViewRightWaitingTv;

  @NonNull
  public final FrameLayout liveViewSnapShot;

  @NonNull
  public final TextView liveViewSnapShotToast;

  @NonNull
  public final TimeCountDownView liveViewTimeCountDown;

  @NonNull
  public final TextView liveViewVideoSpeakMicrollHint;

  @NonNull
  public final FrameLayout newActivityLiveRoomBottomContainerFl;

  @NonNull
  public final FrameLayout newActivityLiveRoomTop;

  @NonNull
  public final FrameLayout viewTeamworkNotification;

  /**
   * Reached only from bind, after all 28 lookups have succeeded. The arguments follow the same
   * order as those lookups.
   */
  private LayoutLiveViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityLiveRoomStartTalk, @NonNull View activityLiveRoomWaterMark,
      @NonNull AlarmClockContainer liveRoomAlarmClockViewContainer,
      @NonNull ConstraintLayout liveRoomPptLoading, @NonNull ProgressBar liveRoomPptLoadingIv,
      @NonNull TextView liveRoomPptLoadingTv, @NonNull FrameLayout liveViewCenterRight,
      @NonNull FrameLayout liveViewClassBell, @NonNull FrameLayout liveViewDebug,
      @NonNull FrameLayout liveViewErrorFl, @NonNull FrameLayout liveViewEyeCare,
      @NonNull Guideline liveViewGuideLine, @NonNull FrameLayout liveViewInteractFl,
      @NonNull TextView liveViewLeftWaiting, @NonNull FrameLayout liveViewLoadingFl,
      @NonNull MicrollView liveViewMicrollSpeak, @NonNull FrameLayout liveViewQuickReply,
      @NonNull FrameLayout liveViewRemoteFl, @NonNull ConstraintLayout liveViewRightWaiting,
      @NonNull Guideline liveViewRightWaitingGl, @NonNull TextView liveViewRightWaitingTv,
      @NonNull FrameLayout liveViewSnapShot, @NonNull TextView liveViewSnapShotToast,
      @NonNull TimeCountDownView liveViewTimeCountDown,
      @NonNull TextView liveViewVideoSpeakMicrollHint,
      @NonNull FrameLayout newActivityLiveRoomBottomContainerFl,
      @NonNull FrameLayout newActivityLiveRoomTop,
      @NonNull FrameLayout viewTeamworkNotification) {
    this.rootView = rootView;
    this.activityLiveRoomStartTalk = activityLiveRoomStartTalk;
    this.activityLiveRoomWaterMark = activityLiveRoomWaterMark;
    this.liveRoomAlarmClockViewContainer = liveRoomAlarmClockViewContainer;
    this.liveRoomPptLoading = liveRoomPptLoading;
    this.liveRoomPptLoadingIv = liveRoomPptLoadingIv;
    this.liveRoomPptLoadingTv = liveRoomPptLoadingTv;
    this.liveViewCenterRight = liveViewCenterRight;
    this.liveViewClassBell = liveViewClassBell;
    this.liveViewDebug = liveViewDebug;
    this.liveViewErrorFl = liveViewErrorFl;
    this.liveViewEyeCare = liveViewEyeCare;
    this.liveViewGuideLine = liveViewGuideLine;
    this.liveViewInteractFl = liveViewInteractFl;
    this.liveViewLeftWaiting = liveViewLeftWaiting;
    this.liveViewLoadingFl = liveViewLoadingFl;
    this.liveViewMicrollSpeak = liveViewMicrollSpeak;
    this.liveViewQuickReply = liveViewQuickReply;
    this.liveViewRemoteFl = liveViewRemoteFl;
    this.liveViewRightWaiting = liveViewRightWaiting;
    this.liveViewRightWaitingGl = liveViewRightWaitingGl;
    this.liveViewRightWaitingTv = liveViewRightWaitingTv;
    this.liveViewSnapShot = liveViewSnapShot;
    this.liveViewSnapShotToast = liveViewSnapShotToast;
    this.liveViewTimeCountDown = liveViewTimeCountDown;
    this.liveViewVideoSpeakMicrollHint = liveViewVideoSpeakMicrollHint;
    this.newActivityLiveRoomBottomContainerFl = newActivityLiveRoomBottomContainerFl;
    this.newActivityLiveRoomTop = newActivityLiveRoomTop;
    this.viewTeamworkNotification = viewTeamworkNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself; parent
    // contributes only layout params here.
    View root = inflater.inflate(R.layout.layout_live_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required id is missing, the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      // The check order fixes which id is reported. For example, if live_view_debug and
      // view_teamwork_notification are both missing, the message names only live_view_debug and
      // the lookups after it never run.
      id = R.id.activity_live_room_start_talk;
      // findChildViewById searches below rootView rather than matching rootView itself. The found
      // view is cast to the type of the variable it is assigned to.
      FrameLayout activityLiveRoomStartTalk = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomStartTalk == null) {
        break missingId;
      }

      id = R.id.activity_live_room_water_mark;
      // Because the variable is a plain View, this step can fail only when the id is absent, never
      // because of the view's class.
      View activityLiveRoomWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaterMark == null) {
        break missingId;
      }

      id = R.id.live_room_alarm_clock_view_container;
      // AlarmClockContainer is one of the app's own view classes, as are MicrollView and
      // TimeCountDownView below. The layout must place this class or a subclass under the id.
      // Otherwise the assignment throws ClassCastException instead of the NullPointerException
      // used for absent views.
      AlarmClockContainer liveRoomAlarmClockViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomAlarmClockViewContainer == null) {
        break missingId;
      }

      id = R.id.live_room_ppt_loading;
      ConstraintLayout liveRoomPptLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPptLoading == null) {
        break missingId;
      }

      id = R.id.live_room_ppt_loading_iv;
      ProgressBar liveRoomPptLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPptLoadingIv == null) {
        break missingId;
      }

      id = R.id.live_room_ppt_loading_tv;
      TextView liveRoomPptLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPptLoadingTv == null) {
        break missingId;
      }

      id = R.id.live_view_center_right;
      FrameLayout liveViewCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (liveViewCenterRight == null) {
        break missingId;
      }

      id = R.id.live_view_class_bell;
      FrameLayout liveViewClassBell = ViewBindings.findChildViewById(rootView, id);
      if (liveViewClassBell == null) {
        break missingId;
      }

      id = R.id.live_view_debug;
      FrameLayout liveViewDebug = ViewBindings.findChildViewById(rootView, id);
      if (liveViewDebug == null) {
        break missingId;
      }

      id = R.id.live_view_error_fl;
      FrameLayout liveViewErrorFl = ViewBindings.findChildViewById(rootView, id);
      if (liveViewErrorFl == null) {
        break missingId;
      }

      id = R.id.live_view_eye_care;
      FrameLayout liveViewEyeCare = ViewBindings.findChildViewById(rootView, id);
      if (liveViewEyeCare == null) {
        break missingId;
      }

      id = R.id.live_view_guide_line;
      // Guidelines are resolved by id like ordinary views, so a layout that drops this guideline
      // fails binding as well.
      Guideline liveViewGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (liveViewGuideLine == null) {
        break missingId;
      }

      id = R.id.live_view_interact_fl;
      FrameLayout liveViewInteractFl = ViewBindings.findChildViewById(rootView, id);
      if (liveViewInteractFl == null) {
        break missingId;
      }

      id = R.id.live_view_left_waiting;
      TextView liveViewLeftWaiting = ViewBindings.findChildViewById(rootView, id);
      if (liveViewLeftWaiting == null) {
        break missingId;
      }

      id = R.id.live_view_loading_fl;
      FrameLayout liveViewLoadingFl = ViewBindings.findChildViewById(rootView, id);
      if (liveViewLoadingFl == null) {
        break missingId;
      }

      id = R.id.live_view_microll_speak;
      // The same class rule applies here: the view under live_view_microll_speak must be a
      // MicrollView.
      MicrollView liveViewMicrollSpeak = ViewBindings.findChildViewById(rootView, id);
      if (liveViewMicrollSpeak == null) {
        break missingId;
      }

      id = R.id.live_view_quick_reply;
      FrameLayout liveViewQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (liveViewQuickReply == null) {
        break missingId;
      }

      id = R.id.live_view_remote_fl;
      FrameLayout liveViewRemoteFl = ViewBindings.findChildViewById(rootView, id);
      if (liveViewRemoteFl == null) {
        break missingId;
      }

      id = R.id.live_view_right_waiting;
      ConstraintLayout liveViewRightWaiting = ViewBindings.findChildViewById(rootView, id);
      if (liveViewRightWaiting == null) {
        break missingId;
      }

      id = R.id.live_view_right_waiting_gl;
      Guideline liveViewRightWaitingGl = ViewBindings.findChildViewById(rootView, id);
      if (liveViewRightWaitingGl == null) {
        break missingId;
      }

      id = R.id.live_view_right_waiting_tv;
      TextView liveViewRightWaitingTv = ViewBindings.findChildViewById(rootView, id);
      if (liveViewRightWaitingTv == null) {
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

      id = R.id.live_view_time_count_down;
      // The view under live_view_time_count_down must be a TimeCountDownView, or the typed
      // assignment fails.
      TimeCountDownView liveViewTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (liveViewTimeCountDown == null) {
        break missingId;
      }

      id = R.id.live_view_video_speak_microll_hint;
      TextView liveViewVideoSpeakMicrollHint = ViewBindings.findChildViewById(rootView, id);
      if (liveViewVideoSpeakMicrollHint == null) {
        break missingId;
      }

      id = R.id.new_activity_live_room_bottom_container_fl;
      FrameLayout newActivityLiveRoomBottomContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (newActivityLiveRoomBottomContainerFl == null) {
        break missingId;
      }

      id = R.id.new_activity_live_room_top;
      FrameLayout newActivityLiveRoomTop = ViewBindings.findChildViewById(rootView, id);
      if (newActivityLiveRoomTop == null) {
        break missingId;
      }

      id = R.id.view_teamwork_notification;
      FrameLayout viewTeamworkNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkNotification == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. A different root type
      // throws ClassCastException here, after all child lookups have passed.
      return new LayoutLiveViewBinding((ConstraintLayout) rootView, activityLiveRoomStartTalk,
          activityLiveRoomWaterMark, liveRoomAlarmClockViewContainer, liveRoomPptLoading,
          liveRoomPptLoadingIv, liveRoomPptLoadingTv, liveViewCenterRight, liveViewClassBell,
          liveViewDebug, liveViewErrorFl, liveViewEyeCare, liveViewGuideLine, liveViewInteractFl,
          liveViewLeftWaiting, liveViewLoadingFl, liveViewMicrollSpeak, liveViewQuickReply,
          liveViewRemoteFl, liveViewRightWaiting, liveViewRightWaitingGl, liveViewRightWaitingTv,
          liveViewSnapShot, liveViewSnapShotToast, liveViewTimeCountDown,
          liveViewVideoSpeakMicrollHint, newActivityLiveRoomBottomContainerFl,
          newActivityLiveRoomTop, viewTeamworkNotification);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
