/*
 * Starts the used-time monitor once per process. It passes the application and the stored
 * used-time hint preference, read through SettingPrefHelper.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.storage.SettingPrefHelper;
import com.callaria.superclass.ui.monitor.time.UsedTimeMonitorFactory;

/**
 * 用户行为指标记录初始化
 */
public class UsedTimeTask extends BaseTask {

    private static boolean hasInited;

    public UsedTimeTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    //行为指标记录初始化
    private void initUsedTimeMonitor(Application application) {
        // A null application makes this a no-op, but doJob has already set the static flag, so no
        // later call retries.
        if (application == null) return;
        UsedTimeMonitorFactory.getUserTimeMonitor().init(application, SettingPrefHelper.getInstance(application).isOpenedByUsedTimeHint());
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
        initUsedTimeMonitor(application);
    }
}
