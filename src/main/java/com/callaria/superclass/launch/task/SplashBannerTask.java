/*
 * Preloads the splash poster once per process. The first doJob looks up the poster service by its
 * ARouter path and calls preload. A static flag, set before the lookup, makes later calls return
 * at once.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.router.IPosterService;

/**
 * 启动页广告位初始化
 */
public class SplashBannerTask extends BaseTask {

    private static boolean hasInited;

    public SplashBannerTask(@NonNull String name, boolean isAsync, int priority, Application application) {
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
        IPosterService service = (IPosterService) ARouter.getInstance().build("/poster/service").navigation();
        service.preload();
    }
}
