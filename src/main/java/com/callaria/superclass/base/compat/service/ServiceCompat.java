/*
 * Static helpers for services: startService returns quietly on a null context, and logs any
 * Throwable from the start call instead of letting it propagate.
 */
package com.callaria.superclass.base.compat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ServiceCompat {

    /**
     * Static, so one value is shared across the whole process.
     */
    private static boolean needRollback;

    public static void setServiceCompatRollbackValue(boolean value) {
        needRollback = value;
    }

    public static void startService(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            context.startService(intent);
        } catch (Throwable e) {
            Log.e("ServiceCompat", e.getMessage(), e);
        }
    }

    public static void startForeground(Service service) {
    }

}
