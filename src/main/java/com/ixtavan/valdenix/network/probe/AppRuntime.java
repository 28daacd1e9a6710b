package com.ixtavan.valdenix.network.probe;

import android.content.Context;

/**
 * The application context of the network probes (ConnectManager reads the connection through it);
 * a screen that runs probes sets it first.
 */
public class AppRuntime {
    private static volatile Context context;

    public static void init(Context context) {
        if (context != null) {
            AppRuntime.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
