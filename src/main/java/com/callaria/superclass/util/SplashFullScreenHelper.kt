/*
 * Makes the navigation bar transparent for a full-screen page and later restores its color.
 * openFullScreen must run before restoreOriginalScreen, because it records in this object's fields
 * whether a virtual bar was detected and what the original color was. If no virtual bar is
 * detected, both calls do nothing.
 */
package com.callaria.superclass.util

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

object SplashFullScreenHelper {
    private const val TAG = "SplashFullScreenHelper"
    //navigation bar是否可见
    private var navigationBarVisible = true
    //原始的navigation bar颜色
    private var originalNavigationBarColor = -1

    /**
     * 开启全屏
     */
    fun openFullScreen(activity: Activity) {
        // Each call re-detects the bar and overwrites the flag that restoreOriginalScreen checks.
        navigationBarVisible = detectNavigationBar(activity)
        if (!navigationBarVisible) {
            Log.d(TAG, "isNavigationBarVisible  " + "fullscreen")
            return
        }
        try {
            //保存原始的navigation bar颜色，并设置为透明
            originalNavigationBarColor = activity.window.navigationBarColor
            activity.window.navigationBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            Log.e(TAG, "openFullScreen error " + e.message)
        }
    }

    /**
     * 恢复屏幕
     */
    fun restoreOriginalScreen(activity: Activity) {
        // The flag starts as true, so calling restore without an earlier open still sets a color.
        if (!navigationBarVisible) {
            Log.d(TAG, "closeFullScreen  " + "fullscreen")
            return
        }
        try {
            if (originalNavigationBarColor == -1) {
                activity.window.navigationBarColor = Color.WHITE
            } else {
                activity.window.navigationBarColor = originalNavigationBarColor
            }
        } catch (e: Exception) {
            Log.e(TAG, "restoreOriginalScreen error " + e.message)
        }
    }

    /**
     * 判断是否可以全屏
     * navigation bar是否可见
     */
    private fun detectNavigationBar(activity: Activity): Boolean {
        return try {
            val hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            //back键和menu键都不存在时才有虚拟导航栏
            !(hasMenuKey || hasBackKey)
        } catch (e: Exception) {
            // Any detection error counts as having no virtual bar, which turns both public calls
            // into no-ops.
            false
        }
    }
}
