// Stand-in for ByteDance AppLog (RangersAppLog, com.bytedance.applog), which no registry serves: the analytics
// event sink. Only the calls the app makes; events are dropped, as when the analytics service is not configured.
package com.bytedance.applog;

import org.json.JSONObject;

public final class AppLog {
    private static InitConfig initConfig;
    private static String userUniqueId;

    private AppLog() {
    }

    /** Keeps the config; the stand-in starts no reporting. */
    public static void init(android.content.Context context, InitConfig config) {
        initConfig = config;
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    /** The id events are reported under; null before login. */
    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    /** Reports an event that has no parameters. */
    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    /** Reports an event with its parameters; the stand-in has no service to send it to. */
    public static void onEventV3(String event, JSONObject params) {
    }
}
