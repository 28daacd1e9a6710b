/*
 * Wraps one private SharedPreferences file holding two strings: the date of the last successful
 * fetch and the config JSON. Dates are formatted as yyyy-MM-dd in the default time zone, so the
 * once-a-day check turns over at local midnight.
 */
package com.valravia.hubble.sdk.realtime.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.model.RealTimeConfigModel;
import com.valravia.hubble.sdk.utils.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RealTimeSpUtils {

    public static String SP_REAL_TIME_CONFIG_FILE_NAME = "sp_real_time_config_file_name";
    public static String SP_CONFIG_FETCHER_DATE = "sp_real_time_config_fetcher_date";
    public static String SP_REAL_TIME_CONFIG_RESULT = "sp_real_time_config_result";

    /**
     * Static, so each constructor call replaces the reference for every instance; all instances
     * open the same file name, so they share one store.
     */
    private static SharedPreferences mSharedPreferences;

    public RealTimeSpUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_REAL_TIME_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getCurrentDateStr() {
        return getDateStr(System.currentTimeMillis());
    }

    public String getDateStr(long date) {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared across
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleDateFormat.format(new Date(date));
        RealTimeLogger.log("getDateStr-> dateStr:" + dateStr);
        return dateStr;
    }

    public String getLastFetchDate() {
        // Returns an empty string when no fetch has been saved; that never equals a formatted
        // date.
        String lastFetchDate = mSharedPreferences.getString(SP_CONFIG_FETCHER_DATE, "");
        RealTimeLogger.log("lastFetcheTime:" + lastFetchDate);
        return lastFetchDate;
    }

    public String getRealTimeConfigResult() {
        String config = mSharedPreferences.getString(SP_REAL_TIME_CONFIG_RESULT, "");
        RealTimeLogger.log("getRealTimeConfigResult-> config:" + config);
        return config;
    }

    public RealTimeConfigModel getRealTimeConfigResultModel() {
        // An empty stored string makes Gson return null. Malformed JSON throws, and the catch also
        // yields null, so callers must handle null.
        String config = mSharedPreferences.getString(SP_REAL_TIME_CONFIG_RESULT, "");
        RealTimeLogger.log("getRealTimeConfigResultModel-> config:" + config);
        RealTimeConfigModel realTimeConfigModel = null;
        try {
            realTimeConfigModel = GsonUtil.getGson().fromJson(config, RealTimeConfigModel.class);
        } catch (Exception e) {
            RealTimeLogger.log("getRealTimeConfigResultModel-> 解析失败：" + e.getMessage());
        }
        return realTimeConfigModel;
    }

    public void saveFetchTimeKey(String date) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_CONFIG_FETCHER_DATE, date);
        // apply saves to disk in the background while the in-memory value updates at once.
        editor.apply();
    }

    public void saveRealTimeConfigResult(String result) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_REAL_TIME_CONFIG_RESULT, result);
        editor.apply();
        RealTimeLogger.log("saveRealTimeConfigResult-> result:" + result);
    }
}
