/*
 * Puts a window into immersive layouts and reads the navigation bar height in pixels. Both
 * full-screen helpers replace the decor view's whole system UI visibility, so earlier bits such as
 * a light status bar flag are lost. A null window is silently ignored.
 */
package com.valdenix.ui.util

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.chuanglan.shanyan_sdk.c1_2

class ActivityUtil {
    companion object {

        fun fullScreen(window: Window?) {
            if (window == null) {
                return
            }
            // The bars stay visible but translucent, and content is laid out beneath them, because
            // no hide flag is set here.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        fun fullScreenNoStatus(window: Window?) {
            if(window == null) {
                return
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

            // Runs only on P and above. The lp copy has to be written back through
            // window.attributes for the change to apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //配置页面去除刘海屏显示
                val lp = window.attributes
                c1_2.a(lp,1)
                window.attributes = lp
            }
        }

        fun getNavigationBarHeight(context: Context): Int {
            val resources = context.resources
            var result = 0
            //获取NavigationBar的高度
            val id: Int =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // getIdentifier gives 0 for a missing dimen, so the result stays 0 in that case.
            if (id != 0) {
                result = resources.getDimensionPixelSize(id)
            }
            return result

        }
    }
}
