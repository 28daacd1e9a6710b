/*
 * Binds the item_avatar_chat_image layout to typed, final references to its RelativeLayout root
 * and four child views: an image, a message text and two more image views. The inflate overloads
 * inflate the layout unattached and pass the root to bind. Bind finds each child by id and
 * constructs the instance only if all four exist, otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemAvatarChatImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarLiveRoomChatImage;

  /**
   * Typed as a plain TextView, so any TextView or subclass with this id satisfies the lookup; the
   * emoji item bindings declare a narrower class for the same id.
   */
  @NonNull
  public final TextView avatarLiveRoomChatMessageContent;

  @NonNull
  public final ImageView avatarLiveRoomChatPersonalLabel;

  @NonNull
  public final ImageView avatarLiveRoomChatPersonalTitle;

  /**
   * Private; bind is its only caller and passes the children in the order checked.
   */
  private ItemAvatarChatImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarLiveRoomChatImage,
      @NonNull TextView avatarLiveRoomChatMessageContent,
      @NonNull ImageView avatarLiveRoomChatPersonalLabel,
      @NonNull ImageView avatarLiveRoomChatPersonalTitle) {
    this.rootView = rootView;
    this.avatarLiveRoomChatImage = avatarLiveRoomChatImage;
    this.avatarLiveRoomChatMessageContent = avatarLiveRoomChatMessageContent;
    this.avatarLiveRoomChatPersonalLabel = avatarLiveRoomChatPersonalLabel;
    this.avatarLiveRoomChatPersonalTitle = avatarLiveRoomChatPersonalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the call returns the layout root for bind; a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_avatar_chat_image, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarChatImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed check breaks to the throw below with id left at the missing view's resource id,
    // for example avatar_live_room_chat_image when the first lookup fails.
    missingId: {
      id = R.id.avatar_live_room_chat_image;
      ImageView avatarLiveRoomChatImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomChatImage == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_chat_message_content;
      TextView avatarLiveRoomChatMessageContent = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all four views were found; the cast throws a ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemAvatarChatImageBinding((RelativeLayout) rootView, avatarLiveRoomChatImage,
          avatarLiveRoomChatMessageContent, avatarLiveRoomChatPersonalLabel,
          avatarLiveRoomChatPersonalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
