/*
 * Sets up the network layer once per process. doJob stores the domain SSL pinning switch on
 * NetworkConfig, initialises RequestManager with a ResponseHandlerProxy, and then has the app
 * context init banners. A static flag, set before the work, makes later calls return at once.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.api.ResponseHandlerProxy;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.common.Switcher;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;

/**
 * 网络相关配置初始化，网络请求初始化
 */
public class RequesterTask extends BaseTask {
    private static boolean hasInited;

    public RequesterTask(@NonNull String name, boolean isAsync, int priority, Application application) {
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
        NetworkConfig.getInstance().setDomainSSLPinningOpen(Switcher.isDomainSSLPinningOpen(false));
        RequestManager.init(application, new ResponseHandlerProxy());
        // Runs last, after the request manager has been initialised.
        IAppContext.Companion.get().initBanners();
    }
}
