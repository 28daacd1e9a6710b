/*
 * Switches a window between immersive full screen and normal display by changing flags on its
 * decor view and window.
 */
package com.callaria.superclass.utils

import android.view.View
import android.view.Window
import android.view.WindowManager

object VideoScreenUtil {
    /**
     * 重新设置全屏状态
     */
    fun onVideoFullScreen(window: Window) {
        var uiFlags = window.decorView.systemUiVisibility
        // 隐藏导航栏
        uiFlags = uiFlags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // 沉浸式 sticky 模式
        uiFlags = uiFlags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = uiFlags
        // 隐藏状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 重新设置显示状态
     */
    fun onVideoShowStatus(window: Window) {
        var uiFlags = window.decorView.systemUiVisibility
        // Only the two bits that onVideoFullScreen set are cleared, so any other system UI flags
        // already on the decor view stay as they were.
        uiFlags = uiFlags and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
        uiFlags = uiFlags and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv()
        window.decorView.systemUiVisibility = uiFlags
        // The window's fullscreen flag is cleared so the status bar is shown again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
