/*
 * Binds the item_avatar_chat_emoji_barrage layout to typed, final references to its RelativeLayout
 * root and four child views, two of them project chat view classes. Either inflate overload
 * inflates the layout unattached and hands the root to bind. Bind looks up each child by id in
 * order and only then builds the instance, so every field is non-null. A missing id makes bind
 * throw a NullPointerException naming the first view not found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix.common.discuss.chat.SkinStrokeTextView;
import com.valravia.android.zenberix.common.discuss.chat.TeamChatSkinRelativeLayout;

public final class ItemAvatarChatEmojiBarrageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SkinStrokeTextView avatarLiveRoomChatMessageContent;

  @NonNull
  public final ImageView avatarLiveRoomChatPersonalLabel;

  @NonNull
  public final ImageView avatarLiveRoomChatPersonalTitle;

  @NonNull
  public final TeamChatSkinRelativeLayout teamChatContainerRl;

  /**
   * Private; bind is the only caller and supplies the four children in the order they were
   * checked.
   */
  private ItemAvatarChatEmojiBarrageBinding(@NonNull RelativeLayout rootView,
      @NonNull SkinStrokeTextView avatarLiveRoomChatMessageContent,
      @NonNull ImageView avatarLiveRoomChatPersonalLabel,
      @NonNull ImageView avatarLiveRoomChatPersonalTitle,
      @NonNull TeamChatSkinRelativeLayout teamChatContainerRl) {
    this.rootView = rootView;
    this.avatarLiveRoomChatMessageContent = avatarLiveRoomChatMessageContent;
    this.avatarLiveRoomChatPersonalLabel = avatarLiveRoomChatPersonalLabel;
    this.avatarLiveRoomChatPersonalTitle = avatarLiveRoomChatPersonalTitle;
    this.teamChatContainerRl = teamChatContainerRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarChatEmojiBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarChatEmojiBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns the layout root itself, which bind needs; when a
    // parent is given, it still provides layout params for that root.
    View root = inflater.inflate(R.layout.item_avatar_chat_emoji_barrage, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarChatEmojiBarrageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block to the throw below, leaving id set to the missing
    // view's resource id.
    missingId: {
      id = R.id.avatar_live_room_chat_message_content;
      SkinStrokeTextView avatarLiveRoomChatMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatMessageContent == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_personal_label;
      ImageView avatarLiveRoomChatPersonalLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatPersonalLabel == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_personal_title;
      ImageView avatarLiveRoomChatPersonalTitle = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatPersonalTitle == null) {
        break missingId;
      }

      id = R.id.team_chat_container_rl;
      TeamChatSkinRelativeLayout teamChatContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (teamChatContainerRl == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups pass, so a tree with
      // another root type throws a ClassCastException here.
      return new ItemAvatarChatEmojiBarrageBinding((RelativeLayout) rootView,
          avatarLiveRoomChatMessageContent, avatarLiveRoomChatPersonalLabel,
          avatarLiveRoomChatPersonalTitle, teamChatContainerRl);
    }
    // The resource name, such as one ending in id/team_chat_container_rl, makes the message below
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
