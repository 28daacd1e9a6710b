/*
 * Wraps one SharedPreferences file opened in private mode, reading with caller-given defaults and
 * writing each value with its own apply, so each put updates memory at once and reaches disk in
 * the background.
 */
package com.baijiahulian.common.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file of the app.
 */
public class SharePreferenceUtil {

    private final SharedPreferences sp;

    /**
     * The app's default preferences file ("<package>_preferences").
     */
    public SharePreferenceUtil(Context context) {
        this(context, context.getPackageName() + "_preferences");
    }

    public SharePreferenceUtil(Context context, String name) {
        // The application context is used, so an instance held for a long time does not keep an
        // Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write finishes; a read right after still sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }
}
