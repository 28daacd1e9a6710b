/*
 * Turns app foreground and background changes into one Boolean callback and keeps the latest state
 * in isAppBackground. attachApp must run before addAppLifeListener, because registration goes
 * through the stored Application and does nothing while it is null. Only one callback and one
 * registration are held at a time.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.life

import android.app.Application
import com.callaria.superclass.base.runtime.ActivityLifecycleCallbacks
import com.callaria.superclass.base.runtime.listener.OnAppBackgroundListener
import com.callaria.superclass.base.runtime.listener.OnAppForegroundListener

class AppLifeLiveData {

    private var application: Application? = null
    /**
     * Starts false, so it reads foreground until the first background event arrives.
     */
    var isAppBackground = false
    private var appBackgroundCallback: ((Boolean) -> Unit)? = null
    private var activityLifecycleCallbacks: ActivityLifecycleCallbacks? = null

    private val appForegroundListener = OnAppForegroundListener {
        isAppBackground = false
        appBackgroundCallback?.invoke(isAppBackground)
    }

    private val appBackgroundListener = OnAppBackgroundListener {
        isAppBackground = true
        appBackgroundCallback?.invoke(isAppBackground)
    }

    fun addAppLifeListener(callback: (Boolean) -> Unit) {
        // Drops any earlier registration first, so calling this twice does not leave two sets of
        // callbacks firing.
        activityLifecycleCallbacks?.let { application?.unregisterActivityLifecycleCallbacks(it) }
        appBackgroundCallback = callback
        val callbacks = ActivityLifecycleCallbacks().also {
            it.addOnAppEnterBackgroundListener(appBackgroundListener)
            it.addOnAppEnterForegroundListener(appForegroundListener)
        }
        activityLifecycleCallbacks = callbacks
        application?.registerActivityLifecycleCallbacks(callbacks)
    }

    fun attachApp(application: Application?) {
        this.application = application
    }

    /**
     * Unregisters and clears both references; a later addAppLifeListener registers from scratch.
     */
    fun removeAppLifeListener() {
        application?.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        appBackgroundCallback = null
        activityLifecycleCallbacks = null
    }
}
