/*
 * Persists host-selection values in a private SharedPreferences file: an integer index of the last
 * requested host, and a JSON string from which the "dn" and "pClient" fields are read on demand.
 * Every read and write goes through getPreferences. When the caller passes null, getPreferences
 * falls back to the context held by HostConfig, and it reports to HostConfig's tracker when there
 * is still none. Reads return defaults rather than throwing, and writes refuse empty keys or
 * values.
 */
package com.callaria.superclass.hostmanager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callaria.superclass.hostmanager.logic.HostConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageHelper {

    private static final String responseDnClientKey = "responseDnClient";
    private static final String lastRequestHostIndexKey = "lastRequestHostIndex";

    private static final String configFileName = "config_text";

    /**
     * The typed getter is chosen from the runtime type of defaultValue, but the stored fallback is
     * fixed at "" for strings and -1 for integers. So getLastRequestHostIndex yields -1, not 0,
     * before anything is saved. Any other type returns defaultValue without reading.
     */
    private static <T> T getPreference(Context context, String key, T defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }

        if (defaultValue instanceof String) {
            return (T) preferences.getString(key, "");
        }

        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, -1));
        }
        return defaultValue;
    }

    private static SharedPreferences getPreferences(Context context) {

        if (context == null) {
            context = HostConfig.getInstance().getContext();
        }
        if (context == null) {
            HostConfig.getInstance().getTracker().onTracker("context is null");
            return null;
        }

        return context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
    }

    private static boolean putPreference(Context context, String key, Object value, boolean isCommit) {
        // A value whose toString is empty, such as "", is rejected, so saving an empty string
        // returns false and leaves the old entry in place.
        if (TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(value.toString())) {
            return false;
        }
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return false;
        }
        // Types other than String and Integer put nothing, yet the edit is still committed or
        // applied.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        }
        // commit writes synchronously and reports success; apply returns at once, so true only
        // means the write was queued.
        if (isCommit) {
            return editor.commit();
        } else {
            editor.apply();
            return true;
        }
    }

    public static int getLastRequestHostIndex(Context context) {
        return getPreference(context, lastRequestHostIndexKey, 0);
    }

    public static String getParamValueInSp(Context context, String key) {
        String responseDnClient = getResponseDnClient(context);
        if (TextUtils.isEmpty(responseDnClient)) {
            return "";
        }
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(responseDnClient);
            // getString throws when the key is absent, so a missing field, like malformed JSON, is
            // reported to the tracker and yields "".
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            HostConfig.getInstance().getTracker().onTracker(e.toString());
        }
        return value;
    }

    public static String getResponseDnClient(Context context) {
        return getPreference(context, responseDnClientKey, "");
    }

    public static String getStorageDn(Context context) {
        return getParamValueInSp(context, "dn");
    }

    public static String getStoragePClient(Context context) {
        return getParamValueInSp(context, "pClient");
    }


    public static void saveLastRequestHostIndex(Context context, int lastHostIndex) {
        // Written with apply, so the index may not be on disk yet when this returns.
        putPreference(context, lastRequestHostIndexKey, lastHostIndex, false);
    }


    public static boolean saveResponseDnClient(Context context, String responseDnClient) {
        return putPreference(context, responseDnClientKey, responseDnClient, true);
    }

}
