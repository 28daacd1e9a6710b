/*
 * Extends the stock React Native main package so that the RCTScrollView and RCTModalHostView
 * managers are replaced by MyReactScrollViewManager and GTReactModalHostManager. Both lookup paths
 * are covered. createViewManagers swaps the entries in the full list at their original positions,
 * and getViewManagersMap overwrites the specs under the same names with factories for the new
 * managers.
 */
package com.callaria.superclass.components

import android.view.View
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainPackageConfig
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.callaria.superclass.components.modal.GTReactModalHostManager

class MyMainPackageConfig : MainReactPackage {
  constructor() : super()
  constructor(config: MainPackageConfig?) : super(config)

  override fun createViewManagers(
    reactContext: ReactApplicationContext
  ): MutableList<ViewManager<View, ReactShadowNode<*>>> {
    val viewManagers = super.createViewManagers(reactContext)
    // Both names must appear in the superclass list, because indexOfFirst returns -1 for a missing
    // name and the assignment then throws an IndexOutOfBoundsException.
    val rctScrollViewIndex = viewManagers.indexOfFirst { it.name == "RCTScrollView" }
    viewManagers[rctScrollViewIndex] = MyReactScrollViewManager()
      as ViewManager<View, ReactShadowNode<*>>

    val modalHostIndex = viewManagers.indexOfFirst { it.name == "RCTModalHostView" }
    viewManagers[modalHostIndex] = GTReactModalHostManager()
      as ViewManager<View, ReactShadowNode<*>>

    return viewManagers
  }

  override fun getViewManagersMap(reactContext: ReactApplicationContext?): MutableMap<String, ModuleSpec> {
    val viewManagersMap = super.getViewManagersMap(reactContext)
    // Each spec holds a factory rather than an instance, so every request builds its own manager.
    viewManagersMap["RCTScrollView"] = ModuleSpec.viewManagerSpec { createScrollViewManager() }
    viewManagersMap["RCTModalHostView"] = ModuleSpec.viewManagerSpec { createModalHostManager() }
    return viewManagersMap
  }

  private fun createScrollViewManager(): NativeModule {
    return MyReactScrollViewManager()
  }

  private fun createModalHostManager(): NativeModule {
    return GTReactModalHostManager()
  }
}
