package com.callaria.superclass;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.callaria.superclass.base.IAppContext;

public class BaseApplication extends Application {
    protected GTActivityLifecycleCallbacks activityLifecycleCallbacks;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so IAppContext is ready before any
        // subclass startup code.
        IAppContext.Companion.init(this);
    }

    public GTActivityLifecycleCallbacks getGTActivityLifecycleCallbacks() {
        return activityLifecycleCallbacks;
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            // addFlags keeps every flag the caller set and adds NEW_TASK. Starting from an
            // Application context needs NEW_TASK. A null intent is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent, null);
        }
    }
}
