/*
 * Binds the item_avatar_chat_emoji layout to typed, final references to its RelativeLayout root
 * and five child views, one more image view than the barrage item binding. The inflate overloads
 * inflate the layout unattached and delegate to bind, which resolves each child by id. Bind builds
 * the instance only when all five exist and otherwise throws a NullPointerException naming the
 * first missing id.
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

public final class ItemAvatarChatEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Checked first in bind, so a layout lacking both this view and the message content reports only
   * avatar_live_room_chat_emoji.
   */
  @NonNull
  public final ImageView avatarLiveRoomChatEmoji;

  @NonNull
  public final SkinStrokeTextView avatarLiveRoomChatMessageContent;

  @NonNull
  public final ImageView avatarLiveRoomChatPersonalLabel;

  @NonNull
  public final ImageView avatarLiveRoomChatPersonalTitle;

  @NonNull
  public final TeamChatSkinRelativeLayout teamChatContainerRl;

  /**
   * Private; reached only through bind after each of the five children has been found.
   */
  private ItemAvatarChatEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarLiveRoomChatEmoji,
      @NonNull SkinStrokeTextView avatarLiveRoomChatMessageContent,
      @NonNull ImageView avatarLiveRoomChatPersonalLabel,
      @NonNull ImageView avatarLiveRoomChatPersonalTitle,
      @NonNull TeamChatSkinRelativeLayout teamChatContainerRl) {
    this.rootView = rootView;
    this.avatarLiveRoomChatEmoji = avatarLiveRoomChatEmoji;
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
  public static ItemAvatarChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout attributes produce no layout params until a
    // container adds the root with its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return the parent instead of the
    // inflated root that bind expects.
    View root = inflater.inflate(R.layout.item_avatar_chat_emoji, parent, false);
    // Attaching happens here instead; a null parent with attachToParent true throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarChatEmojiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check jumps past the return straight to the throw, with id holding the id
    // of the view that was not found.
    missingId: {
      id = R.id.avatar_live_room_chat_emoji;
      ImageView avatarLiveRoomChatEmoji = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatEmoji == null) {
        break missingId;
      }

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

      // The root is cast to RelativeLayout only once every lookup succeeds; a root of another
      // class fails here with a ClassCastException.
      return new ItemAvatarChatEmojiBinding((RelativeLayout) rootView, avatarLiveRoomChatEmoji,
          avatarLiveRoomChatMessageContent, avatarLiveRoomChatPersonalLabel,
          avatarLiveRoomChatPersonalTitle, teamChatContainerRl);
    }
    // Converts the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
