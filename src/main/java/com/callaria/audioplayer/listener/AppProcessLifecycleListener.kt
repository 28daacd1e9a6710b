/*
 * Adapts a plain callback to the app-background listener and runs it when the app goes to the
 * background; an Exception from the callback is printed instead of thrown.
 */
package com.callaria.audioplayer.listener

import com.callaria.superclass.base.runtime.listener.OnAppBackgroundListener

internal class AppProcessLifecycleListener(private val onAppBackground: () -> Unit) :
    OnAppBackgroundListener {

    override fun onAppEnterBackground() {
        try {
            onAppBackground()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
