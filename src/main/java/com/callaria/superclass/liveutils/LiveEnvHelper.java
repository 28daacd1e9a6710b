/*
 * Translates the app's build type into the setting each consumer expects: the live SDK deploy
 * type, the playback player environment, a Cocos environment name and a storage base URL. The
 * no-argument getters read the current LiveEnv from LiveInitializer.getBuildType() on every call.
 * The maps are filled once in the static block and only read afterwards.
 */
package com.callaria.superclass.liveutils;

import com.callaria.superclass.live.LiveEnv;
import com.callaria.superclass.live.LiveInitializer;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerEnv;

import java.util.HashMap;
import java.util.Map;

public class LiveEnvHelper {

    /**
     * Build-type strings to LiveEnv; the lookup is case-sensitive and only "debug", "beta" and
     * "release" have entries.
     */
    private static final Map<String, LiveEnv> ENV = new HashMap<>();

    /**
     * RELEASE maps to the name "product" rather than "release".
     */
    private static final Map<LiveEnv, String> ENV_COCOS = new HashMap<>();
    private static final Map<LiveEnv, LPConstants.LPDeployType> ENV_2_SDK;
    private static final Map<LiveEnv, PlayerEnv> ENV_2_PLAYBACK_SDK;
    private static final Map<LiveEnv, String> GSX_STORAGE_BASE_URL;

    static {
        ENV.put("debug", LiveEnv.TEST);
        ENV.put("beta", LiveEnv.BETA);
        ENV.put("release", LiveEnv.RELEASE);
        ENV_COCOS.put(LiveEnv.TEST, "test");
        ENV_COCOS.put(LiveEnv.BETA, "beta");
        ENV_COCOS.put(LiveEnv.RELEASE, "product");
        ENV_2_SDK = new HashMap<>();
        ENV_2_SDK.put(LiveEnv.TEST, LPConstants.LPDeployType.Test);
        ENV_2_SDK.put(LiveEnv.BETA, LPConstants.LPDeployType.Beta);
        ENV_2_SDK.put(LiveEnv.RELEASE, LPConstants.LPDeployType.Product);
        ENV_2_PLAYBACK_SDK = new HashMap<>();
        ENV_2_PLAYBACK_SDK.put(LiveEnv.TEST, PlayerEnv.TEST);
        ENV_2_PLAYBACK_SDK.put(LiveEnv.BETA, PlayerEnv.BETA);
        ENV_2_PLAYBACK_SDK.put(LiveEnv.RELEASE, PlayerEnv.PROD);
        GSX_STORAGE_BASE_URL = new HashMap<>();
        GSX_STORAGE_BASE_URL.put(LiveEnv.TEST, "http://test.storage.example");
        GSX_STORAGE_BASE_URL.put(LiveEnv.BETA, "http://beta-storage.example");
        GSX_STORAGE_BASE_URL.put(LiveEnv.RELEASE, "http://storage.example");

    }

    /**
     * Returns null for a build type with no entry, unlike getLiveEnv() and getPlaybackEnv(), which
     * fall back to production.
     */
    public static String getGsxStorageBaseUrl() {
        return GSX_STORAGE_BASE_URL.get(LiveInitializer.getBuildType());
    }

    /**
     * No fallback: a build type missing from ENV_COCOS returns null.
     */
    public static String getLiveCocosEnv() {
        LiveEnv buildType = LiveInitializer.getBuildType();
        return ENV_COCOS.get(buildType);
    }

    public static LPConstants.LPDeployType getLiveEnv() {
        LiveEnv buildType = LiveInitializer.getBuildType();
        LPConstants.LPDeployType deployType = ENV_2_SDK.get(buildType);
        // A missing mapping, including a null build type, falls back to Product.
        return deployType == null ? LPConstants.LPDeployType.Product : deployType;
    }

    public static PlayerEnv getPlaybackEnv() {
        LiveEnv buildType = LiveInitializer.getBuildType();
        PlayerEnv playerEnv = ENV_2_PLAYBACK_SDK.get(buildType);
        // Like getLiveEnv(), an unmapped build type falls back to PROD.
        return playerEnv == null ? PlayerEnv.PROD : playerEnv;
    }

    public static LiveEnv getLiveEnv(String buildType) {
        LiveEnv env = ENV.get(buildType);
        // Any unknown string, e.g. "staging" or "Debug", resolves to RELEASE.
        return env == null ? LiveEnv.RELEASE : env;
    }
}
