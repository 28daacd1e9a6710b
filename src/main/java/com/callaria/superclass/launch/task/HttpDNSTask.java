/*
 * Once per process, gets the OkHttpDns instance for the application and asks it to pre-resolve its
 * hosts.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;

public class HttpDNSTask extends BaseTask {

    /**
     * This flag is static and set before the call, so any further doJob call, from any instance,
     * returns at once.
     */
    private static boolean hasInited;

    public HttpDNSTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        OkHttpDns.getInstance(application)
                .preResolveHosts();
    }
}
