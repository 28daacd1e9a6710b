package com.ixtavan.common_library.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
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
        ARouter.init(app);
        // ARouter keeps the Application of its first init for the whole process (navigation() without a context
        // starts from it); the tests share one process, with a new Application each: point it at this test's.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ActivityLifecycleManager.INSTANCE.init(app);
        return app;
    }
}
