/*
 * Binds the activity_live_room layout to typed fields so callers can reach its views without
 * repeated findViewById calls. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an existing view tree straight to bind. bind looks up
 * every required id under the root in a fixed order, and only when all of them are found does it
 * pass them to the private constructor. The first absent id stops the lookup and is reported in a
 * NullPointerException. After construction the instance holds no other state and only exposes the
 * views it found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.viewsupport.MicrollView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds one reference per required view of the layout plus the root. Every field is final and set
 * once by the constructor, so a binding reflects the view tree it was bound to and is never
 * updated if views are later replaced.
 */
public final class ActivityLiveRoomBinding implements ViewBinding {
  /**
   * The view that was passed to bind, narrowed to RelativeLayout there; getRoot returns this same
   * instance rather than doing a fresh lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the SVGA player's image view, so bind fails with a ClassCastException, not at the
   * null check, if the layout puts a different view class under this id.
   */
  @NonNull
  public final SVGAImageView activityLiveRoomBackgroundClassBell;

  @NonNull
  public final TextView activityLiveRoomBackgroundClassBellMiddleText;

  @NonNull
  public final TextView activityLiveRoomBackgroundClassBellText;

  @NonNull
  public final FrameLayout activityLiveRoomBackgroundContainer;

  @NonNull
  public final FrameLayout activityLiveRoomBottomContainerFl;

  @NonNull
  public final FrameLayout activityLiveRoomBusinessGroupFl;

  @NonNull
  public final FrameLayout activityLiveRoomBusinessPk;

  @NonNull
  public final FrameLayout activityLiveRoomCenterRight;

  @NonNull
  public final FrameLayout activityLiveRoomChatContent;

  @NonNull
  public final TextView activityLiveRoomClassStartTimeCountDown;

  @NonNull
  public final RelativeLayout activityLiveRoomClassStartTimeCountDownRl;

  @NonNull
  public final FrameLayout activityLiveRoomDebug;

  @NonNull
  public final FrameLayout activityLiveRoomError;

  @NonNull
  public final FrameLayout activityLiveRoomEyeCare;

  @NonNull
  public final FrameLayout activityLiveRoomLoading;

  /**
   * MicrollView comes from this module's viewsupport package. Like every field here it is non-null
   * whenever a binding exists, because bind refuses to construct one otherwise.
   */
  @NonNull
  public final MicrollView activityLiveRoomMicrollSpeak;

  @NonNull
  public final RelativeLayout activityLiveRoomPureVideoChat;

  @NonNull
  public final FrameLayout activityLiveRoomScreenShot;

  @NonNull
  public final FrameLayout activityLiveRoomStartTalk;

  @NonNull
  public final FrameLayout activityLiveRoomTop;

  @NonNull
  public final RelativeLayout activityLiveRoomWaitNoticeContainerRl;

  @NonNull
  public final ImageView activityLiveRoomWaitNoticeIv;

  @NonNull
  public final RelativeLayout activityLiveRoomWaitNoticeRl;

  @NonNull
  public final TextView activityLiveRoomWaitNoticeTv;

  /**
   * Declared as plain View, so callers get only View members here and must cast it themselves to
   * use anything more specific.
   */
  @NonNull
  public final View activityLiveRoomWaterMark;

  @NonNull
  public final FrameLayout activityViewQuickReply;

  @NonNull
  public final TextView fragmentVideoSpeakMicrollHint;

