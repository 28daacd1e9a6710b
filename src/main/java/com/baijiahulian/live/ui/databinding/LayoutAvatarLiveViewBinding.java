/*
 * Wraps one inflated avatar live-room layout and gives typed references to its 28 required child
 * views, so callers reach each area without their own id lookups. Both inflate overloads build the
 * view tree from R.layout.layout_avatar_live_view and pass its root to bind. bind looks up every
 * required child, checks each for null, and calls the private constructor only when all are found.
 * No lookups happen after construction, so each public field keeps the view found during bind for
 * the life of the binding. A root that lacks any of the children makes bind throw rather than
 * return a partial binding.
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
import com.baijiahulian.live.ui.teamwork.grouping.NavigationSelectorView;
import com.baijiahulian.live.ui.viewsupport.MicrollView;

/**
 * Implements the androidx ViewBinding contract, whose getRoot returns the outermost view; every
 * field is final and set once in the constructor.
 */
public final class LayoutAvatarLiveViewBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot; bind casts it
   * to ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityLiveRoomStartTalk;

  @NonNull
  public final View activityLiveRoomWaterMark;

  @NonNull
  public final NavigationSelectorView avatarLiveViewGroup;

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
   * A Guideline is a ConstraintLayout positioning helper, but bind still requires it in the tree
   * like any other child.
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

  /**
   * Private, so a binding can only come from bind, which has already checked that no argument is
   * null; the parameters follow the same order as the lookups in bind.
   */
  private LayoutAvatarLiveViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityLiveRoomStartTalk, @NonNull View activityLiveRoomWaterMark,
      @NonNull NavigationSelectorView avatarLiveViewGroup,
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
      @NonNull TimeCountDownView liveViewTimeCountDown, @NonNull TextView liveViewVideoSpeakMicrollHint,
      @NonNull FrameLayout newActivityLiveRoomBottomContainerFl,
      @NonNull FrameLayout newActivityLiveRoomTop) {
    this.rootView = rootView;
    this.activityLiveRoomStartTalk = activityLiveRoomStartTalk;
    this.activityLiveRoomWaterMark = activityLiveRoomWaterMark;
    this.avatarLiveViewGroup = avatarLiveViewGroup;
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
  }

  /**
   * Returns the same view on every call: the newly inflated layout root for a binding made by
   * inflate, or the view passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static LayoutAvatarLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because the root is added
   * to it directly.
   */
  @NonNull
  public static LayoutAvatarLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the returned view is the layout's own root, which bind
    // needs; a non-null parent is still given so that the root gets layout parameters produced by
    // that parent.
    View root = inflater.inflate(R.layout.layout_avatar_live_view, parent, false);
    // Adding the root here rather than through the inflater keeps root pointing at the layout root
    // instead of the parent; the add happens before bind, so a missing child throws only after the
    // root is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in a fixed order and builds the binding only if
   * all 28 are found. It also works on a view inflated elsewhere from the same layout, provided
   * rootView is a ConstraintLayout.
   */
  @NonNull
  public static LayoutAvatarLiveViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // A labeled block used as a forward jump: a failed lookup breaks out to the error path with id
    // still holding that child's id, while success returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      // Each id is stored in the shared variable before its lookup, which is what lets the error
      // path name the child that was not found.
      id = R.id.activity_live_room_start_talk;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null for every id when rootView is not a ViewGroup, so
      // such a root is reported as missing this first id. The result is cast to the declared type,
      // so a view of another class under the same id throws ClassCastException here.
      FrameLayout activityLiveRoomStartTalk = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomStartTalk == null) {
        break missingId;
      }

      id = R.id.activity_live_room_water_mark;
      View activityLiveRoomWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaterMark == null) {
        break missingId;
      }

      id = R.id.avatar_live_view_group;
      NavigationSelectorView avatarLiveViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveViewGroup == null) {
        break missingId;
      }

      id = R.id.live_room_alarm_clock_view_container;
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

      // Reached only when all lookups succeeded, so every constructor argument is non-null; the
      // cast relies on the layout root being a ConstraintLayout.
      return new LayoutAvatarLiveViewBinding((ConstraintLayout) rootView, activityLiveRoomStartTalk,
          activityLiveRoomWaterMark, avatarLiveViewGroup, liveRoomAlarmClockViewContainer,
          liveRoomPptLoading, liveRoomPptLoadingIv, liveRoomPptLoadingTv, liveViewCenterRight,
          liveViewClassBell, liveViewDebug, liveViewErrorFl, liveViewEyeCare, liveViewGuideLine,
          liveViewInteractFl, liveViewLeftWaiting, liveViewLoadingFl, liveViewMicrollSpeak,
          liveViewQuickReply, liveViewRemoteFl, liveViewRightWaiting, liveViewRightWaitingGl,
          liveViewRightWaitingTv, liveViewSnapShot, liveViewSnapShotToast, liveViewTimeCountDown,
          liveViewVideoSpeakMicrollHint, newActivityLiveRoomBottomContainerFl, newActivityLiveRoomTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name. For example, if the first ten lookups succeed and
    // live_view_error_fl returns null, id still holds R.id.live_view_error_fl and the message ends
    // with that name. Only the first missing child is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads can fail with it
    // without declaring it; the message carries the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
