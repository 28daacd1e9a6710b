/*
 * Pairs the chat input dialog with the presenter that sends its text and emoji. The presenter
 * reports back through the view, either on success or when chat is forbidden.
 */
package com.baijiahulian.live.ui.chat;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

import java.util.Map;

/** The chat input dialog: text and emoji sent to the room's chat. */
public interface MessageSendContract {

    interface View extends BaseView<Presenter> {

        void showMessageSuccess();

        void showChatForbid();
    }

    interface Presenter extends BasePresenter {

        void sendMessage(String message);

        void sendEmoji(LiveSDKWithUI.StickerItem emoji);

        Map<String, LiveSDKWithUI.Sticker> getEmojiMap();

        boolean isForbidden();
    }
}
