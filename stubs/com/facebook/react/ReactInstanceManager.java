// Stand-in for React Native's com.facebook.react.ReactInstanceManager (React Native isn't served).
// It keeps the host's settings and follows the host activity's lifecycle; no JavaScript engine
// runs here, so no React context is ever made and getCurrentReactContext() stays null.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.SurfaceDelegateFactory;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsMainModuleName;
    private final String bundleAssetName;
    private final DevSupportManager devSupportManager;
    private final JavaScriptExecutorFactory executorFactory;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName,
                         String bundleAssetName, boolean useDeveloperSupport,
                         SurfaceDelegateFactory surfaceDelegateFactory, JavaScriptExecutorFactory executorFactory) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
        this.jsMainModuleName = jsMainModuleName;
        this.bundleAssetName = bundleAssetName;
        this.devSupportManager = new DevSupportManager(useDeveloperSupport, surfaceDelegateFactory);
        this.executorFactory = executorFactory;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public ReactContext getCurrentReactContext() {
        return null;
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        devSupportManager.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
        if (activity != currentActivity) {
            throw new AssertionError("Pausing an activity that is not the current activity");
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            devSupportManager.setCurrentActivity(null);
        }
    }

    public void onBackPressed() {
        // No JS side takes the press: the default handler does.
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results go to native modules through the React context, which never exists here.
    }
}
