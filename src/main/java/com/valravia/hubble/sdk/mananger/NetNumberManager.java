/*
 * Hands out running numbers for each channel from SharedPreferences, so each sequence keeps
 * counting across restarts. Both getters go through one static synchronized next, which reads,
 * increments and writes back under a single class lock.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The running numbers (req_idx) of the messages, one sequence per channel, kept across restarts.
 */
public class NetNumberManager {
    private static final String SP_NAME = "hubble_net_number";
    private static final String KEY_INSTANT = "idx_instant";
    private static final String KEY_ORDINARY = "idx_ordinary";

    public static long getIdxForInstant(Context context) {
        return next(context, KEY_INSTANT);
    }

    public static long getIdxForOrdinary(Context context) {
        return next(context, KEY_ORDINARY);
    }

    private static synchronized long next(Context context, String key) {
        // Without a context no number is drawn and 0 is returned, a value the stored sequence
        // never yields.
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // First call: nothing stored, 0 + 1 gives 1; reaching Long.MAX_VALUE restarts at 1.
        long idx = sp.getLong(key, 0) + 1;
        if (idx == Long.MAX_VALUE) {
            idx = 1;
        }
        // apply writes to disk later, but the in-memory preferences already hold the new value, so
        // the next call in this process continues from it.
        sp.edit().putLong(key, idx).apply();
        return idx;
    }
}
