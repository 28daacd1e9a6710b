package com.valravia.xg.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valravia.xg.push.BJPlatformType;

/**
 * The push module's preferences: the platform that last started, so a new process knows it
 * before the channel starts again.
 */
public class CommonSpUtils {
    private static final String SP_NAME = "bj_push_sp";
    private static final String KEY_PLATFORM_TYPE = "platform_type";

    private final SharedPreferences sp;

    public CommonSpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void savePlatformType(BJPlatformType type) {
        sp.edit().putString(KEY_PLATFORM_TYPE, type == null ? BJPlatformType.Unknow.name() : type.name()).apply();
    }

    /**
     * Unknow when none was saved (or the saved name is no longer a platform).
     */
    public BJPlatformType getPlatformType() {
        String name = sp.getString(KEY_PLATFORM_TYPE, null);
        if (name == null) {
            return BJPlatformType.Unknow;
        }
        try {
            return BJPlatformType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return BJPlatformType.Unknow;
        }
    }
}
