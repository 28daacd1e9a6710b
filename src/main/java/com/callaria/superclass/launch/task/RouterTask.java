/*
 * Initialises router modules once per process through Router.initModules. A static flag shared by
 * all instances, and set before the call, stops repeats even if the first call threw.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.router.Router;

/**
 * 路由初始化
 */
public class RouterTask extends BaseTask {
    private static boolean hasInited;

    public RouterTask(@NonNull String name, boolean isAsync, int priority, Application application) {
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
        Router.initModules();
    }
}
