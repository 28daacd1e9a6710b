/*
 * Sets its static flag once per process and does no other work; later doJob calls return at once.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

public class LaunchProtectTask extends BaseTask {

    private static boolean hasInited;

    public LaunchProtectTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }


    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
    }
}
