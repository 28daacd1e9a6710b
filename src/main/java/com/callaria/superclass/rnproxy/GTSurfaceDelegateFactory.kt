/*
 * Supplies a custom LogBox dialog delegate built from the shared React host's dev support manager,
 * and null for every other surface name.
 */
package com.callaria.superclass.rnproxy

import com.facebook.react.common.SurfaceDelegate
import com.facebook.react.common.SurfaceDelegateFactory
import com.callaria.superclass.ReactNativeManager

class GTSurfaceDelegateFactory : SurfaceDelegateFactory {

    override fun createSurfaceDelegate(name: String?): SurfaceDelegate? =
        if ("LogBox" == name) {
            GTLogBoxDialogSurfaceDelegate(ReactNativeManager.mReactNativeHost.reactInstanceManager.devSupportManager)
        } else {
            null
        }
}
