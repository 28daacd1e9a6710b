/*
 * Sets the window's status bar colour, makes it transparent over the content, switches its icons
 * between light and dark, and shows or hides the navigation bar, all through functions on the
 * companion object. Icon switching goes through the private lazily created instance, which tries
 * the platform light-status-bar flag first and, only below Android M, falls back to a manufacturer
 * check, then two reflection-based vendor paths, and finally to darkening the bar colour. The
 * vendor capability checks are lazy, so each reflection probe runs at most once per process and
 * its result is reused by every later call.
 */
package com.valravia.xzkit.widgets.statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import com.valravia.xzkit.core.application.getApplication
import com.lantelor.base.log.XZLog
import java.lang.reflect.Field

class XZStatusBar private constructor() {

    companion object {
        /**
         * Default lazy initialisation is synchronized, so one instance is created even with
         * concurrent first calls; it exists only so the companion can reach the private instance
         * methods.
         */
        private val instance: XZStatusBar by lazy {
            XZStatusBar()
        }

        /**
         * Bit that setOPPOStatusBarLightMode ORs into the decor view's systemUiVisibility for
         * light mode and masks out for dark mode.
         */
        private var OPPO_SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010 //状态栏TINT

        /**
         * Only checks that the hidden class and its public field resolve; the field's value is
         * read later in setMiuiStatusBarLightMode. Any Throwable, such as ClassNotFoundException,
         * is logged as a warning and yields false.
         */
        private val supportMIUILightMode: Boolean by lazy {
            try {
                val clazz = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val f: Field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                XZLog.d("XZStatusBar") { "sMIUILightMode = true" }
                true
            } catch (e: Throwable) {
                XZLog.w("XZStatusBar", e)
                false
            }
        }

        /**
         * Probes for two non-public fields on WindowManager.LayoutParams; if either is missing the
         * exception is logged and the result is false.
         */
        private val supportFlymeLightMode: Boolean by lazy {
            try {
                val f_MEIZU_FLAG_DARK_STATUS_BAR_ICON =
                    WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val mMeizuFlags =
                    WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                f_MEIZU_FLAG_DARK_STATUS_BAR_ICON.isAccessible = true
                mMeizuFlags.isAccessible = true
                XZLog.d("XZStatusBar") { "sFlymeLightMode = true" }
                true
            } catch (e: Throwable) {
                XZLog.w("XZStatusBar", e)
                false
            }
        }

        /**
         * The manufacturer string is compared case-insensitively, so "oppo" and "OPPO" both match.
         */
        private val isOppo: Boolean by lazy {
            Build.MANUFACTURER.equals("OPPO", ignoreCase = true)
        }

        /**
         * getIdentifier returns 0 when the framework dimen is not found, so the method then
         * returns 0 instead of throwing.
         */
        fun getStatusBarHeight(context: Context): Int {
            var statusHeight = 0
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusHeight
        }

        /**
         * Scans only the decor view's direct children and matches the navigation bar background by
         * its resource entry name; children with id -1 (View.NO_ID) are skipped before the name
         * lookup.
         */
        fun setNavBarVisibility(@NonNull window: Window, isVisible: Boolean) {
            val rootGroup = window.decorView as ViewGroup
            val childCount = rootGroup.childCount
            for (i in 0 until childCount) {
                val view = rootGroup.getChildAt(i)
                val id = view.id
                if (id == -1) {
                    continue
                }
                if ("navigationBarBackground" == getApplication().resources.getResourceEntryName(id)) {
                    view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
                }
            }
            // Showing clears all three flags; hiding sets them together so the bar and its layout
            // space both go away, and IMMERSIVE_STICKY makes a swipe reveal it only temporarily.
            if (isVisible) {
                rootGroup.systemUiVisibility =
                    rootGroup.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv()
            } else {
                rootGroup.systemUiVisibility = rootGroup.systemUiVisibility or
                        (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }

        /**
         * The colour is forwarded so the last light-mode fallback can darken it when no icon
         * mechanism exists.
         */
        fun setStatusBarColor(activity: Activity, @ColorInt statusColor: Int, lightMode: Boolean) {
            // 清除半透明状态栏标志
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 更改状态栏的颜色
            activity.window.statusBarColor = statusColor
            // 如果亮色，设置状态栏文字为黑色
            setStatusBarLightMode(activity, lightMode, statusColor)
        }

        /**
         * Resolves the resource to an ARGB int with ContextCompat before applying it the same way
         * as setStatusBarColor.
         */
        fun setStatusBarColorRes(activity: Activity, @ColorRes id: Int, lightMode: Boolean) {
            val color = ContextCompat.getColor(activity, id)
            setStatusBarColor(activity, color, lightMode)
        }

        /**
         * statusColor is used only on the light branch's final fallback; the dark branch ignores
         * it.
         */
        fun setStatusBarLightMode(activity: Activity, lightMode: Boolean, statusColor: Int? = null) {
            if (lightMode) {
                instance.setStatusBarLightMode(activity, statusColor)
            } else {
                instance.setStatusBarDarkMode(activity)
            }
        }

        fun setStatusBarTransParent(activity: Activity, lightMode: Boolean) {
            val window = activity.window
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val decorView = window.decorView
            // Assigning rather than ORing replaces every earlier flag, including a previously set
            // light-status-bar bit, which is why light mode is reapplied at the end.
            decorView.systemUiVisibility = option
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //透明状态栏
            window.statusBarColor = Color.TRANSPARENT

            // If the colour fallback is reached here, getDarkColor(TRANSPARENT) gives alpha
            // 0+80=80 with black channels, so the bar becomes translucent black 0x50000000.
            setStatusBarLightMode(activity, lightMode, Color.TRANSPARENT)
        }
    }

    /**
     * 获取颜色的深色背景量变色
     *
     * @param color 颜色
     * @return 深色背景变色
     */
    private fun getDarkColor(color: Int): Int {
        // Example: 0xFF3366CC gives alpha min(255+80,255)=255, red 51*0.7=35, green 102*0.7=71,
        // blue 204*0.7=142, so the result is 0xFF23478E. Alpha is raised by 80 and capped at 255,
        // while each colour channel is scaled to 70% and truncated.
        val opacity = (Color.alpha(color) + 80).coerceAtMost(255)
        val red = (Color.red(color) * 0.7).toInt()
        val green = (Color.green(color) * 0.7).toInt()
        val blue = (Color.blue(color) * 0.7).toInt()
        // Infix shl and or evaluate left to right, so the unparenthesised alpha shift still
        // happens before the first or.
        return opacity shl 24 or (red shl 16) or (green shl 8) or blue
    }

    /**
     * 通过系统API兼容Android M 以上版本
     **/
    private fun apiSetStatusBarLightMode(activity: Activity, isLightMode: Boolean): Boolean {
        // Returning false below M is the only way callers reach the vendor branches; from M onward
        // it always returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val decorView = activity.window.decorView
        if (isLightMode) {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        return true
    }

    /**
     * 将状态栏切换为深色系（浅色图标）
     */
    private fun setStatusBarDarkMode(activity: Activity) {
        // First match wins: platform flag, then manufacturer, then the two reflection probes; the
        // vendor methods' Boolean results are ignored.
        if (apiSetStatusBarLightMode(activity, false)) {
            return
        }
        if (isOppo) {
            setOPPOStatusBarLightMode(activity, false)
        } else if (supportMIUILightMode) {
            setMiuiStatusBarLightMode(activity, false)
        } else if (supportFlymeLightMode) {
            setFlymeStatusBarLightMode(activity, false)
        }
    }

    /**
     * 将状态栏颜色改为浅色系
     * setSystemUiVisibility第二个参数"SYSTEM_UI_FLAG_LIGHT_STATUS_BAR":状态栏icon黑色
     */
    private fun setStatusBarLightMode(activity: Activity, statusBarColor: Int?) {
        if (apiSetStatusBarLightMode(activity, true)) {
            return
        }
        if (isOppo) {
            setOPPOStatusBarLightMode(activity, true)
        } else if (supportMIUILightMode) {
            setMiuiStatusBarLightMode(activity, true)
        } else if (supportFlymeLightMode) {
            setFlymeStatusBarLightMode(activity, true)
        } else if (statusBarColor != null) {
            activity.window.statusBarColor = getDarkColor(statusBarColor)
        }
    }


    /**
     * 设置状态栏深色浅色切换 Flyme
     */
    private fun setFlymeStatusBarLightMode(activity: Activity, isLightMode: Boolean): Boolean {
        var result = false
        val window = activity.window
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The flag bit is a static field, so it is read with a null receiver; it is then
                // set or cleared in the instance field of the current window attributes.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (isLightMode) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // The modified LayoutParams only take effect once they are assigned back to the
                // window. Any Exception is logged at debug level and leaves the result false.
                window.attributes = lp
                result = true
            } catch (e: Exception) {
                XZLog.d("XZStatusBar", e)
            }
        }
        return result
    }


    /***
     * 设置状态栏深色浅色切换 MIUI
     */
    private fun setMiuiStatusBarLightMode(activity: Activity, isLightMode: Boolean): Boolean {
        var result = false
        val window = activity.window
        if (window != null) {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                val clazz2 = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = clazz2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(clazz2)
                val extraFlagField =
                    clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                // The flag is always passed as the second (mask) argument; the first argument is
                // the flag in light mode and 0 in dark mode.
                if (isLightMode) {  //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag)//清除黑色字体
                }
                result = true
            } catch (e: Exception) {
                XZLog.d("XZStatusBar", e)
            }
        }
        return result
    }

    /**
     * 设置状态栏深色浅色切换 for OPPO
     */
    private fun setOPPOStatusBarLightMode(activity: Activity, isLightMode: Boolean): Boolean {
        val window = activity.window
        // This flag is added in both modes, and the method returns true unconditionally.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        var vis = decorView.systemUiVisibility
        if (isLightMode) {
            vis = vis or OPPO_SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
        } else {
            vis = vis and OPPO_SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
        }
        decorView.systemUiVisibility = vis
        return true
    }
}
