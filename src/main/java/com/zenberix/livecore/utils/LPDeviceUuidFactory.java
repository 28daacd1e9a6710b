package com.zenberix.livecore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per installation and kept in the app's preferences; deviceId caches it
 * for the process (set it to null to read it again).
 */
public class LPDeviceUuidFactory {

    private static final String PREFS_FILE = "lp_device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    public static volatile String deviceId;

    public LPDeviceUuidFactory(Context context) {
        if (deviceId == null) {
            synchronized (LPDeviceUuidFactory.class) {
                if (deviceId == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
                    }
                    deviceId = id;
                }
            }
        }
    }

    public String getDeviceUuid() {
        return deviceId;
    }
}
