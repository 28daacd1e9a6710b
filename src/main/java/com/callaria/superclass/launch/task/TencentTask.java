/*
 * Initialises TencentManager with the application on the first doJob only. The static flag is set
 * before the call and shared by all instances, so later calls return at the guard.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.share.manager.platform.qq.TencentManager;

public class TencentTask extends BaseTask {

    private static boolean hasInited;

    public TencentTask(@NonNull String name, boolean isAsync, int priority, Application application) {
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
        TencentManager.INSTANCE.init(application);
    }
}
