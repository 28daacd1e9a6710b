// Stand-in for Tencent TPNS (Tencent Mobile Push) SDK: XGPushConfig, written from the app's calls.
package com.tencent.android.tpush;

import android.content.Context;

/** Settings of the push service; the stand-in only keeps them. */
public class XGPushConfig {
    private static volatile boolean debug;
    private static volatile boolean otherPush;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isOtherPushEnabled() {
        return otherPush;
    }
}
