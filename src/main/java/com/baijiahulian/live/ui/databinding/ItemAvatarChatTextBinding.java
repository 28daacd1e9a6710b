/*
 * Binds an avatar chat text row: a RelativeLayout root carrying a SkinStrokeTextView for the
 * message, two ImageViews and a TeamChatSkinRelativeLayout container. inflate builds the tree from
 * item_avatar_chat_text and hands it to bind. bind looks up the four children by id in a fixed
 * order and stops at the first one it cannot find. Only a complete set reaches the private
 * constructor, so every public field is non-null once an instance exists.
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

public final class ItemAvatarChatTextBinding implements ViewBinding {

    @NonNull
    public final SkinStrokeTextView avatarLiveRoomChatMessageContent;
    @NonNull
    public final ImageView avatarLiveRoomChatPersonalLabel;
    @NonNull
    public final ImageView avatarLiveRoomChatPersonalTitle;
    @NonNull
    public final TeamChatSkinRelativeLayout teamChatContainerRl;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Takes the root and the four children in the same order bind looks them up, and stores them
     * without further checks.
     */
    private ItemAvatarChatTextBinding(@NonNull RelativeLayout rootView,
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

    /**
     * Lookups run in this order: message content, personal label, personal title, then container.
     * If the label and the title are both absent, the exception names
     * avatar_live_room_chat_personal_label, because the search stops at the first gap.
     */
    @NonNull
    public static ItemAvatarChatTextBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        // Each failed lookup breaks here with id left at that view's id, so one error path serves
        // all four checks.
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

            // The cast runs only after all four children are found. So a complete root that is not
            // a RelativeLayout throws ClassCastException instead of the missing-view error.
            return new ItemAvatarChatTextBinding((RelativeLayout) rootView,
                    avatarLiveRoomChatMessageContent, avatarLiveRoomChatPersonalLabel,
                    avatarLiveRoomChatPersonalTitle, teamChatContainerRl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemAvatarChatTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAvatarChatTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false, and the optional addView
        // then attaches the row. A null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_avatar_chat_text, parent, false);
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
