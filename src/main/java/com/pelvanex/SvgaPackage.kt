/*
 * Registers one native module and one view manager with React Native.
 */
package com.pelvanex

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SvgaPackage : ReactPackage {

  /**
   * Builds new instances on each call, so every bridge context gets its own module and view
   * manager.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return mutableListOf<NativeModule>(RCTSVGAModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return mutableListOf(
      RCTSVGAManager()
    )
  }
}
