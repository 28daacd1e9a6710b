// Stand-in for the Meizu push SDK: PushManager, written from the app's calls.
package com.meizu.cloud.pushsdk;

import android.content.Context;

/** The Meizu push entry. There is no Meizu push service here: nothing registers. */
public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }
}
