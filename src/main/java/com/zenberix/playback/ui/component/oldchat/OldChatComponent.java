package com.zenberix.playback.ui.component.oldchat;

import android.content.Context;

import com.zenberix.playback.chat.PBChatComponent;
import com.zenberix.playback.ui.component.ComponentKey;

/**
 * The chat panel of the older playbacks (entity type "1"): the same panel as the chat component,
 * kept under its own key so the playback view can load one and disconnect the other.
 */
public class OldChatComponent extends PBChatComponent {

    public OldChatComponent(Context context) {
        super(context);
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.OLD_CHAT_COMPONENT;
    }
}
