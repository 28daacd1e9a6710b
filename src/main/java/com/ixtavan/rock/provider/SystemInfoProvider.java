/*
 * Builds a new map on every call, with platform, OS release, SDK level, brand and model, so
 * callers may add entries without affecting later calls.
 */
package com.ixtavan.rock.provider;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Device and system entries added to every toggle request.
 */
public class SystemInfoProvider {

    public Map<String, String> provide() {
        Map<String, String> info = new HashMap<>();
        info.put("platform", "android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        return info;
    }
}
