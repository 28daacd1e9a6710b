/*
 * Tells whether this app or its current caller holds a permission; a null context reads as not
 * granted.
 */
package com.valravia.hubble.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
