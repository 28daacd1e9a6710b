package com.callaria.superclass.packages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * A package of one of the app's own native modules and no view manager. The module class is named,
 * not referenced, so the host can start without it: a build that leaves the module out gets a
 * package that contributes nothing.
 */
abstract class GTModulePackage(private val moduleClassName: String) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val moduleClass = try {
            Class.forName(moduleClassName)
        } catch (e: ClassNotFoundException) {
            return emptyList()
        }
        // Every module of this folder takes the React application context as its only argument.
        val module = moduleClass.getConstructor(ReactApplicationContext::class.java).newInstance(reactContext)
        return listOf(module as NativeModule)
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
