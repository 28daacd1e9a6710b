/*
 * Checks the room and the student's chat permission, then hands text or an emoji to the room's
 * chat view model and tells the view to close. The router given to setRouter supplies the room,
 * the role and the emoji map. Until it is set, or after destroy clears it, sends do nothing and
 * getEmojiMap returns null.
 */
package com.baijiahulian.live.ui.chat;

import android.text.TextUtils;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LiveRoom;

import java.util.Map;

/** Sends the input dialog's text and emoji to the room's chat, unless the student may not chat. */
public class MessageSendPresenter implements MessageSendContract.Presenter {

    private MessageSendContract.View view;
    private LiveRoomRouterListener routerListener;

    public MessageSendPresenter(MessageSendContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.routerListener = (LiveRoomRouterListener) router;
    }

    private LiveRoom room() {
        return routerListener == null ? null : routerListener.getLiveRoom();
    }

    @Override
    public boolean isForbidden() {
        LiveRoom liveRoom = room();
        // Teachers and assistants are never forbidden; for anyone else, either the room-wide
        // forbid or the personal forbid blocks chat. A null room counts as not forbidden.
        return liveRoom != null && !routerListener.isTeacherOrAssistant()
                && (liveRoom.getForbidStatus() || liveRoom.getSelfForbidStatus());
    }

    @Override
    public void sendMessage(String message) {
        LiveRoom liveRoom = room();
        // Null or empty text is dropped silently before the forbid check, so no toast is shown for
        // it.
        if (liveRoom == null || TextUtils.isEmpty(message)) return;
        if (isForbidden()) {
            view.showChatForbid();
            return;
        }
        liveRoom.getChatVM().sendMessage(message);
        view.showMessageSuccess();
    }

    @Override
    public void sendEmoji(LiveSDKWithUI.StickerItem emoji) {
        LiveRoom liveRoom = room();
        if (liveRoom == null || emoji == null) return;
        if (isForbidden()) {
            view.showChatForbid();
            return;
        }
        liveRoom.getChatVM().sendEmojiMessage(emoji.key, emoji.imageUrl, emoji.number);
        view.showMessageSuccess();
    }

    @Override
    public Map<String, LiveSDKWithUI.Sticker> getEmojiMap() {
        return routerListener == null ? null : routerListener.getEmojiMap();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        routerListener = null;
    }
}
