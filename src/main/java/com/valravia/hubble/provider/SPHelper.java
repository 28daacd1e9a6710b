package com.valravia.hubble.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The device-id preferences as the ID service process wrote them (re-read from the file on each
 * access), and the app's manifest meta-data.
 */
public class SPHelper {

    /** the file DeviceIDUtils keeps the ids in */
    private static final String PREFS_FILE = "hubble_device_id.xml";

    public static Context context;

    public static void init(Context context) {
        if (context != null) {
            SPHelper.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS_FILE, Context.MODE_MULTI_PROCESS);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    /**
     * The value of a meta-data entry of the application, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle == null) {
                return null;
            }
            Object value = bundle.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
