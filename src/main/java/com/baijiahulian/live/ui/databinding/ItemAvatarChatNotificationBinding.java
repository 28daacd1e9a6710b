/*
 * Wraps one chat-notification row, a RelativeLayout root holding a single TextView, so callers
 * reach the message text through a field instead of looking it up each time. Both inflate
 * overloads lead into bind, which finds the child by id. The private constructor only stores what
 * bind has already found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemAvatarChatNotificationBinding implements ViewBinding {

    @NonNull
    public final TextView avatarLiveRoomChatMessageContent;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so each instance comes from bind, which has already checked that the text view
     * exists.
     */
    private ItemAvatarChatNotificationBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView avatarLiveRoomChatMessageContent) {
        this.rootView = rootView;
        this.avatarLiveRoomChatMessageContent = avatarLiveRoomChatMessageContent;
    }

    /**
     * Returns a binding only when rootView contains the message view. If the view is absent, it
     * throws NullPointerException carrying the id's resource name. A root that is not a
     * RelativeLayout throws ClassCastException at the cast.
     */
    @NonNull
    public static ItemAvatarChatNotificationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // path, with id still set.
        missingId: {
            id = R.id.avatar_live_room_chat_message_content;
            TextView avatarLiveRoomChatMessageContent = ViewBindings.findChildViewById(rootView, id);
            if (avatarLiveRoomChatMessageContent == null) {
                break missingId;
            }

            return new ItemAvatarChatNotificationBinding((RelativeLayout) rootView,
                    avatarLiveRoomChatMessageContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemAvatarChatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAvatarChatNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so the inflater can build layout params from it
        // while the add stays in this method. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_avatar_chat_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
