/*
 * Binds the chat component layout, whose ConstraintLayout root holds two
 * InteractiveContainerLayout instances, an AINotesLayout, a FrameLayout, a BarrageView and a
 * FlowChatView. inflate creates the layout as its own root, optionally adds it to a parent, then
 * passes it to bind. bind finds six children by id in a fixed order and reuses the root itself for
 * one more field. It throws on the first child it cannot find.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.barrage.BarrageView;
import com.valravia.android.zenberix.common.discuss.chat.FlowChatView;
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout;
import com.zenberix.playback.flow.widget.AINotesLayout;
import com.zenberix.playback.ui.R;

public final class LayoutPlaybackFlowChatComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveContainerLayout aboveInteractiveContainer;

  @NonNull
  public final AINotesLayout aiNotesContainer;

  @NonNull
  public final InteractiveContainerLayout belowInteractiveContainer;

  @NonNull
  public final FrameLayout chatDisplayContainer;

  /**
   * The same object as rootView, because bind assigns the root here instead of searching for it
   * among the children.
   */
  @NonNull
  public final ConstraintLayout chatInteractiveContainerFl;

  @NonNull
  public final BarrageView pbBarrage;

  @NonNull
  public final FlowChatView pbFlowChat;

  private LayoutPlaybackFlowChatComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveContainerLayout aboveInteractiveContainer,
      @NonNull AINotesLayout aiNotesContainer,
      @NonNull InteractiveContainerLayout belowInteractiveContainer,
      @NonNull FrameLayout chatDisplayContainer,
      @NonNull ConstraintLayout chatInteractiveContainerFl, @NonNull BarrageView pbBarrage,
      @NonNull FlowChatView pbFlowChat) {
    this.rootView = rootView;
    this.aboveInteractiveContainer = aboveInteractiveContainer;
    this.aiNotesContainer = aiNotesContainer;
    this.belowInteractiveContainer = belowInteractiveContainer;
    this.chatDisplayContainer = chatDisplayContainer;
    this.chatInteractiveContainerFl = chatInteractiveContainerFl;
    this.pbBarrage = pbBarrage;
    this.pbFlowChat = pbFlowChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaybackFlowChatComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaybackFlowChatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params; attaching is done
    // below with addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_playback_flow_chat_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaybackFlowChatComponentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.above_interactive_container;
      InteractiveContainerLayout aboveInteractiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboveInteractiveContainer == null) {
        break missingId;
      }

      id = R.id.ai_notes_container;
      AINotesLayout aiNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiNotesContainer == null) {
        break missingId;
      }

      id = R.id.below_interactive_container;
      InteractiveContainerLayout belowInteractiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (belowInteractiveContainer == null) {
        break missingId;
      }

      id = R.id.chat_display_container;
      FrameLayout chatDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatDisplayContainer == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, since findChildViewById searches only below
      // rootView; id is not changed here, so a root of another type throws ClassCastException, not
      // the missing-view exception.
      ConstraintLayout chatInteractiveContainerFl = (ConstraintLayout) rootView;

      id = R.id.pb_barrage;
      BarrageView pbBarrage = ViewBindings.findChildViewById(rootView, id);
      if (pbBarrage == null) {
        break missingId;
      }

      id = R.id.pb_flow_chat;
      FlowChatView pbFlowChat = ViewBindings.findChildViewById(rootView, id);
      if (pbFlowChat == null) {
        break missingId;
      }

      // Reached only when all six child lookups succeed; the root is cast again for the rootView
      // parameter, so it and chatInteractiveContainerFl hold the same object.
      return new LayoutPlaybackFlowChatComponentBinding((ConstraintLayout) rootView,
          aboveInteractiveContainer, aiNotesContainer, belowInteractiveContainer,
          chatDisplayContainer, chatInteractiveContainerFl, pbBarrage, pbFlowChat);
    }
    // Names the first missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
