/*
 * Keeps a remote switcher configuration on the device. fetchSwitcherJSONObject issues a GET to the
 * config endpoint; when the reply parses and its status is 0, its data object is handed to the
 * registered listener, stored as JSON text in private SharedPreferences, and the HTTP DNS flag of
 * NetworkConfig is reset from Switcher. loadSwitcherJSONObject reads that text back. The listener
 * is one static field shared by all callers, so registering a new one replaces the old.
 */
package com.callaria.superclass.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.Switcher;
import com.callaria.superclass.network.okhttp.CallBackUtil;
import com.callaria.superclass.network.okhttp.OkhttpUtil;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConfigManager {

    private static final String SWITCHER_PREF_NAME = "pref_switcher_name";

    private static final String SWITCHER_KEY = "switcher";

    /**
     * Built once when the class loads; it keeps the old host until updateHost runs again.
     */
    private static String baseUrl = Env.getBaseUrl() + "common/config";

    public interface ConfigChangeListener {

        void onConfigChange(@NonNull final JSONObject jsonObject);

    }

    private static ConfigChangeListener configChangeListener = null;

    static void saveConfig(final Context context, final JSONObject jsonObject) {
        applyConfig(context, jsonObject);
    }

    /**
     * A null data object is ignored, so the stored config is left unchanged.
     */
    private static void applyConfig(final Context context, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final SharedPreferences.Editor pref = context.getSharedPreferences(SWITCHER_PREF_NAME, Context.MODE_PRIVATE).edit();
        if (pref == null) {
            return;
        }
        // The listener runs before the new text is stored, so during the callback
        // loadSwitcherJSONObject still returns the previous config.
        if (configChangeListener != null) {
            configChangeListener.onConfigChange(jsonObject);
        }
        pref.putString(SWITCHER_KEY, jsonObject.toString());
        pref.apply();
        //切换httpdns
        NetworkConfig.getInstance().setUseHttpDns(Switcher.isUsedHttpDns(false));
    }

    public static void fetchSwitcherJSONObject(final Context context) {
        // Both callbacks come from OkhttpUtil; a network failure is only logged and leaves the
        // stored config as it was.
        OkhttpUtil.okHttpGet(baseUrl, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(final Call call, final Exception e) {
                MyLogger.e("CommonConfigManager", "onErrorResponse:" + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onResponse(final String response) {
                if (response == null) {
                    return;
                }
                JSONObject responseObject = null;
                try {
                    responseObject = new JSONObject(response);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                if (responseObject == null) {
                    return;
                }
                // A reply without a status field reads as 0 and counts as success; if it then
                // lacks data, optJSONObject gives null and applyConfig does nothing.
                if (responseObject.optInt("status") != 0) {
                    MyLogger.e("CommonConfigManager", "onResponse:" + responseObject.toString());
                    return;
                }
                final JSONObject data = responseObject.optJSONObject("data");
                CommonConfigManager.saveConfig(context, data);
            }

        });
    }

    /**
     * Swaps in the listener and returns the config stored now, so the caller gets the current
     * state plus every later change.
     */
    @NonNull
    public static JSONObject getAndSetConfigChangeListener(final ConfigChangeListener configChangeListener) {
        CommonConfigManager.configChangeListener = configChangeListener;
        return loadSwitcherJSONObject();
    }

    @NonNull
    public static JSONObject loadSwitcherJSONObject() {
        final SharedPreferences pref = IAppContext.Companion.getApplication().getSharedPreferences(SWITCHER_PREF_NAME, Context.MODE_PRIVATE);
        // Any stored text that fails to parse, including the default when nothing was saved,
        // yields an empty object rather than an exception.
        final String switcherJson = pref.getString(SWITCHER_KEY, "");
        try {
            return new JSONObject(switcherJson);
        } catch (final JSONException e) {
            MyLogger.e("CommonConfigManager", "JSONException:" + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Must be called after Env's base URL changes, or fetches keep using the host captured
     * earlier.
     */
    public static void updateHost() {
        baseUrl = Env.getBaseUrl() + "common/config";
    }
}
