/*
 * Once per process, logs the run and initializes the app's own package manager with the
 * application.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.pkgmanager.PackageManager;

public class PackageManagerTask extends BaseTask {

    private static final String TAG = "PackageManagerTask";

    private static boolean hasInited;

    public PackageManagerTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }


    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        MyLogger.d(TAG, "exec pkg manager task");
        // This PackageManager is the imported pkgmanager class, not the Android framework class of
        // the same name.
        PackageManager.init(application);
    }
}
