/*
 * Swaps React Native's default root-view handling for views taken from ReactViewCachePool, so the
 * activity reuses a pooled view instead of building a new one. loadApp only obtains that view and
 * attaches launchOptions as app properties; the appKey argument is not used here. onHostDestroy
 * unmounts and forgets the view, then tells the instance manager only when the host already has an
 * instance.
 */
package com.callaria.superclass

import android.app.Activity
import android.os.Bundle

import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView

class GTReactDelegate(
    private val activity: Activity,
    private val reactNativeHost: ReactNativeHost,
    private val appKey: String,
    private val launchOptions: Bundle
) : ReactDelegate(activity, reactNativeHost, appKey, launchOptions) {

    /**
     * Holds the pooled view between loadApp and onHostDestroy, so getReactRootView returns null
     * before loadApp and after destroy.
     */
    private var reactRootView: ReactRootView? = null

    override fun loadApp(appKey: String) {
        reactRootView = createRootView()
        reactRootView!!.setAppProperties(launchOptions)
    }

    override fun createRootView(): ReactRootView {
        return ReactViewCachePool.obtainReactView(activity)
    }

    override fun getReactRootView(): ReactRootView? {
        return reactRootView
    }

    override fun onHostDestroy() {
        if (reactRootView != null) {
            reactRootView!!.unmountReactApplication()
            reactRootView = null
        }
        // The hasInstance check stops the reactInstanceManager getter from creating a manager only
        // to destroy it.
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.reactInstanceManager.onHostDestroy(activity)
        }
    }

}
