/*
 * Holds one process-wide JSON object of switches, which updateSwitchConfig replaces as a whole.
 * Each enum entry names a key and its default. The opt methods read the key from that object and
 * fall back to a default when nothing is loaded, or when the key is missing or of the wrong type.
 */
package com.valravia.hubble.sdk.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {

    public enum Config {
        KEY_ERROR_LOG_IN_DB("error_log_in_db", false),
        LIVE_LIMIT("live_remote_limit", true),
        HUBBLE_PROCESS_LIMIT("hubble_process_limit", true),

        LOCAL_INTERCEPTOR("local_interceptor", false),
        LOCAL_INTERCEPTOR_LIMIT_TIME("local_interceptor_limit_time", 60 * 1000),
        LOCAL_INTERCEPTOR_LIMIT_COUNT("local_interceptor_limit_count", 2000),
        LOCAL_INTERCEPTOR_DELAY_TIME_RANGE("local_interceptor_delay_time_range", 60 * 1000),
        ;

        private String key;
        private boolean defaultValue;
        private int defaultIntValue;

        /**
         * Boolean entries leave defaultIntValue at 0 and int entries leave defaultValue false, so
         * optInt on a boolean entry defaults to 0 and opt on an int entry defaults to false.
         */
        Config(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        Config(String key, int defaultIntValue) {
            this.key = key;
            this.defaultIntValue = defaultIntValue;
        }

        public boolean getDefault() {
            return this.defaultValue;
        }

        public int getIntDefault() {
            return this.defaultIntValue;
        }

        public String getValue() {
            return this.key;
        }
    }

    private static JSONObject mSwitchConfig;

    public static boolean opt(Config config) {
        if (null == mSwitchConfig) {
            return config.getDefault();
        }
        return mSwitchConfig.optBoolean(config.getValue(), config.getDefault());
    }

    public static int optInt(Config config) {
        if (null == mSwitchConfig) {
            return config.getIntDefault();
        }
        return mSwitchConfig.optInt(config.getValue(), config.getIntDefault());
    }

    /**
     * Ignores the entry's own default and uses the caller's, both when no config is loaded and
     * when the key is absent.
     */
    public static boolean optOrDefault(Config config, boolean defaultValue) {
        if (null == mSwitchConfig) {
            return defaultValue;
        }
        return mSwitchConfig.optBoolean(config.getValue(), defaultValue);
    }

    public static int optIntOrDefault(Config config, int defaultValue) {
        if (null == mSwitchConfig) {
            return defaultValue;
        }
        return mSwitchConfig.optInt(config.getValue(), defaultValue);
    }

    /**
     * 更新开关配置
     * @param json 开关配置的 JSON 字符串
     */
    public static void updateSwitchConfig(String json) {
        Logger.d("updateSwitchConfig json:" + json);
        // Null or empty input and malformed JSON both keep the previous object; only a parse
        // failure is reported.
        if(TextUtils.isEmpty(json))
            return;
        try {
            mSwitchConfig = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            CrashHandler.report("updateSwitchConfig exception", e);
        }
    }

    /**
     * Returns null until a valid JSON config has been loaded.
     */
    public static String getConfigString() {
        if (mSwitchConfig != null) {
            return mSwitchConfig.toString();
        }
        return null;
    }
}
