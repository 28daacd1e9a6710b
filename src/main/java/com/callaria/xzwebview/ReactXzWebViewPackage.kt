/*
 * Registers this library with React Native as one XzWebViewManagerModule native module and one
 * ReactXzWebViewManager view manager, each built from the given application context.
 */
package com.callaria.xzwebview

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class ReactXzWebViewPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<XzWebViewManagerModule> {
        return listOf(XzWebViewManagerModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ReactXzWebViewManager> {
        return listOf(ReactXzWebViewManager(reactContext))
    }
}
