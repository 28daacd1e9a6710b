/*
 * Persists the auto-track config as one JSON string under a single key in a private
 * SharedPreferences file and reads it back. Conversion goes through the JSON methods of
 * AutoTrackConfig in both directions.
 */
package com.valravia.hubble.sdk.autotrack.config.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valravia.hubble.sdk.autotrack.AutoTrackContext;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackConfigSpCacher implements IConfigCacher {
    private static final String SP_NAME = "gt_auto_track_config_sp";
    private static final String SP_KEY_CONFIG = "auto_track_config";
    private static final String TAG  = "TrackConfigCacher";

    @Override
    public AutoTrackConfig readConfig() {
        // Returns null when nothing is stored, when an empty string is stored, or when the stored
        // text is not valid JSON, so callers must handle null.
        SharedPreferences sp = AutoTrackContext.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String configStr = sp.getString(SP_KEY_CONFIG, "");
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(configStr);
            return AutoTrackConfig.parseFromJson(json);
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    @Override
    public void saveConfig(AutoTrackConfig config) {
        SharedPreferences.Editor editor = AutoTrackContext.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        JSONObject json = AutoTrackConfig.parseToJson(config);
        // A null config converts to null and is stored as an empty string, so a later readConfig
        // returns null.
        editor.putString(SP_KEY_CONFIG, json == null ? "" : json.toString());
        editor.apply();
        editor.commit();
    }
}
