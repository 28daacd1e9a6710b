// Stand-in for the Xiaomi push SDK: MiPushClient, written from the app's calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** The Xiaomi push client. This device has no MIUI push service: nothing registers. */
public class MiPushClient {
    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
