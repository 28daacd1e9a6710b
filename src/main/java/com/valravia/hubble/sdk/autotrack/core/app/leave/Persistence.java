/*
 * Wraps a private SharedPreferences file that holds the activity count, the serialized app_end
 * JSON, the app start time and the first-launch flag. Writes use apply(), which updates the
 * in-memory values right away and saves to disk in the background, so an immediate read sees the
 * new value. Getters fall back to 0, "" or true when the preferences object is null. Increment and
 * decrement are separate reads and writes, not atomic. AppLeaveHandler calls them from its handler
 * thread.
 */
package com.valravia.hubble.sdk.autotrack.core.app.leave;

import android.content.Context;
import android.content.SharedPreferences;

public class Persistence {
    public static final String SP_KEY_ACTIVITY_COUNT = "activity_count";
    public static final String SP_KEY_APP_END_DATA = "app_end_data";
    public static final String SP_NAME = "hubble_auto_track_data";
    public static final String SP_KEY_APP_START_TIME = "app_start_time";
    public static final String SP_KEY_IS_FIRST_TIME = "is_first_time";

    private SharedPreferences sharedPreferences;

    public Persistence(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 清空app_end 数据
     */
    public void clearAppEndData() {
        // Stores "" rather than removing the key; readers treat empty as no data.
        saveAppEndData("");
    }

    /***
     * activity 计数减一，最小为0
     */
    public int decrementAndGetActivityCount() {
        int activityCount = 0;

        try {
            activityCount = getActivityCount();
            // Clamped at 0: a stored 0 stays 0, and a stored 3 becomes 2.
            if (activityCount > 0) {
                activityCount--;
            } else {
                activityCount = 0;
            }
            saveActivityCount(activityCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If an exception occurs, returns whatever value was computed before it.
        return activityCount;
    }

    public int getActivityCount() {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(SP_KEY_ACTIVITY_COUNT, 0);
        }
        return 0;
    }

    public String getAppEndData() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(SP_KEY_APP_END_DATA, "");
        }
        return "";
    }

    public long getAppStartTime() {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(SP_KEY_APP_START_TIME, 0);
        }
        return 0;
    }

    /***
     * activity 计数加一
     */
    public int incrementAndGetActivityCount() {
        int activityCount = 0;

        try {
            activityCount = getActivityCount();
            activityCount++;
            saveActivityCount(activityCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activityCount;
    }

    public boolean isFirstTime() {
        if (sharedPreferences != null) {
            // Defaults to true, so a fresh install reports its first app_start as the first time.
            return sharedPreferences.getBoolean(SP_KEY_IS_FIRST_TIME, true);
        }
        return true;
    }

    /**
     * 保存activity计数
     * @param count
     */
    public void saveActivityCount(int count) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(SP_KEY_ACTIVITY_COUNT, count);
            editor.apply();
        }
    }

    public void saveAppEndData(String appData) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SP_KEY_APP_END_DATA, appData);
            editor.apply();
        }
    }

    public void saveAppStartTime(long startTime) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(SP_KEY_APP_START_TIME, startTime);
            editor.apply();
        }
    }

    public void saveFistTimeState() {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only ever sets false; nothing here sets the flag back to true.
            editor.putBoolean(SP_KEY_IS_FIRST_TIME, false);
            editor.apply();
        }
    }

}
