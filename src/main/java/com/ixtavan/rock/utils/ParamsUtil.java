/*
 * Builds a cache key "user-device-appVersion" from params, e.g. u1, d2, 3.1 gives "u1-d2-3.1";
 * absent keys appear as "null".
 */
package com.ixtavan.rock.utils;

import androidx.annotation.NonNull;

import java.util.Map;

public class ParamsUtil {

    public static String getCacheVersion(@NonNull Map<String, String> params) {
        String userId = params.get("user_id");
        String deviceId = params.get("device_id");
        String appVersion = params.get("app_version");

        return userId + "-" + deviceId + "-" + appVersion;
    }
}
