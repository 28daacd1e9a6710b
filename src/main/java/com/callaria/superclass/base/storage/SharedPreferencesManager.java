/*
 * Caches SharedPreferencesHelper instances in a static map keyed by file name, with a fixed key
 * for the default file. SharedPreferencesHelper.getInstance returns one process-wide instance, so
 * every entry ends up holding that same object.
 */
package com.callaria.superclass.base.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class SharedPreferencesManager {
    private static final String DEFAULT_PREFERENCE_FILE_KEY = "SharedPreferencesManager";
    /**
     * A plain HashMap, touched only inside the synchronized static methods below.
     */
    private static Map<String, SharedPreferencesHelper> mSpMap = new HashMap<>();

    public synchronized static SharedPreferencesHelper getDefaultSp(Context context) {
        if (context == null) {
            return null;
        }
        if (mSpMap.get(DEFAULT_PREFERENCE_FILE_KEY) == null)
            mSpMap.put(DEFAULT_PREFERENCE_FILE_KEY, SharedPreferencesHelper.getInstance(context));
        return mSpMap.get(DEFAULT_PREFERENCE_FILE_KEY);
    }

    public synchronized static SharedPreferencesHelper getSp(Context context,
                                                             String sharedPreferenceFileName) {
        if (context == null) {
            return null;
        }
        // A null name falls back to the default entry; an empty name is stored under its own key.
        if (sharedPreferenceFileName == null) {
            return getDefaultSp(context);
        }
        if (mSpMap.get(sharedPreferenceFileName) == null)
            mSpMap.put(sharedPreferenceFileName,
                    SharedPreferencesHelper.getInstance(context, sharedPreferenceFileName));
        return mSpMap.get(sharedPreferenceFileName);
    }

    /**
     * Registers an entry without returning it, and does nothing when either argument is null.
     */
    public synchronized static void putSp(Context context, String sharedPreferenceFileName) {
        if (context == null || sharedPreferenceFileName == null) {
            return;
        }
        if (mSpMap.get(sharedPreferenceFileName) == null) {
            mSpMap.put(sharedPreferenceFileName,
                    SharedPreferencesHelper.getInstance(context, sharedPreferenceFileName));
        }
    }
}
