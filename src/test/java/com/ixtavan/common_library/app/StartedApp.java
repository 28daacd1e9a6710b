package com.ixtavan.common_library.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

/**
 * For tests: the steps of the app's start (BaseApplication, ApplicationDelegate.onCreate, InitManager) that its screens rely on:
 * AppConfig, MMKV, ARouter and the activity tracker.
 */
public final class StartedApp {

    private StartedApp() {
    }

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        // BaseApplication.onCreate: the app's IAppContext (AppContextImp)
        IAppContext.Companion.init(app);
        AppConfig.INSTANCE.init(app, "defaultchannel", 0);
        MMKV.initialize(app);
        initEnv(app);
        // (ARouter is pointed at this test's Application by ShadowARouter, registered for every test)
        ARouter.init(app);
        ActivityLifecycleManager.INSTANCE.init(app);
        return app;
    }

    /**
     * The start's env task (LaunchManager, once consent is given): the superclass part's Env. ARouter's interceptors
     * run on every route (LoginInterceptor reads the signed-in user, whose store is made from Env's application once a
     * process: made without it, routing fails for the rest of the tests).
     */
    public static void initEnv(Application app) {
        Env.init(app, false, "", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
    }
}
