/*
 * Initialises screenshot monitoring with the application once per process. A static flag, set
 * before the call, makes every later doJob return immediately, even if the first call threw.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.ui.screenshot.ScreenshotMonitorConfig;

/**
 * 截屏监控初始化
 */
public class ScreenshotTask extends BaseTask {

    private static boolean hasInited;

    public ScreenshotTask(@NonNull String name, boolean isAsync, int priority, Application application) {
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
        ScreenshotMonitorConfig.init(application);
    }
}