  /**
   * Private so that bind is the only way in. It just stores what bind found and does no checks of
   * its own, relying on bind having rejected every null first.
   */
  private ActivityLiveRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull SVGAImageView activityLiveRoomBackgroundClassBell,
      @NonNull TextView activityLiveRoomBackgroundClassBellMiddleText,
      @NonNull TextView activityLiveRoomBackgroundClassBellText,
      @NonNull FrameLayout activityLiveRoomBackgroundContainer,
      @NonNull FrameLayout activityLiveRoomBottomContainerFl,
      @NonNull FrameLayout activityLiveRoomBusinessGroupFl,
      @NonNull FrameLayout activityLiveRoomBusinessPk,
      @NonNull FrameLayout activityLiveRoomCenterRight,
      @NonNull FrameLayout activityLiveRoomChatContent,
      @NonNull TextView activityLiveRoomClassStartTimeCountDown,
      @NonNull RelativeLayout activityLiveRoomClassStartTimeCountDownRl,
      @NonNull FrameLayout activityLiveRoomDebug, @NonNull FrameLayout activityLiveRoomError,
      @NonNull FrameLayout activityLiveRoomEyeCare, @NonNull FrameLayout activityLiveRoomLoading,
      @NonNull MicrollView activityLiveRoomMicrollSpeak,
      @NonNull RelativeLayout activityLiveRoomPureVideoChat,
      @NonNull FrameLayout activityLiveRoomScreenShot,
      @NonNull FrameLayout activityLiveRoomStartTalk, @NonNull FrameLayout activityLiveRoomTop,
      @NonNull RelativeLayout activityLiveRoomWaitNoticeContainerRl,
      @NonNull ImageView activityLiveRoomWaitNoticeIv,
      @NonNull RelativeLayout activityLiveRoomWaitNoticeRl,
      @NonNull TextView activityLiveRoomWaitNoticeTv, @NonNull View activityLiveRoomWaterMark,
      @NonNull FrameLayout activityViewQuickReply,
      @NonNull TextView fragmentVideoSpeakMicrollHint) {
    this.rootView = rootView;
    this.activityLiveRoomBackgroundClassBell = activityLiveRoomBackgroundClassBell;
    this.activityLiveRoomBackgroundClassBellMiddleText = activityLiveRoomBackgroundClassBellMiddleText;
    this.activityLiveRoomBackgroundClassBellText = activityLiveRoomBackgroundClassBellText;
    this.activityLiveRoomBackgroundContainer = activityLiveRoomBackgroundContainer;
    this.activityLiveRoomBottomContainerFl = activityLiveRoomBottomContainerFl;
    this.activityLiveRoomBusinessGroupFl = activityLiveRoomBusinessGroupFl;
    this.activityLiveRoomBusinessPk = activityLiveRoomBusinessPk;
    this.activityLiveRoomCenterRight = activityLiveRoomCenterRight;
    this.activityLiveRoomChatContent = activityLiveRoomChatContent;
    this.activityLiveRoomClassStartTimeCountDown = activityLiveRoomClassStartTimeCountDown;
    this.activityLiveRoomClassStartTimeCountDownRl = activityLiveRoomClassStartTimeCountDownRl;
    this.activityLiveRoomDebug = activityLiveRoomDebug;
    this.activityLiveRoomError = activityLiveRoomError;
    this.activityLiveRoomEyeCare = activityLiveRoomEyeCare;
    this.activityLiveRoomLoading = activityLiveRoomLoading;
    this.activityLiveRoomMicrollSpeak = activityLiveRoomMicrollSpeak;
    this.activityLiveRoomPureVideoChat = activityLiveRoomPureVideoChat;
    this.activityLiveRoomScreenShot = activityLiveRoomScreenShot;
    this.activityLiveRoomStartTalk = activityLiveRoomStartTalk;
    this.activityLiveRoomTop = activityLiveRoomTop;
    this.activityLiveRoomWaitNoticeContainerRl = activityLiveRoomWaitNoticeContainerRl;
    this.activityLiveRoomWaitNoticeIv = activityLiveRoomWaitNoticeIv;
    this.activityLiveRoomWaitNoticeRl = activityLiveRoomWaitNoticeRl;
    this.activityLiveRoomWaitNoticeTv = activityLiveRoomWaitNoticeTv;
    this.activityLiveRoomWaterMark = activityLiveRoomWaterMark;
    this.activityViewQuickReply = activityViewQuickReply;
    this.fragmentVideoSpeakMicrollHint = fragmentVideoSpeakMicrollHint;
  }

  /**
   * Returns the root passed to bind. For inflated bindings this is the freshly inflated layout
   * root, attached to a parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached and gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params suited to it.
    // attachToRoot is always false here and attaching is done below, which keeps bind working on
    // the inflated root rather than on the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_live_room, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException. The single-argument overload never reaches this because it passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all id checks. If one fails, it throws after the root has already been added
    // to the parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere, provided rootView is a RelativeLayout
   * containing every id below.
   */
  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // The labeled block acts as a single failure exit. Each lookup that returns null breaks out,
    // skipping the constructor call and landing on the error path after the block.
    missingId: {
      // id is assigned before every lookup, never after, so it always names the view currently
      // being searched; reordering these two lines would report the previous id on failure.
      id = R.id.activity_live_room_background_class_bell;
      SVGAImageView activityLiveRoomBackgroundClassBell = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBackgroundClassBell == null) {
        break missingId;
      }

      id = R.id.activity_live_room_background_class_bell_middle_text;
      TextView activityLiveRoomBackgroundClassBellMiddleText = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBackgroundClassBellMiddleText == null) {
        break missingId;
      }

      id = R.id.activity_live_room_background_class_bell_text;
      TextView activityLiveRoomBackgroundClassBellText = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBackgroundClassBellText == null) {
        break missingId;
      }

      id = R.id.activity_live_room_background_container;
      FrameLayout activityLiveRoomBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_bottom_container_fl;
      FrameLayout activityLiveRoomBottomContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBottomContainerFl == null) {
        break missingId;
      }

      id = R.id.activity_live_room_business_group_fl;
      FrameLayout activityLiveRoomBusinessGroupFl = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBusinessGroupFl == null) {
        break missingId;
      }

      id = R.id.activity_live_room_business_pk;
      FrameLayout activityLiveRoomBusinessPk = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomBusinessPk == null) {
        break missingId;
      }

      id = R.id.activity_live_room_center_right;
      FrameLayout activityLiveRoomCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomCenterRight == null) {
        break missingId;
      }

      id = R.id.activity_live_room_chat_content;
      FrameLayout activityLiveRoomChatContent = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomChatContent == null) {
        break missingId;
      }

      id = R.id.activity_live_room_class_start_time_count_down;
      TextView activityLiveRoomClassStartTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomClassStartTimeCountDown == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first one in this
      // sequence is reported. For example, if both this id and activity_live_room_debug are
      // absent, the error names this one.
      id = R.id.activity_live_room_class_start_time_count_down_rl;
      RelativeLayout activityLiveRoomClassStartTimeCountDownRl = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomClassStartTimeCountDownRl == null) {
        break missingId;
      }

      id = R.id.activity_live_room_debug;
      FrameLayout activityLiveRoomDebug = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomDebug == null) {
        break missingId;
      }

      id = R.id.activity_live_room_error;
      FrameLayout activityLiveRoomError = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomError == null) {
        break missingId;
      }

      id = R.id.activity_live_room_eye_care;
      FrameLayout activityLiveRoomEyeCare = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomEyeCare == null) {
        break missingId;
      }

      id = R.id.activity_live_room_loading;
      FrameLayout activityLiveRoomLoading = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLoading == null) {
        break missingId;
      }

      id = R.id.activity_live_room_microll_speak;
      MicrollView activityLiveRoomMicrollSpeak = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomMicrollSpeak == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pure_video_chat;
      RelativeLayout activityLiveRoomPureVideoChat = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPureVideoChat == null) {
        break missingId;
      }

      id = R.id.activity_live_room_screen_shot;
      FrameLayout activityLiveRoomScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomScreenShot == null) {
        break missingId;
      }

      id = R.id.activity_live_room_start_talk;
      FrameLayout activityLiveRoomStartTalk = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomStartTalk == null) {
        break missingId;
      }

      // The remaining lookups follow the same pattern. Each typed local also implies a cast, so a
      // mismatched view class fails before its null check is reached.
      id = R.id.activity_live_room_top;
      FrameLayout activityLiveRoomTop = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomTop == null) {
        break missingId;
      }

      id = R.id.activity_live_room_wait_notice_container_rl;
      RelativeLayout activityLiveRoomWaitNoticeContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaitNoticeContainerRl == null) {
        break missingId;
      }

      id = R.id.activity_live_room_wait_notice_iv;
      ImageView activityLiveRoomWaitNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaitNoticeIv == null) {
        break missingId;
      }

      id = R.id.activity_live_room_wait_notice_rl;
      RelativeLayout activityLiveRoomWaitNoticeRl = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaitNoticeRl == null) {
        break missingId;
      }

      id = R.id.activity_live_room_wait_notice_tv;
      TextView activityLiveRoomWaitNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaitNoticeTv == null) {
        break missingId;
      }

      id = R.id.activity_live_room_water_mark;
      View activityLiveRoomWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomWaterMark == null) {
        break missingId;
      }

      id = R.id.activity_view_quick_reply;
      FrameLayout activityViewQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (activityViewQuickReply == null) {
        break missingId;
      }

      // Last check; reaching the return below proves that all required views were found.
      id = R.id.fragment_video_speak_microll_hint;
      TextView fragmentVideoSpeakMicrollHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollHint == null) {
        break missingId;
      }

      // The root itself is cast without a check. A root that is not a RelativeLayout but contains
      // all ids still fails here with a ClassCastException instead of the missing-view error.
      return new ActivityLiveRoomBinding((RelativeLayout) rootView,
          activityLiveRoomBackgroundClassBell, activityLiveRoomBackgroundClassBellMiddleText,
          activityLiveRoomBackgroundClassBellText, activityLiveRoomBackgroundContainer,
          activityLiveRoomBottomContainerFl, activityLiveRoomBusinessGroupFl,
          activityLiveRoomBusinessPk, activityLiveRoomCenterRight, activityLiveRoomChatContent,
          activityLiveRoomClassStartTimeCountDown, activityLiveRoomClassStartTimeCountDownRl,
          activityLiveRoomDebug, activityLiveRoomError, activityLiveRoomEyeCare,
          activityLiveRoomLoading, activityLiveRoomMicrollSpeak, activityLiveRoomPureVideoChat,
          activityLiveRoomScreenShot, activityLiveRoomStartTalk, activityLiveRoomTop,
          activityLiveRoomWaitNoticeContainerRl, activityLiveRoomWaitNoticeIv,
          activityLiveRoomWaitNoticeRl, activityLiveRoomWaitNoticeTv, activityLiveRoomWaterMark,
          activityViewQuickReply, fragmentVideoSpeakMicrollHint);
    }
    // Turns the numeric id into its resource name of the form package:id/entry. For example, a
    // missing debug container yields a name ending in id/activity_live_room_debug, which the
    // message then contains.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
