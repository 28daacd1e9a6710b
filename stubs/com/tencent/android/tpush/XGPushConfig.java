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

    private static volatile String oppoAppId;
    private static volatile String oppoAppKey;

    public static void setOppoPushAppId(Context context, String appId) {
        oppoAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        oppoAppKey = appKey;
    }

    /** The device token; there is no registration here, so there is none (""). */
    public static String getToken(Context context) {
        return "";
    }

    /** Per-context settings of the SDK's own logging. */
    public static class Build {
        private int logLevel;

        public Build(Context context) {
        }

        public Build setLogLevel(int level) {
            logLevel = level;
            return this;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isOtherPushEnabled() {
        return otherPush;
    }
}
