/*
 * Once per process, looks up the offline service through ARouter by path, passing the application
 * as context, and calls setSingletonInstance on it.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.router.service.OfflineService;

import org.jetbrains.annotations.NotNull;

public class DownloadTask extends BaseTask {

    private static boolean hasInited;

    public DownloadTask(@NonNull @NotNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    @Override
    public void doJob() {

        if (hasInited) {
            return;
        }
        hasInited = true;
        // The navigation result is cast straight to OfflineService. The path string has to match
        // the route under which that service is registered.
        OfflineService offlineService = (OfflineService) ARouter.getInstance().build("/offline/service").navigation(application);
        offlineService.setSingletonInstance();
    }
}
