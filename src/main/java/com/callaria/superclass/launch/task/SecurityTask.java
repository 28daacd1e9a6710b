/*
 * Calls AccountUtils.initSMSSecuritySwitch with the application on the first doJob only. The
 * static flag is shared by every instance and set before the call, so the call is never repeated
 * in the process.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.account.AccountUtils;

/**
 * 移动信息安全初始化
 */
public class SecurityTask extends BaseTask {
    private static boolean hasInited;

    public SecurityTask(@NonNull String name, boolean isAsync, int priority, Application application) {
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
        AccountUtils.initSMSSecuritySwitch(application);
    }
}
