// Stand-in for the native face-beauty SDK (com.ixtavan.face.sdk.FaceSdk), which no registry
// serves. init reports failure (-1): there is no native model here, so beauty stays off.
package com.ixtavan.face.sdk;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

public class FaceSdk {
    private final Map<Integer, Float> params = new HashMap<>();

    public FaceSdk(AssetManager assets) {
    }

    /** Returns 0 on success; the stand-in has no native engine and returns -1. */
    public Integer init(String modelPath, String logPath) {
        return -1;
    }

    /** The native filter handle to add to the device's video pipeline; 0 = none. */
    public long getFilter() {
        return 0L;
    }

    public void setParamFloat(int key, float value) {
        params.put(key, value);
    }

    public void destroy() {
        params.clear();
    }
}
