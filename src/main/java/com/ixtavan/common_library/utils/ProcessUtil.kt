/*
 * Finds the name of the process the code runs in: on API 28 and later from
 * Application.getProcessName, before that by looking up the own pid among ActivityManager's
 * running app processes.
 */
package com.ixtavan.common_library.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtil {

    /**
     * Name of the process this code runs in, or null when it can't be found.
     */
    @JvmStatic
    fun getCurrentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val pid = Process.myPid()
        return try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Null results when the service is missing, the process list is null, or no entry
            // carries this pid.
            manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
