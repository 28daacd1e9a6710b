/*
 * Fetches three remote toggles asynchronously and pushes their values into the Hubble statistics
 * SDK: the SDK switch config, whether real-time events are enabled, and a per-event sampling
 * table. filterCheck is the entry point. It issues the version-switch and real-time requests, then
 * the filter request, without waiting for any of them, and each result is applied in its own
 * callback. Failures go through SimpleToggleCallBack's error reporting, plus a warning log where
 * onFailure is overridden.
 */
package com.callaria.superclass.base.rock;

import androidx.annotation.NonNull;

import com.ixtavan.rock.http.pojo.Toggle;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubbleConfigChecker {
    private static final String TAG = "HubbleConfigChecker";
    public static final String KEY_EVENT = "eventId";
    public static final String KEY_SAMPLING = "samplingRate";
    private static final String FILTER_LIST_KEY = "filterList";

    /**
     * Package-visible wrapper around the private parser that exposes its result as a raw Map.
     */
    static Map parseFilterConfig(String filterConfig) {
        return parserEventFilterConfig(filterConfig);
    }

    public static void filterCheck() {
        getHubbleVersionSwitch();
        getRealTimeEnableConfig();
        RockUtils.getAsyncToggle(RockToggleName.HUBBLE_FILTER_CONFIG, new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                // On every successful fetch the SDK's filter-on flag follows isAllow, before the
                // table is either replaced or cleared.
                HubbleStatisticsUtils.setFilterSwitchOpened(toggle.isAllow());
                if (toggle.isAllow()) {
                    HashMap<String, String> params = toggle.getParams();
                    String config = params.get(FILTER_LIST_KEY);
                    Tracker.d(TAG, "config: " + config).track();
                    // A malformed filterList makes the parser log the JSON error and return the
                    // entries read so far, possibly none, and that map is still installed as the
                    // new table.
                    Map map = parseFilterConfig(config);
                    HubbleStatisticsUtils.updateEventFilterConfig(map);
                } else {
                    Tracker.d(TAG, "config clear").track();
                    HubbleStatisticsUtils.clearEventFilterConfig();
                }
            }
        });
    }


    public static void getHubbleVersionSwitch() {
        RockUtils.getAsyncToggle(RockToggleName.HUBBLE_VERSION_SWITCH, new SimpleToggleCallBack() {
            @Override
            public void onFailure(@NonNull Exception e) {
                super.onFailure(e);
                Tracker.w("哈勃SDK开关状态： getHubbleVersionSwitch exception", e).track();
            }

            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                boolean isAlow = toggle.isAllow();
                HashMap<String, String> params = toggle.getParams();
                String switchConfig = "";
                // If the params are absent or empty, switch_config stays "", and that empty string
                // is both logged and, when the toggle is allowed, sent to the SDK.
                if (params != null && !params.isEmpty()) {
                    switchConfig = params.get("switch_config");
                }
                Tracker.d("哈勃SDK开关状态： " + "isAllow=" + isAlow).withActionValue(String.valueOf(isAlow)).withExtraParam(switchConfig).track();
                // A disallowed toggle is only logged, and no switch config update is sent.
                if (!isAlow) {
                    return;
                }
                HubbleStatisticsSDK.updateSwitchConfig(switchConfig);
            }
        });
    }

    private static void getRealTimeEnableConfig() {
        RockUtils.getAsyncToggle(RockToggleName.EnableRealtimeEventOpen, new SimpleToggleCallBack() {
            @Override
            public void onFailure(@NonNull Exception e) {
                super.onFailure(e);
                // A failed fetch turns real-time events off.
                HubbleStatisticsSDK.updateRealTimeOpenConfig(false);
                Tracker.w("getRealTimeEnableConfig： getRealTimeEnableConfig exception", e).track();
            }

            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                try {
                    boolean isAlow = toggle.isAllow();
                    HashMap<String, String> params = toggle.getParams();
                    // enable starts true, so an allowed toggle with no params turns real-time on.
                    // With params, only enable="true" turns it on, and a disallowed toggle forces
                    // false in every case.
                    boolean enable = true;
                    if (params != null && !params.isEmpty()) {
                        enable = "true".equals(params.get("enable"));
                    }
                    if (!isAlow) {
                        enable = false;
                    }
                    HubbleStatisticsSDK.updateRealTimeOpenConfig(enable);
                    if (enable) {
                        // Real-time logic is initialised only after the SDK has been told it is
                        // enabled, using the application context from Env.
                        HubbleStatisticsSDK.initRealTimeLogic(Env.getApplicationContext());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 解析事件的采集的配置文件的
     */
    private static Map<String, Float> parserEventFilterConfig(String configStr) {
        Map<String, Float> configMap = new HashMap<>();
        try {
            // Expects a JSON array of objects such as [{"eventId":"e1","samplingRate":0.5}], which
            // yields the entry e1 → 0.5f.
            JSONArray configObject = new JSONArray(configStr);
            int len = configObject.length();
            for (int i = 0; i < len; i++) {
                JSONObject eventObject = configObject.getJSONObject(i);
                if (eventObject == null) {
                    continue;
                }
                // BigDecimal.valueOf goes through the double's decimal string before narrowing to
                // float. A later entry with the same eventId overwrites an earlier one.
                configMap.put(eventObject.getString(KEY_EVENT), BigDecimal.valueOf(eventObject.getDouble(KEY_SAMPLING)).floatValue());
            }
        } catch (JSONException e) {
            // Any JSON error, such as an entry missing eventId or samplingRate, stops the loop,
            // but entries parsed before it stay in the returned map.
            Tracker.e(e).track();
        }
        return configMap;
    }

}
