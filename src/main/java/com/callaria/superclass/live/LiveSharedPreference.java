/*
 * Persists live-room settings and cached video records as key/value entries, mostly in the private
 * "live_sp" preferences file; only the disturb flag goes through SharedPreferencesHelper. Each
 * record type is written by a save method as Gson JSON under its own key, and the matching get
 * method parses it back. Boolean and string settings are stored directly. Every method is static
 * and works through the Context it is given, so the class keeps no state between calls.
 */
package com.callaria.superclass.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.callaria.superclass.base.storage.SharedPreferencesHelper;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class LiveSharedPreference {

    private static final String LIVE_SP_NAME = "live_sp";
    private static final String KEY_LAST_LIVE_UPGRADE_VERSION = "last_live_upgrade_version";
    /**
     * This key is read and written only through SharedPreferencesHelper, never through getLiveSp.
     */
    private static final String SP_KEY_DISTURB_STATUS = "com.callaria.superclass.setting.disturbStatus";
    private static final String KEY_SAVE_MATERIAL = "save_material";
    private static final String KEY_SAVE_LIVE_VIDEO = "save_live_video";
    private static final String KEY_SAVE_PLAYBACK = "save_playback";
    private static final String KEY_LIVE_QUIZ_GUIDE = "live_quiz_guide";
    private static final String KEY_LIVE_BACKGROUND_PLAY = "live_background_play";

    public static boolean getDisturbStatus(Context context) {
        // Returns false when the flag was never saved.
        return SharedPreferencesHelper.getInstance(context).get(SP_KEY_DISTURB_STATUS, Boolean.FALSE).booleanValue();
    }

    public static String getLastLiveUpgradeVersion(Context context) {
        // Returns an empty string until a version has been saved.
        return getLiveSp(context).getString(KEY_LAST_LIVE_UPGRADE_VERSION, "");
    }

    private static SharedPreferences getLiveSp(Context context) {
        // Every accessor opens this same named file, so all the keys except the disturb flag share
        // one store. MODE_PRIVATE limits access to this app.
        return context.getSharedPreferences(LIVE_SP_NAME, Context.MODE_PRIVATE);
    }

    public static LiveVideoData getLiveVideoData(Context context) {
        LiveVideoData data = null;
        try {
            String json = getLiveSp(context).getString(KEY_SAVE_LIVE_VIDEO, "");
            // A missing key gives "", which Gson parses to null. A record saved as null was stored
            // as "null" and also comes back as null, so callers must handle null.
            data = new Gson().fromJson(json, LiveVideoData.class);
        } catch (JsonSyntaxException e) {
            // Malformed or incompatible JSON is logged and swallowed, so the method returns null
            // instead of throwing.
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return data;
    }

    public static MaterialVideoData getMaterialData(Context context) {
        MaterialVideoData data = null;
        try {
            String json = getLiveSp(context).getString(KEY_SAVE_MATERIAL, "");
            // Follows the same null rules as getLiveVideoData: an empty or unparsable stored value
            // returns null.
            data = new Gson().fromJson(json, MaterialVideoData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return data;
    }

    public static GsxLiveBackData getPlaybackData(Context context) {
        GsxLiveBackData data = null;
        try {
            String json = getLiveSp(context).getString(KEY_SAVE_PLAYBACK, "");
            // Follows the same null rules as the other record getters.
            data = new Gson().fromJson(json, GsxLiveBackData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return data;
    }

    public static boolean isLiveQuizGuideShowed(Context context) {
        // Stays false until saveLiveQuizGuideShowed has run once; nothing in this class sets it
        // back.
        return getLiveSp(context).getBoolean(KEY_LIVE_QUIZ_GUIDE, false);
    }

    public static boolean isOpenedLiveBackgroundPlay(Context context) {
        return getLiveSp(context).getBoolean(KEY_LIVE_BACKGROUND_PLAY, false);
    }

    public static void saveDisturbStatus(Context context, boolean status) {
        SharedPreferencesHelper.getInstance(context).put(SP_KEY_DISTURB_STATUS, status).apply();
    }

    public static void saveLastLiveUpgradeVersion(Context context, String version) {
        SharedPreferences pref = getLiveSp(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LAST_LIVE_UPGRADE_VERSION, version);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later getLastLiveUpgradeVersion already sees the new version.
        editor.apply();
    }

    public static void saveLiveBackgroundPlaySwitch(Context context, boolean open) {
        SharedPreferences pref = getLiveSp(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_LIVE_BACKGROUND_PLAY, open);
        editor.apply();
    }

    public static void saveLiveQuizGuideShowed(Context context) {
        SharedPreferences pref = getLiveSp(context);
        SharedPreferences.Editor editor = pref.edit();
        // Always writes true, so the flag is one-way.
        editor.putBoolean(KEY_LIVE_QUIZ_GUIDE, true);
        editor.apply();
    }

    public static void saveLiveVideoData(Context context, LiveVideoData videoData) {
        SharedPreferences pref = getLiveSp(context);
        SharedPreferences.Editor editor = pref.edit();
        // Each save replaces the whole record under its key. Passing null stores the text "null",
        // which the getter turns back into null.
        String json = new Gson().toJson(videoData);
        editor.putString(KEY_SAVE_LIVE_VIDEO, json);
        editor.apply();
    }

    public static void saveMaterialData(Context context, MaterialVideoData videoData) {
        SharedPreferences pref = getLiveSp(context);
        SharedPreferences.Editor editor = pref.edit();
        String json = new Gson().toJson(videoData);
        editor.putString(KEY_SAVE_MATERIAL, json);
        editor.apply();
    }

    public static void savePlaybackData(Context context, GsxLiveBackData liveData) {
        SharedPreferences pref = getLiveSp(context);
        SharedPreferences.Editor editor = pref.edit();
        String json = new Gson().toJson(liveData);
        editor.putString(KEY_SAVE_PLAYBACK, json);
        editor.apply();
    }
}
