/*
 * Reports whether a service, matched by its full class name, is running in the foreground by
 * scanning the system's running service list.
 */
package com.callaria.audioplayer.utils

import android.app.ActivityManager
import android.content.Context

import com.callaria.superclass.base.IAppContext

object ServiceUtil {
    fun isForegroundService(serviceName: String): Boolean {
        val manager = IAppContext.application.getSystemService(Context.ACTIVITY_SERVICE)
            as ActivityManager

        // Int.MAX_VALUE puts no limit on how many entries the scan sees.
        val services = manager.getRunningServices(Int.MAX_VALUE)

        for (service in services) {
            if (serviceName == service.service.className) {
                return service.foreground
            }
        }

        // A service that is not found counts as not foreground.
        return false
    }
}
