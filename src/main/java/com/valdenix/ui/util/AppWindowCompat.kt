/*
 * Returns the activity's window height in pixels. From R on, it delegates to WindowHeightHelper
 * with the window manager. Before R, it reads heightPixels from the default display's
 * DisplayMetrics.
 */
package com.valdenix.ui.util

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import kotlin.jvm.JvmStatic

object AppWindowCompat {

    @JvmStatic
    fun getCurrentWindowHeight(activity: Activity): Int {
        var height = 0
        val windowManager = activity.windowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            height = WindowHeightHelper.getWindowHeight(windowManager)
        } else {
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            height = outMetrics.heightPixels
        }
        return height
    }

}
