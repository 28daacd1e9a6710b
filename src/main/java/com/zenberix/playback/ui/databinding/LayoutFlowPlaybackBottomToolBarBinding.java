/*
 * Binds the fourteen views of the layout_flow_playback_bottom_tool_bar layout to public fields.
 * They are a mix of image views, text views, a FlowSeekBar, a BarrageImageView, a
 * KnowledgeToolView and a Space. inflate adds the layout's views to a required parent and binds
 * that parent, so the parent is the root. bind checks the fourteen ids one at a time in field
 * order and builds the binding only when every view is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.barrage.BarrageImageView;
import com.zenberix.playback.flow.toolbar.KnowledgeToolView;
import com.zenberix.playback.flow.widget.FlowSeekBar;
import com.zenberix.playback.ui.R;

public final class LayoutFlowPlaybackBottomToolBarBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view produced from the layout, so getRoot
   * returns the container that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView flowBottomToolAiNotes;

  @NonNull
  public final BarrageImageView flowBottomToolBarrageControl;

  @NonNull
  public final ImageView flowBottomToolChat;

  @NonNull
  public final TextView flowBottomToolDefinition;

  @NonNull
  public final ImageView flowBottomToolMark;

  @NonNull
  public final ImageView flowBottomToolPlay;

  @NonNull
  public final TextView flowBottomToolPlayTime;

  @NonNull
  public final ImageView flowBottomToolRefresh;

  @NonNull
  public final ImageView flowBottomToolScreenshot;

  @NonNull
  public final FlowSeekBar flowBottomToolSeekbar;

  @NonNull
  public final TextView flowBottomToolSpeed;

  @NonNull
  public final TextView flowBottomToolTvDuration;

  /**
   * Holds the KnowledgeToolView as a single view; none of its own children are fields of this
   * binding.
   */
  @NonNull
  public final KnowledgeToolView knowLedgeToolLl;

  /**
   * Required like the others, so a missing space_view fails bind even though a Space draws
   * nothing.
   */
  @NonNull
  public final Space spaceView;

  /**
   * Private; the only caller is bind, after all fourteen lookups have returned non-null views.
   */
  private LayoutFlowPlaybackBottomToolBarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView flowBottomToolAiNotes,
      @NonNull BarrageImageView flowBottomToolBarrageControl, @NonNull ImageView flowBottomToolChat,
      @NonNull TextView flowBottomToolDefinition, @NonNull ImageView flowBottomToolMark,
      @NonNull ImageView flowBottomToolPlay, @NonNull TextView flowBottomToolPlayTime,
      @NonNull ImageView flowBottomToolRefresh, @NonNull ImageView flowBottomToolScreenshot,
      @NonNull FlowSeekBar flowBottomToolSeekbar, @NonNull TextView flowBottomToolSpeed,
      @NonNull TextView flowBottomToolTvDuration, @NonNull KnowledgeToolView knowLedgeToolLl,
      @NonNull Space spaceView) {
    this.rootView = rootView;
    this.flowBottomToolAiNotes = flowBottomToolAiNotes;
    this.flowBottomToolBarrageControl = flowBottomToolBarrageControl;
    this.flowBottomToolChat = flowBottomToolChat;
    this.flowBottomToolDefinition = flowBottomToolDefinition;
    this.flowBottomToolMark = flowBottomToolMark;
    this.flowBottomToolPlay = flowBottomToolPlay;
    this.flowBottomToolPlayTime = flowBottomToolPlayTime;
    this.flowBottomToolRefresh = flowBottomToolRefresh;
    this.flowBottomToolScreenshot = flowBottomToolScreenshot;
    this.flowBottomToolSeekbar = flowBottomToolSeekbar;
    this.flowBottomToolSpeed = flowBottomToolSpeed;
    this.flowBottomToolTvDuration = flowBottomToolTvDuration;
    this.knowLedgeToolLl = knowLedgeToolLl;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the layout's views to parent, which bind then searches, so
   * the ids must land among the parent's descendants.
   */
  @NonNull
  public static LayoutFlowPlaybackBottomToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is used twice, as inflate target and as root; a null
    // parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_flow_playback_bottom_tool_bar, parent);
    return bind(parent);
  }

  /**
   * Can bind any view that holds the fourteen ids below it, such as a parent the layout was
   * inflated into earlier.
   */
  @NonNull
  public static LayoutFlowPlaybackBottomToolBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of lookups decides what is reported. With both flow_bottom_tool_mark and
    // space_view missing, the break happens at flow_bottom_tool_mark, the fifth lookup, and
    // space_view is never searched.
    missingId: {
      id = R.id.flow_bottom_tool_ai_notes;
      AppCompatImageView flowBottomToolAiNotes = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolAiNotes == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_barrage_control;
      BarrageImageView flowBottomToolBarrageControl = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolBarrageControl == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_chat;
      ImageView flowBottomToolChat = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolChat == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_definition;
      TextView flowBottomToolDefinition = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolDefinition == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_mark;
      ImageView flowBottomToolMark = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolMark == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_play;
      ImageView flowBottomToolPlay = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolPlay == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_play_time;
      TextView flowBottomToolPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolPlayTime == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_refresh;
      ImageView flowBottomToolRefresh = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolRefresh == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_screenshot;
      ImageView flowBottomToolScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolScreenshot == null) {
        break missingId;
      }

      // Typed lookups such as this one throw ClassCastException, not the NullPointerException
      // below, when a view with the id exists but has another type.
      id = R.id.flow_bottom_tool_seekbar;
      FlowSeekBar flowBottomToolSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolSeekbar == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_speed;
      TextView flowBottomToolSpeed = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolSpeed == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_tv_duration;
      TextView flowBottomToolTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolTvDuration == null) {
        break missingId;
      }

      id = R.id.know_ledge_tool_ll;
      KnowledgeToolView knowLedgeToolLl = ViewBindings.findChildViewById(rootView, id);
      if (knowLedgeToolLl == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Reached only after all fourteen views are found, so every field is non-null from
      // construction on.
      return new LayoutFlowPlaybackBottomToolBarBinding(rootView, flowBottomToolAiNotes,
          flowBottomToolBarrageControl, flowBottomToolChat, flowBottomToolDefinition,
          flowBottomToolMark, flowBottomToolPlay, flowBottomToolPlayTime, flowBottomToolRefresh,
          flowBottomToolScreenshot, flowBottomToolSeekbar, flowBottomToolSpeed,
          flowBottomToolTvDuration, knowLedgeToolLl, spaceView);
    }
    // getResourceName turns the numeric value left in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
