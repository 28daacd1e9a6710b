/*
 * Persists the last app and system info as Gson JSON strings, plus a send timestamp and a flag, in
 * one private preferences file. Every write uses apply, so it returns before the disk write
 * finishes, while a later read in the same process already sees the new value.
 */
package com.valravia.hubble.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.SystemInfo;

/**
 * What the hubble process keeps across restarts: the app and system info it was last given, and
 * the device-info upload state.
 */
public class CommonSpUtil {
    private static final String SP_NAME = "hubble_common";
    private static final String KEY_APP_INFO = "app_info";
    private static final String KEY_SYSTEM_INFO = "system_info";
    private static final String KEY_LAST_DEVICE_INFO_SEND_TS = "last_device_info_send_ts";
    private static final String KEY_FIRST_TIME_ALLOW_DATA_COLLECTION = "first_time_allow_data_collection";

    private final SharedPreferences sp;

    public CommonSpUtil(Context context) {
        // The application context is kept so that no Activity stays referenced by this instance.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveAppInfo(AppInfo info) {
        // A null info stores null, which SharedPreferences treats as removing the key, so
        // getAppInfo then returns null; saveSystemInfo behaves the same way.
        sp.edit().putString(KEY_APP_INFO, info == null ? null : GsonUtil.getGson().toJson(info)).apply();
    }

    public AppInfo getAppInfo() {
        String json = sp.getString(KEY_APP_INFO, null);
        return json == null ? null : GsonUtil.getGson().fromJson(json, AppInfo.class);
    }

    public void saveSystemInfo(SystemInfo info) {
        sp.edit().putString(KEY_SYSTEM_INFO, info == null ? null : GsonUtil.getGson().toJson(info)).apply();
    }

    public SystemInfo getSystemInfo() {
        String json = sp.getString(KEY_SYSTEM_INFO, null);
        return json == null ? null : GsonUtil.getGson().fromJson(json, SystemInfo.class);
    }

    public long getLastDeviceInfoSendTs() {
        // 0 means no device info has been recorded as sent yet.
        return sp.getLong(KEY_LAST_DEVICE_INFO_SEND_TS, 0);
    }

    public void saveLastDeviceInfoSendTs(long ts) {
        sp.edit().putLong(KEY_LAST_DEVICE_INFO_SEND_TS, ts).apply();
    }

    public boolean getFirstTimeAllowDataCollection() {
        // This stays true until something saves false.
        return sp.getBoolean(KEY_FIRST_TIME_ALLOW_DATA_COLLECTION, true);
    }

    public void saveFirstTimeAllowDataCollection(boolean first) {
        sp.edit().putBoolean(KEY_FIRST_TIME_ALLOW_DATA_COLLECTION, first).apply();
    }
}
