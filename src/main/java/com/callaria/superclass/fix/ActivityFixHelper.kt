package com.callaria.superclass.fix

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build

/**
 * Works around Android 8.0's "Only fullscreen opaque activities can request orientation" crash:
 * on API 26 a translucent or floating activity with a fixed orientation gets its orientation
 * cleared before onCreate. Other versions and opaque activities are left alone.
 */
object ActivityFixHelper {

    fun checkFixActivityOnCreate(activity: Activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating(activity)) {
            return
        }
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(activity) as? ActivityInfo ?: return
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        var typedArray: TypedArray? = null
        return try {
            typedArray = activity.obtainStyledAttributes(
                intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
            )
            typedArray.getBoolean(0, false) || typedArray.getBoolean(1, false)
        } catch (e: Exception) {
            false
        } finally {
            typedArray?.recycle()
        }
    }
}
