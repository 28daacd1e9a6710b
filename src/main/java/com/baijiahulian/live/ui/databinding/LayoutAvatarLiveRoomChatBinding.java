/*
 * Binds the views of the layout_avatar_live_room_chat layout to typed fields: two TextViews, a
 * RecyclerView, a FrameLayout and an AppCompatTextView. Either inflate method builds the tree and
 * passes its root to bind. bind finds the five children by ID and hands them to the private
 * constructor. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutAvatarLiveRoomChatBinding implements ViewBinding {
  /**
   * Holds the cast root from bind. The five public fields are all views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avatarLiveRoomChatNewMessageStrongTip;

  @NonNull
  public final TextView avatarLiveRoomChatNewMessageWeakTip;

  /**
   * Only the reference is bound here; no adapter or layout manager is set, so the caller must
   * supply them before any items show.
   */
  @NonNull
  public final RecyclerView avatarLiveRoomChatRecycler;

  @NonNull
  public final FrameLayout avatarLiveRoomChatSwitch;

  @NonNull
  public final AppCompatTextView avatarLiveRoomChatSwitchTv;

  private LayoutAvatarLiveRoomChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avatarLiveRoomChatNewMessageStrongTip,
      @NonNull TextView avatarLiveRoomChatNewMessageWeakTip,
      @NonNull RecyclerView avatarLiveRoomChatRecycler, @NonNull FrameLayout avatarLiveRoomChatSwitch,
      @NonNull AppCompatTextView avatarLiveRoomChatSwitchTv) {
    this.rootView = rootView;
    this.avatarLiveRoomChatNewMessageStrongTip = avatarLiveRoomChatNewMessageStrongTip;
    this.avatarLiveRoomChatNewMessageWeakTip = avatarLiveRoomChatNewMessageWeakTip;
    this.avatarLiveRoomChatRecycler = avatarLiveRoomChatRecycler;
    this.avatarLiveRoomChatSwitch = avatarLiveRoomChatSwitch;
    this.avatarLiveRoomChatSwitchTv = avatarLiveRoomChatSwitchTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarLiveRoomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarLiveRoomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent is given only so the root's layout params
    // fit that container, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.layout_avatar_live_room_chat, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarLiveRoomChatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id naming the missing child.
      // For example, if the recycler is absent, both TextViews are found first and the message
      // names avatar_live_room_chat_recycler.
      id = R.id.avatar_live_room_chat_new_message_strong_tip;
      TextView avatarLiveRoomChatNewMessageStrongTip = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatNewMessageStrongTip == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_new_message_weak_tip;
      TextView avatarLiveRoomChatNewMessageWeakTip = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatNewMessageWeakTip == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_recycler;
      RecyclerView avatarLiveRoomChatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatRecycler == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_switch;
      FrameLayout avatarLiveRoomChatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatSwitch == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_switch_tv;
      AppCompatTextView avatarLiveRoomChatSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatSwitchTv == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LayoutAvatarLiveRoomChatBinding((ConstraintLayout) rootView,
          avatarLiveRoomChatNewMessageStrongTip, avatarLiveRoomChatNewMessageWeakTip,
          avatarLiveRoomChatRecycler, avatarLiveRoomChatSwitch, avatarLiveRoomChatSwitchTv);
    }
    // Reached only by a break. getResourceName turns the int ID back into its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
