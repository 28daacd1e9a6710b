// Stand-in for Huawei HMS push auto-init (com.huawei.hms.aaid.init.AutoInitHelper), from the app's
// calls. There is no HMS here; it only remembers the setting.
package com.huawei.hms.aaid.init;

import android.content.Context;

public class AutoInitHelper {

    private static volatile boolean autoInitEnabled = false;

    public static void setAutoInitEnabled(Context context, boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static boolean isAutoInitEnabled(Context context) {
        return autoInitEnabled;
    }
}
