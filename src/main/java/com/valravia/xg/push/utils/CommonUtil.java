package com.valravia.xg.push.utils;

import com.valravia.xg.push.BJPush;
import com.valravia.xg.push.model.BJPushMessage;

/**
 * What the push channels' receivers share.
 */
public class CommonUtil {

    /**
     * Hands a pass-through message (the JSON the server sent) to BJPush, which passes it to the
     * app's callback on the main thread.
     */
    public static void sendMessage(String content) {
        BJPushMessage message = new BJPushMessage();
        message.type = BJPushMessage.MessageType.PassThroughMessage;
        message.message = content;
        BJPush.getInstance().onReceiveMessage(message);
    }
}
