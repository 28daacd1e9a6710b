/*
 * Keeps the current auto-track config in memory, backed by a persisted copy. The first getInstance
 * loads the cached config synchronously, fetchConfig replaces it with a server response, and the
 * lookups search it by type name and page key. Each lookup reads the field once, so a fetch that
 * finishes mid-lookup swaps the whole object instead of mixing two versions.
 */
package com.valravia.hubble.sdk.autotrack.config;

import android.text.TextUtils;

import com.valravia.hubble.sdk.autotrack.config.repository.TrackConfigNetworkApi;
import com.valravia.hubble.sdk.autotrack.config.repository.TrackConfigSpCacher;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.net.INetworkCallback;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 事件自动埋点配置管理器
 */
public class AutoTrackConfigManager {

    private static final String TAG = "AutoTrackConfigManager";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AutoTrackConfigManager sInstance;

    private final TrackConfigSpCacher trackConfigCacher; // 配置缓存器
    private final TrackConfigNetworkApi trackConfigApi; // 配置拉取器

    private AutoTrackConfig trackConfig; // 内存配置


    private AutoTrackConfigManager(){
        // The cache read runs on the thread that first calls getInstance, and the elapsed
        // milliseconds are logged to show that cost.
        long initStartTime = System.currentTimeMillis();
        trackConfigCacher = new TrackConfigSpCacher();
        trackConfig = trackConfigCacher.readConfig();

        trackConfigApi = new TrackConfigNetworkApi();
        Logger.i(TAG, "init: load config, cost time=" + (System.currentTimeMillis() - initStartTime));
    }

    public static AutoTrackConfigManager getInstance(){
        if (sInstance == null){
            synchronized (AutoTrackConfigManager.class){
                if (sInstance == null){
                    sInstance = new AutoTrackConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 拉取自动埋点配置
     */
    public void fetchConfig(){
        AutoTrackConfig currentConfig = trackConfig;
        // Sends the cached configVersion with the request, or 0 when no config exists yet.
        trackConfigApi.requestAutoTrackConfig(currentConfig == null ? 0 : currentConfig.configVersion, new INetworkCallback() {

            @Override
            public void onFailed(int code, String error) {
                Logger.e(TAG, "fetch config failed: code=" + code + ", error=" + error);
            }

            @Override
            public void onSuccess(JSONObject json) {
                // A null body leaves both the cache and the memory copy unchanged; failures are
                // only logged, with no retry here.
                if (json == null){
                    return;
                }

                AutoTrackConfig autoTrackConfig = AutoTrackConfig.parseFromJson(json);

                // Persisted before the memory swap, so the next process start loads the same
                // config this session now uses.
                trackConfigCacher.saveConfig(autoTrackConfig); // 更新配置到本地持久化缓存
                trackConfig = autoTrackConfig; // 更新配置到内存
                Logger.i(TAG, "fetch config success: response=" + json.toString());
            }
        });
    }

    /**
     * 读取指定界面的埋点配置元素
     *
     * @param type 配置类型
     * @param obj    当前界面
     * @return 埋点配置元素
     */
    public AutoTrackConfig.ConfigElement getConfigElement(AutoTrackConfig.Type type, Object obj){
        // Derives the page key from the object's page path, then hands off to
        // getConfigElementByUniKey.
        return getConfigElementByUniKey(type, PageInfoUtils.getPagePath(obj));
    }

    /**
     * 读取指定界面的埋点配置元素
     *
     * @param trackType 配置类型
     * @param uniKey 界面 unikey
     * @return 埋点配置元素
     */
    public AutoTrackConfig.ConfigElement getConfigElementByUniKey(AutoTrackConfig.Type trackType, String uniKey) {
        if (trackType == null || uniKey == null){
            Logger.i(TAG, "getConfigElementByUniKey: params has null");
            return null;
        }

        // Reads the field once so the whole lookup uses a single config object.
        AutoTrackConfig config = trackConfig;
        if (config == null){
            Logger.i(TAG, "getConfigElementByUniKey: track config is null");
            return null;
        }

        List<AutoTrackConfig.ConfigElement> configElementList = config.configs.get(trackType.getName());
        if (configElementList == null){
            Logger.i(TAG, "getConfigElementByUniKey: no such type config, type=" + trackType.getName());
            return null;
        }

        AutoTrackConfig.ConfigElement configElement = null;
        // Linear scan that returns the first element whose uniKey equals the key, with a null-safe
        // comparison. For a list [A with key p1, B with key p2] and key p2 the loop stops at B; a
        // key that is absent leaves null.
        for (AutoTrackConfig.ConfigElement element : configElementList) {
            if (TextUtils.equals(element.uniKey, uniKey)) {
                Logger.i(TAG, "getConfigElementByUniKey: found the config element");
                configElement = element;
                break;
            }
        }

        return configElement;
    }

    public AutoTrackConfig getTrackConfig() {
        return trackConfig;
    }

}
