/*
 * Keeps one random UUID per install in SharedPreferences and serves it from memory. init loads it,
 * creating and saving it on the first run; once a value is held, init returns at once.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install id of hubble (habo_install_id): a random UUID made once per install.
 */
public class UuidManager {
    private static final String SP_NAME = "hubble_uuid";
    private static final String KEY_UUID = "hubble_uuid";

    private static final UuidManager INSTANCE = new UuidManager();
    /**
     * volatile so the unsynchronized getHubbleUUID sees the value init set on another thread.
     */
    private volatile String uuid;

    public static UuidManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (uuid != null) {
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(KEY_UUID, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            // apply saves later on disk; the value is used from memory at once.
            sp.edit().putString(KEY_UUID, value).apply();
        }
        uuid = value;
    }

    /** "" until init has run. */
    public String getHubbleUUID() {
        return uuid == null ? "" : uuid;
    }
}
