/*
 * Replaces Glide's own memory callbacks on the application context with one that forwards trim and
 * low-memory events to Glide. The replacement catches IllegalStateException from Glide and reports
 * it through Tracker instead. Configuration changes are no longer passed to Glide.
 */
package com.callaria.superclass.launch.fix;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;

public final class GlideFixHelper {

    private static final String TAG = "GlideFix";

    private GlideFixHelper() {
    }

    public static void fixGlide() {
        final Context appContext = Env.getApplicationContext();
        // Glide.get builds the singleton if it does not exist yet, so Glide has registered its own
        // callbacks before they are removed below.
        final Glide glide = Glide.get(appContext);
        appContext.unregisterComponentCallbacks(glide);
        ComponentCallbacks2 newCallback = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                try {
                    // Looks Glide up on every event rather than using the captured instance, so
                    // the call reaches whichever singleton is current.
                    Glide.get(appContext).onTrimMemory(level);
                } catch (IllegalStateException e) {
                    Tracker.e(e).track();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                try {
                    Glide.get(appContext).onLowMemory();
                } catch (IllegalStateException e) {
                    Tracker.e(e).track();
                }
            }
        };
        // Each call of fixGlide registers another forwarding callback, so calling it twice
        // forwards every event twice.
        appContext.registerComponentCallbacks(newCallback);
        MyLogger.d(TAG, "Glide fixed init done");
    }
}
