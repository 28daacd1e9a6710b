// Stand-in for the OPPO/HeyTap push SDK: HeytapPushManager, written from the app's calls.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * The HeyTap push entry. This device has no HeyTap push service: isSupportPush is false and a
 * registration reports a failure code.
 */
public class HeytapPushManager {
    public static final int CODE_NOT_SUPPORTED = -2;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(CODE_NOT_SUPPORTED, null);
        }
    }

    public static void unRegister() {
    }
}
