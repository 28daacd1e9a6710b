/*
 * Resolves the account service through ARouter and calls its initShanYan with the application and
 * the app id from the app context. A static flag, shared by all instances and set before the work,
 * makes this happen only once per process.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.IAppContext;

/**
 * 闪验初始化
 */
public class ShanyanTask extends BaseTask {
    private static boolean hasInited;

    public ShanyanTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    private void initShanYan(Application application) {
        // The service is looked up with the application as the navigation context each time
        // initShanYan runs, which doJob allows only once.
        IAccountService service = (IAccountService) ARouter.getInstance().build("/account/service").navigation(application);
        service.initShanYan(application, IAppContext.Companion.get().getShanYanAppId());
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
        initShanYan(application);
    }
}
