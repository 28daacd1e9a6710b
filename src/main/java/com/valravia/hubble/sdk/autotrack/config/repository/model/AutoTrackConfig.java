/*
 * Holds the auto-track configuration in memory and converts it to and from JSON. In the JSON,
 * "configVersion" sits at the top level and every other key whose value is an object names a type,
 * mapping unique keys to element settings. parseFromJson turns each such object into a list of
 * ConfigElement stored under the type key in configs, and parseToJson writes the same shape back.
 * Each ConfigElement carries two enable flags, a free-form customParam object and a list of
 * PageParam entries read from its pageParam object.
 */
package com.valravia.hubble.sdk.autotrack.config.repository.model;

import android.text.TextUtils;

import com.valravia.hubble.sdk.autotrack.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AutoTrackConfig {

    private static final String KEY_VERSION = "configVersion";
    private static final String KEY_PAGE_LEAVE_ENABLE = "pageLeaveEnable";
    private static final String KEY_PAGE_VIEW_ENABLE = "pageViewEnable";
    private static final String KEY_CUSTOM_PARAM = "customParam";
    private static final String KEY_PAGE_PARAM = "pageParam";
    private static final String KEY_PAGE_PROPERTY_NAME = "propertyName";
    private static final String KEY_PAGE_PROPERTY_PATH = "propertyPath";
    public static final int DEFAULT_VERSION_VALUE = 0;

    private static final String DEFAULT_STR_VALUE = "";
    private static final boolean DEFAULT_ENABLE_VALUE = true;

    private static final String TAG = "AutoTrackConfig";

    public int configVersion = DEFAULT_VERSION_VALUE;
    /**
     * Keys are the type names exactly as read from the JSON; they are not restricted to the Type
     * constants.
     */
    public HashMap<String, List<ConfigElement>> configs = new HashMap<>();

    /**
     * <pre>{@code
     * 单个元素的一套配置值，包括customParam和pageParam
     *}</pre>
    */
    public static class ConfigElement {
        public String uniKey;
        /**
         * Both flags default to true, so an element whose JSON lacks them, or is null, stays
         * enabled.
         */
        public boolean pageLeaveEnable = DEFAULT_ENABLE_VALUE;
        public boolean pageViewEnable = DEFAULT_ENABLE_VALUE;
        public JSONObject customParam;
        public List<PageParam> pageParam;

        public ConfigElement(String uniKey) {
            this.uniKey = uniKey;
        }

        /**
         * Null json keeps the current values. customParam is always reassigned and becomes null if
         * absent. pageParam is cleared and refilled only when a pageParam object is present;
         * otherwise the previous list is kept.
         */
        public void parseValuesFromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            pageLeaveEnable = json.optBoolean(KEY_PAGE_LEAVE_ENABLE, DEFAULT_ENABLE_VALUE);
            pageViewEnable = json.optBoolean(KEY_PAGE_VIEW_ENABLE, DEFAULT_ENABLE_VALUE);
            customParam = json.optJSONObject(KEY_CUSTOM_PARAM);
            //page param
            JSONObject pageParamJson = json.optJSONObject(KEY_PAGE_PARAM);
            if (pageParamJson != null) {
                if (pageParam == null) {
                    pageParam = new ArrayList<>(pageParamJson.length());
                }
                pageParam.clear();
                Iterator<String> keys = pageParamJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every key becomes a PageParam, even when its value is not an object; such an
                    // entry keeps null name and path. Example: {"k":{"propertyName":"n"}} gives
                    // keyName "k", propertyName "n" and propertyPath "".
                    PageParam param = new PageParam(key);
                    JSONObject paramJson = pageParamJson.optJSONObject(key);
                    if (paramJson != null) {
                        param.propertyName = paramJson.optString(KEY_PAGE_PROPERTY_NAME, DEFAULT_STR_VALUE);
                        param.propertyPath = paramJson.optString(KEY_PAGE_PROPERTY_PATH, DEFAULT_STR_VALUE);
                    }
                    pageParam.add(param);
                }
            }
        }

        /**
         * Reverses parseValuesFromJson, keying each PageParam by its keyName, so a later entry
         * with the same keyName replaces an earlier one. A null customParam is left out, because
         * JSONObject.put with a null value removes the key. Errors are logged and the partly built
         * object is returned.
         */
        public JSONObject parseValuesToJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_PAGE_LEAVE_ENABLE, pageLeaveEnable);
                json.put(KEY_PAGE_VIEW_ENABLE, pageViewEnable);
                json.put(KEY_CUSTOM_PARAM, customParam);
                //page param
                JSONObject pageParamJson = new JSONObject();
                for (PageParam param : pageParam) {
                    JSONObject paramJson = new JSONObject();
                    paramJson.put(KEY_PAGE_PROPERTY_NAME, param.propertyName);
                    paramJson.put(KEY_PAGE_PROPERTY_PATH, param.propertyPath);
                    pageParamJson.put(param.keyName, paramJson);
                }
                json.put(KEY_PAGE_PARAM, pageParamJson);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
            return json;
        }
    }

    /**
     * Each constant carries its lowercase name string, returned by getName.
     */
    public enum Type {
        PAGE("page"),
        ACTION("action");

        private String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * <pre>{@code
     * 元素的pageParam 配置
     *}</pre>
     */
    public static class PageParam {
        public String keyName;
        public String propertyName;
        public String propertyPath;

        public PageParam(String keyName) {
            this.keyName = keyName;
        }
    }


    /**
     * Example: {"configVersion":3,"page":{"p1":{"pageViewEnable":false}}} yields configVersion 3
     * and configs {"page": [p1 with pageViewEnable false and pageLeaveEnable true]}. Non-object
     * values other than the version are dropped, and element order follows JSON key iteration.
     */
    public static AutoTrackConfig parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The capacity hint json.length() also counts the version key, so it is one more than the
        // number of types.
        AutoTrackConfig config = new AutoTrackConfig(json.optInt(KEY_VERSION, DEFAULT_VERSION_VALUE), json.length());
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            if (TextUtils.equals(key, KEY_VERSION)) {
                continue;
            }
            JSONObject typeJson = json.optJSONObject(key);
            if (typeJson != null) {
                List<ConfigElement> list = new ArrayList<>(typeJson.length());
                Iterator<String> uniKeys = typeJson.keys();
                while (uniKeys.hasNext()) {
                    String uniKey = uniKeys.next();
                    ConfigElement element = new ConfigElement(uniKey);
                    JSONObject valueJson = typeJson.optJSONObject(uniKey);
                    element.parseValuesFromJson(valueJson);
                    list.add(element);
                }
                config.configs.put(key, list);
            }
        }
        return config;
    }

    /**
     * Null input gives null output. A type whose list is null is written as an empty object.
     * Errors are logged and the partly filled JSON is returned.
     */
    public static JSONObject parseToJson(AutoTrackConfig configs) {
        if (configs == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, configs.configVersion);
            if (configs.configs != null) {
                Iterator<Map.Entry<String, List<ConfigElement>>> typeIter = configs.configs.entrySet().iterator();
                while (typeIter.hasNext()) {
                    Map.Entry<String, List<ConfigElement>> type = typeIter.next();
                    JSONObject typeJson = new JSONObject();
                    if (type.getValue()!= null) {
                        for (ConfigElement element : type.getValue()) {
                            typeJson.put(element.uniKey, element.parseValuesToJson());
                        }
                    }

                    json.put(type.getKey(), typeJson);
                }
            }

        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return json;
    }

    /**
     * Keeps version 0 and an empty map.
     */
    public AutoTrackConfig() {
    }

    public AutoTrackConfig(int version, int size) {
        configVersion = version;
        configs= new HashMap<>(size);
    }
}
