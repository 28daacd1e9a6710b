// Stand-in for React Native's com.facebook.react.devsupport.DevSupportManager (React Native isn't
// served): the developer tools. It makes the root views of developer surfaces (LogBox); with no JS
// running they stay empty.
package com.facebook.react.devsupport;

import android.app.Activity;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.common.SurfaceDelegate;
import com.facebook.react.common.SurfaceDelegateFactory;

/**
 * React Native's DevSupportManager is an interface; this stub is a class that keeps the activity
 * and the factory itself.
 */
public class DevSupportManager {
    private final boolean devSupportEnabled;
    private final SurfaceDelegateFactory surfaceDelegateFactory;
    private Activity currentActivity;

    public DevSupportManager(boolean devSupportEnabled, SurfaceDelegateFactory surfaceDelegateFactory) {
        this.devSupportEnabled = devSupportEnabled;
        this.surfaceDelegateFactory = surfaceDelegateFactory;
    }

    public boolean getDevSupportEnabled() {
        return devSupportEnabled;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public SurfaceDelegate createSurfaceDelegate(String moduleName) {
        return surfaceDelegateFactory == null ? null : surfaceDelegateFactory.createSurfaceDelegate(moduleName);
    }

    public View createRootView(String appKey) {
        if (currentActivity == null) {
            return null;
        }
        ReactRootView rootView = new ReactRootView(currentActivity);
        // Null stands where React Native passes its ReactInstanceManager.
        rootView.startReactApplication(null, appKey);
        return rootView;
    }

    public void destroyRootView(View rootView) {
        if (rootView instanceof ReactRootView) {
            ((ReactRootView) rootView).unmountReactApplication();
        }
    }
}
