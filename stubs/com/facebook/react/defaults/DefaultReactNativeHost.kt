// Stand-in for React Native's com.facebook.react.defaults.DefaultReactNativeHost (React Native isn't
// served): a ReactNativeHost with the new-architecture and Hermes switches as properties.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost protected constructor(application: Application) :
    ReactNativeHost(application) {

    protected open val isNewArchEnabled: Boolean
        get() = false

    protected open val isHermesEnabled: Boolean
        get() = true
}
