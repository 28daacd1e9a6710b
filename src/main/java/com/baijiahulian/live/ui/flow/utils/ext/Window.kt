/*
 * Adds fullscreen, hidden-navigation, layout-stable and sticky-immersive flags to the window's
 * current system UI flags, keeping any flags already set, so content lays out behind the system
 * bars.
 */
package com.baijiahulian.live.ui.flow.utils.ext

import android.view.View
import android.view.Window

fun Window.adjustSystemUiVisibility() {
    //需要全屏显示并将控件fitSystemWindow
    decorView.systemUiVisibility = (decorView.systemUiVisibility
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
}
