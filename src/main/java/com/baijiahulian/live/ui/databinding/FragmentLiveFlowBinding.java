/*
 * Binds the views of the fragment_live_flow layout into one object that holds each view in a final
 * field, so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds 22 child views by id in a fixed order and calls the
 * private constructor only when every one is present. Otherwise it throws, naming the first id it
 * could not find. The root is exposed twice, through getRoot and as containerCl, and an instance
 * keeps no state beyond these references.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.FlowCoinView;
import com.baijiahulian.live.ui.flow.business.view.RoomStateView;
import com.baijiahulian.live.ui.flow.module.teamwork.view.CutoutBackgroundView;
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamGroupStateView;
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeammatesContainerView;
import com.baijiahulian.live.ui.flow.widget.FlagProgressView;
import com.valravia.android.zenberix.common.discuss.barrage.BarrageView;
import com.valravia.android.zenberix.common.discuss.chat.FlowChatView;
import com.valravia.android.zenberix.common.discuss.widget.PreviewImageLayout;
import com.valravia.android.zenberix.common.support.controller.ControlPanel;
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout;
import com.valravia.android.zenberix_basesdk.widget.InteractiveFullContainerLayout;
import com.valravia.android.zenberix_basesdk.widget.roundedimageview.RoundedImageView;

public final class FragmentLiveFlowBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as containerCl, because bind casts the one inflated
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarrageView barrageView;

  @NonNull
  public final FrameLayout chatDisplayContainer;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerCl;

  @NonNull
  public final CutoutBackgroundView cutoutBackgroundView;

  @NonNull
  public final AppCompatImageView emptyTeacherIv;

  @NonNull
  public final AppCompatTextView emptyTeacherTv;

  @NonNull
  public final FlagProgressView flagProgressView;

  @NonNull
  public final View flexgroupBackgroundView;

  @NonNull
  public final FlowChatView flowChatView;

  @NonNull
  public final ControlPanel flowControlPanel;

  @NonNull
  public final InteractiveContainerLayout flowInteractiveAboveContainer;

  @NonNull
  public final InteractiveContainerLayout flowInteractiveBelowContainer;

  @NonNull
  public final InteractiveFullContainerLayout flowInteractiveFullContainer;

  @NonNull
  public final FrameLayout flowInteractiveTopContainer;

  @NonNull
  public final InteractiveFullContainerLayout flowInteractiveTopFullContainer;

  @NonNull
  public final FlowCoinView flowLiveCoinView;

  @NonNull
  public final RoundedImageView flowLiveScreenshotPreview;

  @NonNull
  public final RoomStateView flowPlayerStateView;

  @NonNull
  public final TeamGroupStateView flowTeamPlayerStateView;

  @NonNull
  public final TeammatesContainerView flowTeammatesContainer;

  @NonNull
  public final FrameLayout fragmentLiveFlowVideoContainer;

  @NonNull
  public final PreviewImageLayout previewPicLayout;

  @NonNull
  public final FrameLayout viewTeamworkNotification;

  /**
   * Private, so instances come only from bind, which has already null-checked every view; the
   * constructor itself only stores the references and checks nothing.
   */
  private FragmentLiveFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarrageView barrageView, @NonNull FrameLayout chatDisplayContainer,
      @NonNull ConstraintLayout containerCl, @NonNull CutoutBackgroundView cutoutBackgroundView,
      @NonNull AppCompatImageView emptyTeacherIv, @NonNull AppCompatTextView emptyTeacherTv,
      @NonNull FlagProgressView flagProgressView, @NonNull View flexgroupBackgroundView,
      @NonNull FlowChatView flowChatView, @NonNull ControlPanel flowControlPanel,
      @NonNull InteractiveContainerLayout flowInteractiveAboveContainer,
      @NonNull InteractiveContainerLayout flowInteractiveBelowContainer,
      @NonNull InteractiveFullContainerLayout flowInteractiveFullContainer,
      @NonNull FrameLayout flowInteractiveTopContainer,
      @NonNull InteractiveFullContainerLayout flowInteractiveTopFullContainer,
      @NonNull FlowCoinView flowLiveCoinView, @NonNull RoundedImageView flowLiveScreenshotPreview,
      @NonNull RoomStateView flowPlayerStateView,
      @NonNull TeamGroupStateView flowTeamPlayerStateView,
      @NonNull TeammatesContainerView flowTeammatesContainer,
      @NonNull FrameLayout fragmentLiveFlowVideoContainer,
      @NonNull PreviewImageLayout previewPicLayout,
      @NonNull FrameLayout viewTeamworkNotification) {
    this.rootView = rootView;
    this.barrageView = barrageView;
    this.chatDisplayContainer = chatDisplayContainer;
    this.containerCl = containerCl;
    this.cutoutBackgroundView = cutoutBackgroundView;
    this.emptyTeacherIv = emptyTeacherIv;
    this.emptyTeacherTv = emptyTeacherTv;
    this.flagProgressView = flagProgressView;
    this.flexgroupBackgroundView = flexgroupBackgroundView;
    this.flowChatView = flowChatView;
    this.flowControlPanel = flowControlPanel;
    this.flowInteractiveAboveContainer = flowInteractiveAboveContainer;
    this.flowInteractiveBelowContainer = flowInteractiveBelowContainer;
    this.flowInteractiveFullContainer = flowInteractiveFullContainer;
    this.flowInteractiveTopContainer = flowInteractiveTopContainer;
    this.flowInteractiveTopFullContainer = flowInteractiveTopFullContainer;
    this.flowLiveCoinView = flowLiveCoinView;
    this.flowLiveScreenshotPreview = flowLiveScreenshotPreview;
    this.flowPlayerStateView = flowPlayerStateView;
    this.flowTeamPlayerStateView = flowTeamPlayerStateView;
    this.flowTeammatesContainer = flowTeammatesContainer;
    this.fragmentLiveFlowVideoContainer = fragmentLiveFlowVideoContainer;
    this.previewPicLayout = previewPicLayout;
    this.viewTeamworkNotification = viewTeamworkNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. With true, LayoutInflater
    // would return the parent rather than the layout root, and bind needs the layout root. When a
    // parent is given, the root still receives layout params built from the parent, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_live_flow, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException, so callers
    // that ask for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its resource id into id before searching, so a break leaves id holding
    // the first missing view and skips every later lookup. For example, if flow_chat_view is
    // absent, the seven views checked before it are found, id stays R.id.flow_chat_view, and the
    // exception names that id.
    missingId: {
      id = R.id.barrage_view;
      // findChildViewById searches only the descendants of rootView, not rootView itself, which is
      // why the root is bound further down by a cast rather than by its own id.
      BarrageView barrageView = ViewBindings.findChildViewById(rootView, id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.chat_display_container;
      FrameLayout chatDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatDisplayContainer == null) {
        break missingId;
      }

      // Needs no null check since rootView is non-null. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout, and it runs only after the first two lookups
      // succeed, so a missing barrage or chat view is reported first.
      ConstraintLayout containerCl = (ConstraintLayout) rootView;

      id = R.id.cutout_background_view;
      CutoutBackgroundView cutoutBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (cutoutBackgroundView == null) {
        break missingId;
      }

      id = R.id.empty_teacher_iv;
      AppCompatImageView emptyTeacherIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTeacherIv == null) {
        break missingId;
      }

      id = R.id.empty_teacher_tv;
      AppCompatTextView emptyTeacherTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTeacherTv == null) {
        break missingId;
      }

      id = R.id.flag_progress_view;
      FlagProgressView flagProgressView = ViewBindings.findChildViewById(rootView, id);
      if (flagProgressView == null) {
        break missingId;
      }

      id = R.id.flexgroup_background_view;
      View flexgroupBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (flexgroupBackgroundView == null) {
        break missingId;
      }

      id = R.id.flow_chat_view;
      FlowChatView flowChatView = ViewBindings.findChildViewById(rootView, id);
      if (flowChatView == null) {
        break missingId;
      }

      id = R.id.flow_control_panel;
      ControlPanel flowControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (flowControlPanel == null) {
        break missingId;
      }

      id = R.id.flow_interactive_above_container;
      InteractiveContainerLayout flowInteractiveAboveContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowInteractiveAboveContainer == null) {
        break missingId;
      }

      id = R.id.flow_interactive_below_container;
      InteractiveContainerLayout flowInteractiveBelowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowInteractiveBelowContainer == null) {
        break missingId;
      }

      id = R.id.flow_interactive_full_container;
      InteractiveFullContainerLayout flowInteractiveFullContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowInteractiveFullContainer == null) {
        break missingId;
      }

      id = R.id.flow_interactive_top_container;
      FrameLayout flowInteractiveTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowInteractiveTopContainer == null) {
        break missingId;
      }

      id = R.id.flow_interactive_top_full_container;
      InteractiveFullContainerLayout flowInteractiveTopFullContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowInteractiveTopFullContainer == null) {
        break missingId;
      }

      id = R.id.flow_live_coin_view;
      FlowCoinView flowLiveCoinView = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveCoinView == null) {
        break missingId;
      }

      id = R.id.flow_live_screenshot_preview;
      RoundedImageView flowLiveScreenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveScreenshotPreview == null) {
        break missingId;
      }

      id = R.id.flow_player_state_view;
      RoomStateView flowPlayerStateView = ViewBindings.findChildViewById(rootView, id);
      if (flowPlayerStateView == null) {
        break missingId;
      }

      id = R.id.flow_team_player_state_view;
      TeamGroupStateView flowTeamPlayerStateView = ViewBindings.findChildViewById(rootView, id);
      if (flowTeamPlayerStateView == null) {
        break missingId;
      }

      id = R.id.flow_teammates_container;
      TeammatesContainerView flowTeammatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowTeammatesContainer == null) {
        break missingId;
      }

      id = R.id.fragment_live_flow_video_container;
      FrameLayout fragmentLiveFlowVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLiveFlowVideoContainer == null) {
        break missingId;
      }

      id = R.id.preview_pic_layout;
      PreviewImageLayout previewPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewPicLayout == null) {
        break missingId;
      }

      id = R.id.view_teamwork_notification;
      FrameLayout viewTeamworkNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkNotification == null) {
        break missingId;
      }

      // Reached only when all 22 lookups have returned views. The root is cast again for the
      // rootView argument, giving the same object passed as containerCl.
      return new FragmentLiveFlowBinding((ConstraintLayout) rootView, barrageView,
          chatDisplayContainer, containerCl, cutoutBackgroundView, emptyTeacherIv, emptyTeacherTv,
          flagProgressView, flexgroupBackgroundView, flowChatView, flowControlPanel,
          flowInteractiveAboveContainer, flowInteractiveBelowContainer,
          flowInteractiveFullContainer, flowInteractiveTopContainer,
          flowInteractiveTopFullContainer, flowLiveCoinView, flowLiveScreenshotPreview,
          flowPlayerStateView, flowTeamPlayerStateView, flowTeammatesContainer,
          fragmentLiveFlowVideoContainer, previewPicLayout, viewTeamworkNotification);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, of the form
    // package:id/name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing, and because no binding was
    // constructed, the caller gets nothing partly bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
