package com.valravia.xg.push.callback;

import android.content.Context;

import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.model.BJPushMessage;

/**
 * The app's listener of the push module; both methods are called on the main thread.
 */
public interface BJPushCallback {
    /**
     * A message arrived through the active channel.
     */
    void onReceiveMessage(Context context, BJPushMessage message);

    /**
     * The channel platformType registered; token is the device's push id on that channel.
     */
    void onStarted(Context context, BJPlatformType platformType, String token);
}
