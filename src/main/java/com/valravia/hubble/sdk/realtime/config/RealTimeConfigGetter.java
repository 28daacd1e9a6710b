/*
 * Process-wide singleton that serves the real-time config model, first from memory and then by
 * parsing the JSON stored in preferences. init must run before reads; until then callers get an
 * empty, uncached model.
 */
package com.valravia.hubble.sdk.realtime.config;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.model.RealTimeConfigModel;
import com.valravia.hubble.sdk.realtime.sp.RealTimeSpUtils;

public class RealTimeConfigGetter {

    private RealTimeSpUtils realTimeSpUtils;

    /**
     * Once non-null it is returned on every call and never re-read, so JSON saved later by the
     * fetcher is not picked up in this process.
     */
    private RealTimeConfigModel realTimeConfigModel;

    public static RealTimeConfigGetter getInstance() {
        return RealTimeConfigGetter.Holder.INSTANCE;
    }

    private RealTimeConfigGetter() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final RealTimeConfigGetter INSTANCE = new RealTimeConfigGetter();
    }

    @Nullable
    public RealTimeConfigModel getRealTimeConfigModel() {
        if (realTimeConfigModel != null) {
            RealTimeLogger.log("getRealTimeConfigModel-> from memory " + realTimeConfigModel.toString());
            return realTimeConfigModel;
        }
        // The fresh model is not cached: its realtimeEvent is null, so isRealTimeEvent returns
        // false, and maxRequestSize is 0.
        if (realTimeSpUtils == null) {
            RealTimeLogger.log("getRealTimeConfigModel-> realTimeSpUtils is null");
            return new RealTimeConfigModel();
        }
        // Stays null when preferences are empty or unparsable, so the next call tries the read
        // again.
        realTimeConfigModel = realTimeSpUtils.getRealTimeConfigResultModel();
        if (realTimeConfigModel != null) {
            RealTimeLogger.log("getRealTimeConfigModel-> " + realTimeConfigModel.toString());
        }
        return realTimeConfigModel;
    }

    public void init(Context context) {
        // Only the first context is kept; its application context is stored, so no shorter-lived
        // context is retained.
        if (realTimeSpUtils == null) {
            realTimeSpUtils = new RealTimeSpUtils(context.getApplicationContext());
        }
    }
}
