/*
 * Exposes a native module to JavaScript under the name XzWebViewManager, which is held in the
 * companion constant. JavaScript can call isPaused with a promise, and its body is empty.
 */
package com.callaria.xzwebview

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class XzWebViewManagerModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactMethod
    fun isPaused(promise: Promise) {
    }

    companion object {
        private const val REACT_CLASS = "XzWebViewManager"
    }

}
