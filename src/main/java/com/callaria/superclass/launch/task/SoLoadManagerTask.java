/*
 * Installs native library ABI handling through the SoLoadManager singleton on the first doJob in
 * the process. A static flag, set before the call, makes later calls return without repeating the
 * install.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.soloadmanager.SoLoadManager;

/**
 * 动态库so加载管理
 */
public class SoLoadManagerTask extends BaseTask {

    private static final String TAG = "SoLoadManagerTask";
    private static boolean hasInited;

    public SoLoadManagerTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        SoLoadManager.getInstance().installNativeLibraryABI();
    }
}
