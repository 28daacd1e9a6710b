package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live UI kit's stored values: the last announcement shown in each room, so the same one is
 * not announced again. Written from AnnouncementZFragment.
 */
public class SharePreferenceManagerUtil {
    private static final String FILE_NAME = "live_ui_preferences";
    private static final String KEY_LAST_ANNOUNCEMENT = "last_announcement_";

    private SharePreferenceManagerUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLastAnnouncement(Context context, String roomId, String content) {
        if (context == null) return;
        prefs(context).edit().putString(KEY_LAST_ANNOUNCEMENT + roomId, content).apply();
    }

    public static String getLastAnnouncement(Context context, String roomId) {
        if (context == null) return null;
        return prefs(context).getString(KEY_LAST_ANNOUNCEMENT + roomId, null);
    }
}
