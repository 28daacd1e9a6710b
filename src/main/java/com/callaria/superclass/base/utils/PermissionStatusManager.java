/*
 * Persists one boolean per permission name in the private SharedPreferences file "StatusManager".
 * saveStatus writes the value and loadStatus reads it back, giving false for anything never
 * stored.
 */
package com.callaria.superclass.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PermissionStatusManager {

    private static final String STATUS_PREFS_NAME = "StatusManager";

    public static void saveStatus(Context context, String permission,
                                  boolean status) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(STATUS_PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(permission, status);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadStatus right after this sees the new value.
        edit.apply();
    }

    public static boolean loadStatus(Context context, String permission) {
        boolean status = false;
        // A null context or an empty permission yields false, the same result as a missing key.
        if (context == null || TextUtils.isEmpty(permission)) {
            return status;
        }
        SharedPreferences sp = context.getSharedPreferences(STATUS_PREFS_NAME,
                Context.MODE_PRIVATE);
        status = sp.getBoolean(permission, false);

        return status;
    }
}
