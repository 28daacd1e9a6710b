/*
 * Exposes remote switch and configuration values kept in one shared JSONObject. When the class is
 * initialized it registers a listener with CommonConfigManager and takes the returned object as
 * its starting config. Each later change replaces the whole object through updateConfig, so
 * readers see either the old or the new set of values. Getters read single keys with defaults
 * supplied by the caller or fixed here, and a few values come from CommonRockHelper instead of the
 * JSON.
 */
package com.callaria.superclass.common;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.CommonConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Switcher {

    public static final String DOMAIN_SSLPINNING_SWITCH = "androidSSLPinningSwitch";
    public static final String PHOTO_CORRECT_TIME = "photoCorrectTime";
    public static final String PHOTO_CORRECT_INSTRUCTION = "cameraInstruction";
    public static final String CALCULATE_CORRECT_INSTRUCTION = "calculateInstruction";
    public static final String RECORD_NUMBER = "recordNumber";
    public static final String APP_FOOTER = "footerUrl";
    public static final String MULTI_COURSE_BGM_URL = "multiCourseBGMUrl";
    public static final String SCAN_HOST_WHITELIST = "scanHostWhitelist";
    private static final String KEY_CLEAR_WEBVIEW_DISK_CACHE = "clearWebViewDiskCache";
    private static final String KEY_PRELOAD_EXAM_BEFORE_CLASS = "preloadExamBeforeClass";
    private static final String KEY_IS_SERVICE_COMPAT_ROLLBACK_V1 = "isServiceCompatRollbackV1";
    private static final String KEY_LOG_LOGAN_SWITCH = "logLoganSwitch";
    public static final String QRCODE_INSTRUCTION = "qrcodeInstruction";
    public static final String QRCODE_INSTRUCTION_V2 = "newQrcodeInstruction";
    private static final String KEY_ANDROID_USE_HTTP_DNS_SWITCH = "androidUseHttpDnsSwitch";
    private static final String KEY_TIME_DIFF = "timeDiff";
    private static final String KEY_ANDROID_GIF_OPTIMIZATION = "androidGifOptimization";
    private static final String KEY_ROCK_INIT_SWITCH = "rockInitSwitch";
    private static final String KEY_ANDROID_VP_OPTIMIZE = "androidVPOptimize";
    private static final String KEY_ANDROID_PAD_GIF_OPTIMIZE = "androidPadGifOptimize";
    private static final String KEY_NETWORK_STATISTICAL = "networkStatistical";
    /**
     * Swaps in the new object by reference rather than merging keys, so a key absent from the new
     * config falls back to each getter's default.
     */
    static void updateConfig(JSONObject config) {
        Switcher.config = config;
    }

    /**
     * Runs once at class initialization; the value returned by getAndSetConfigChangeListener is
     * the config until the listener fires.
     */
    private static JSONObject config = CommonConfigManager.getAndSetConfigChangeListener(new CommonConfigManager.ConfigChangeListener() {
        @Override
        public void onConfigChange(@NonNull JSONObject config) {
            updateConfig(config);
        }
    });

    /**
     * optString turns a numeric JSON value into its text, so both 120 and "120" parse to 120; a
     * value like "1.5" or "abc" throws NumberFormatException, which is printed and gives 0, and a
     * missing key also gives 0 through the "0" default.
     */
    public static long getTimeDiff() {
        try {
            return Long.parseLong(config.optString(KEY_TIME_DIFF, "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * optBoolean accepts a JSON boolean or the strings true and false in any letter case; any
     * other value or a missing key yields defaultValue.
     */
    public static boolean isClearWebViewDiskCache(boolean defaultValue) {
        return config.optBoolean(KEY_CLEAR_WEBVIEW_DISK_CACHE, defaultValue);
    }

    public static boolean preloadExamBeforeClass(boolean defaultValue) {
        return config.optBoolean(KEY_PRELOAD_EXAM_BEFORE_CLASS, defaultValue);
    }

    public static boolean isServiceCompatRollback(boolean defaultValue) {
        return config.optBoolean(KEY_IS_SERVICE_COMPAT_ROLLBACK_V1, defaultValue);
    }

    public static boolean isDomainSSLPinningOpen(boolean defaultValue) {
        return config.optBoolean(DOMAIN_SSLPINNING_SWITCH, defaultValue);
    }

    /**
     * optInt also coerces numeric strings and truncates fractions, so "4.9" gives 4; anything
     * non-numeric yields defaultValue.
     */
    public static int getPhotoCorrectTime(int defaultValue) {
        return config.optInt(PHOTO_CORRECT_TIME, defaultValue);
    }

    public static String getPhotoCorrectInstruction(String defaultValue) {
        return config.optString(PHOTO_CORRECT_INSTRUCTION, defaultValue);
    }

    public static String getCalculateCorrectInstruction(String defaultValue) {
        return config.optString(CALCULATE_CORRECT_INSTRUCTION, defaultValue);
    }

    /**
     * Returns an empty string when the key is absent.
     */
    public static String getRecordNumber() {
        return config.optString(RECORD_NUMBER, "");
    }

    public static String getAppFooter(String defaultValue) {
        return config.optString(APP_FOOTER, defaultValue);
    }

    public static String getMultiCourseBGMUrl() {
        return config.optString(MULTI_COURSE_BGM_URL, "");
    }

    /**
     * Returns an empty list when there is no config or the key is missing or not an array;
     * otherwise each element is converted with toString, so ["a.host", 8] becomes "a.host" and
     * "8".
     */
    @NonNull
    public static List<String> getScanHostWhitelist() {
        if (config == null) {
            return Collections.emptyList();
        }
        JSONArray array = config.optJSONArray(SCAN_HOST_WHITELIST);
        if (array == null) {
            return Collections.emptyList();
        }
        List<String> temp = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            try {
                temp.add(array.get(i).toString());
            } catch (JSONException e) {
                // Hands the error to ThreadManager; if that call returns, the element is left out
                // and the loop goes on.
                ThreadManager.throwExceptionIfNeed(e);
            }
        }
        return temp;
    }

    /**
     * Ignores both the config and defaultValue and always answers false.
     */
    @Deprecated
    public static boolean isGTLogEnable(boolean defaultValue) {
        return false;
    }

    /**
     * Both keys fall back to defaultValue; when CommonRockHelper.isShowHardwareEntry is true the
     * newQrcodeInstruction value is returned, otherwise the qrcodeInstruction one.
     */
    public static String getQrcodeInstruction(String defaultValue) {
        String oldInstruction = config.optString(QRCODE_INSTRUCTION, defaultValue);
        return CommonRockHelper.isShowHardwareEntry() ? config.optString(QRCODE_INSTRUCTION_V2, defaultValue) : oldInstruction;
    }

    public static boolean isUsedHttpDns(boolean defaultValue) {
        return config.optBoolean(KEY_ANDROID_USE_HTTP_DNS_SWITCH, defaultValue);
    }

    public static boolean getRockInitSwitch(boolean defaultValue) {
        // When no config is present, defaultValue is returned without reading; getVPOptimize and
        // isNetworkStatistical do the same.
        if (config == null) {
            return defaultValue;
        }
        return config.optBoolean(KEY_ROCK_INIT_SWITCH, defaultValue);
    }

    /**
     * Decided by CommonRockHelper rather than the JSON config, so updateConfig has no effect on
     * it; the same holds for getPadGifOptimize.
     */
    public static boolean getGifOptimization() {
        return CommonRockHelper.isGifOptimization();
    }

    public static boolean getPadGifOptimize() {
        return CommonRockHelper.isPadGifOptimization();
    }

    public static boolean getVPOptimize(boolean defaultValue) {
        if (config == null) {
            return defaultValue;
        }
        return config.optBoolean(KEY_ANDROID_VP_OPTIMIZE, defaultValue);
    }

    public static boolean isNetworkStatistical(boolean defaultValue) {
        if (config == null) {
            return defaultValue;
        }
        return config.optBoolean(KEY_NETWORK_STATISTICAL, defaultValue);
    }
}
