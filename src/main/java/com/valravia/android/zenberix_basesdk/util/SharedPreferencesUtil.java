/*
 * A single shared instance wrapping SharedPreferences files opened in private mode, falling back
 * to one named file when no name is given. putData picks the typed put method from the runtime
 * class of the value; readers return the caller's default when the key is missing or the context
 * is null. Writes go through apply, so they reach memory at once and disk in the background.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences 读写; 不指定文件名时用默认文件
 */
public class SharedPreferencesUtil {

    /**
     * File used by every overload without an spName argument; getInt, getLong and remove only ever
     * use this file.
     */
    private static final String DEFAULT_SP_NAME = "zenberix_basesdk_sp";

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putData(Context context, String key, Object value) {
        putData(context, DEFAULT_SP_NAME, key, value);
    }

    /**
     * 按值的类型保存: Boolean, Integer, Long, Float, String, Set&lt;String&gt;; null 删除 key
     */
    @SuppressWarnings("unchecked")
    public void putData(Context context, String spName, String key, Object value) {
        // A null context makes the call a no-op rather than throwing.
        if (context == null) return;
        SharedPreferences.Editor editor = sp(context, spName).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // Any Set goes to putStringSet; its element type is not checked at this point.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Anything else, such as a Double, is saved as its toString text and must be read back
            // with getString.
            editor.putString(key, value.toString());
        }
        // One apply per call, so each putData is its own edit.
        editor.apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, DEFAULT_SP_NAME, key, defValue);
    }

    public boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        if (context == null) return defValue;
        return sp(context, spName).getBoolean(key, defValue);
    }

    public String getString(Context context, String key, String defValue) {
        return getString(context, DEFAULT_SP_NAME, key, defValue);
    }

    public String getString(Context context, String spName, String key, String defValue) {
        if (context == null) return defValue;
        return sp(context, spName).getString(key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        if (context == null) return defValue;
        return sp(context, DEFAULT_SP_NAME).getInt(key, defValue);
    }

    public long getLong(Context context, String key, long defValue) {
        if (context == null) return defValue;
        return sp(context, DEFAULT_SP_NAME).getLong(key, defValue);
    }

    public void remove(Context context, String key) {
        if (context == null) return;
        sp(context, DEFAULT_SP_NAME).edit().remove(key).apply();
    }
}
