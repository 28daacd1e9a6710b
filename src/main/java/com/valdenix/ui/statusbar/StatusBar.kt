/*
 * Sets the status bar colour, makes it transparent, reads its height, and chooses dark or light
 * status bar icons. Public calls go through companion functions, which set the window colour and
 * then call applyLightMode on a stateless lazy instance. applyLightMode tries the standard system
 * UI flag first, then manufacturer-specific reflection paths, and last darkens the bar colour.
 * Each manufacturer check is probed once through a lazy property and cached for the process.
 * Reflection failures are logged under TAG and only make a helper return false.
 */
package com.valdenix.ui.statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 应用内部可操作的StatusBar
 * 主要是修改显示效果
 */
class StatusBar private constructor() {

    /**
     * Below M this returns false so applyLightMode moves on to the other paths. From M on it
     * always returns true, so on those versions the rest of the chain never runs. Only the
     * light-status-bar bit is ORed in or masked out, and other visibility bits are kept.
     */
    private fun setLightStatusBarFlag(activity: Activity,darkIconFont: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        if (darkIconFont) {
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        return true
    }

    /**
     * Raises alpha by 80, capped at 255, and scales each RGB channel by 0.7, truncating. For
     * example, 0xFF336699 gives alpha min(335, 255) = 255, red 51→35, green 102→71 and blue
     * 153→107. A transparent colour (all channels 0) gives alpha 80 with black RGB.
     */
    private fun darkenColor(color: Int): Int {
        // 加深color的为深色值
        val alpha = (Color.alpha(color) + 80).coerceAtMost(255)
        val red = (Color.red(color).toFloat() * 0.7).toInt()
        val green = (Color.green(color).toFloat() * 0.7).toInt()
        val blue = (Color.blue(color).toFloat() * 0.7).toInt()
        return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    }

    /**
     * Flyme 设置状态栏字体颜色
     *
     * @param dark 状态栏字体是否为深色
     */
    private fun setFlymeLightMode(activity: Activity,dark: Boolean): Boolean {
        // Reads a static bit and the per-window flags field through reflection, sets or clears
        // that bit, and writes the params back. A missing field or an access error is caught and
        // gives false.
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
                // The flag field is static, so it is read with a null receiver, while meizuFlags
                // is read from this window's own lp instance.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (dark) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // The edited lp only takes effect once it is assigned back to the window.
                window.attributes = lp
                result = true
            } catch (e: Exception) {
                Log.w(TAG, e)
            }
        }
        return result
    }

    /**
     * MIUI 设置状态栏字体颜色
     *
     * @param dark 状态栏字体是否为深色
     */
    private fun setMiuiLightMode(activity: Activity,dark: Boolean): Boolean {
        // Looks up a hidden LayoutParams class and a flag constant by name, then calls
        // setExtraFlags on the window's runtime class. Any lookup or invoke failure is logged and
        // result stays false.
        var result = false
        val window = activity.window
        if (window != null) {
            val clazz: Class<in Window> = window.javaClass
            try {
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod(
                    "setExtraFlags",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // Both calls pass darkModeFlag as the second argument. Only the first argument
                // differs: the flag to set it, or 0 to clear it.
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag)
                }
                result = true
            } catch (e: Exception) {
                Log.w(TAG, e)
            }
        }
        return result
    }

    /**
     * OPPO 设备设置状态栏字体颜色
     */
    private fun setDefaultLightMode(activity: Activity,dark: Boolean): Boolean {
        // Adds a raw window flag and sets or clears darkIconFlag in the decor view's visibility.
        // It does no API-level check and always returns true.
        val window = activity.window
        window.addFlags(Int.MIN_VALUE)
        var vis = window.decorView.systemUiVisibility
        vis = if (dark) {
            vis or darkIconFlag
        } else {
            vis and darkIconFlag.inv()
        }
        window.decorView.systemUiVisibility = vis
        return true
    }

    /**
     * @param statusColor 状态栏颜色，无法设置深色字体时用于加深
     */
    private fun applyLightMode(
        activity: Activity,
        darkIconFont: Boolean,
        statusColor: Int?
    ) {
        // The empty first branch means the standard flag was applied and nothing else is needed.
        // The order decides precedence: manufacturer check, then the two reflection probes, then
        // colour darkening.
        if (setLightStatusBarFlag(activity, darkIconFont)) {
        } else if (isOppoDevice()) {
            setDefaultLightMode(activity, darkIconFont)
        } else if (isMiuiSupported()) {
            setMiuiLightMode(activity, darkIconFont)
        }else if (isFlymeSupported()) {
            setFlymeLightMode(activity, darkIconFont)
        } else {
            // This is the last resort. It only darkens when dark icons were requested and a colour
            // was given, so light icons on an old device leave the colour unchanged.
            if (darkIconFont && statusColor != null) {
                activity.window.statusBarColor = darkenColor(statusColor)
            }
        }
    }

    companion object {
        private const val TAG = "StatusBar"
        /**
         * StatusBar has no fields, so this lazy instance only gives the companion access to the
         * private helpers.
         */
        private val instanceHolder by lazy { StatusBar() }
        private val instance: StatusBar  get() = instanceHolder

        /**
        * @param context 上下文
        * @return 状态栏高度
        */
        fun getStatusBarHeight(context: Context): Int {
            // getIdentifier returns 0 when the dimen does not exist, so the height then falls back
            // to 0.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        /**
         * 设置透明状态栏
         * @param activity 当前Activity实例
         * @param darkIconFont 是否用深色字体
         */
        fun setStatusBarTransParent(activity: Activity, darkIconFont: Boolean) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 布局延伸到状态栏下方
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // Passing Color.TRANSPARENT means that, in the darkening fallback, the bar becomes
            // black at alpha 80.
            instance.applyLightMode(activity, darkIconFont, Color.TRANSPARENT)
        }

        /**
         * 修改状态栏颜色
         */
        fun setStatusBarColorRes(
            activity: Activity,
            @ColorRes colorResId: Int,
            darkIconFont: Boolean
        ) {
            val color = ContextCompat.getColor(activity, colorResId)
            setStatusBarColor(activity, color, darkIconFont)
        }

        /**
         * 修改状态栏颜色
         *
         * @param darkIconFont 背景是否为亮色（字体是否深色）
         */
        fun setStatusBarColor(
            activity: Activity,
            @ColorInt statusColor: Int,
            darkIconFont: Boolean
        ) {
            // statusBarColor is not drawn while the translucent status flag is set, so the flag is
            // cleared before the colour is assigned.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = statusColor
            instance.applyLightMode(activity, darkIconFont, statusColor)
        }

        /**
         * Checks only that the class and field exist, once per process. Catching Throwable also
         * turns class-loading errors into false.
         */
        private val miuiLightModeSupported: Boolean by lazy {
            // MIUI does not define the official SDK method, so it can only be through reflection to support
            try {
                val layoutParams =
                    Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                Log.d(TAG, "support miui light mode")
                true
            } catch (e: Throwable) {
                Log.w(TAG, e)
                false
            }
        }

        /**
         * Supported only if both fields exist and can be made accessible. The fields are looked up
         * again on each setFlymeLightMode call.
         */
        private val flymeLightModeSupported: Boolean by lazy {
            try {
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                Log.d(TAG, "support flyme light mode")
                true
            } catch (e: Throwable) {
                Log.w(TAG, e)
                false
            }
        }

        // OPPO 设备使用的深色图标标志位
        private const val darkIconFlag = 16

        /**
         * Compares Build.MANUFACTURER case-insensitively and caches the result after the first
         * read.
         */
        private val oppoDevice: Boolean by lazy {
            Build.MANUFACTURER.equals("OPPO", ignoreCase = true)
        }

        /**
         * 是否为OPPO设备
         */
        private fun isOppoDevice(): Boolean {
            return oppoDevice
        }

        /**
         * 是否支持MIUI的状态栏颜色模式修改
         */
        private fun isMiuiSupported(): Boolean {
            return miuiLightModeSupported
        }

        /**
         * 是否支持Flyme的状态栏颜色模式修改
         */
        private fun isFlymeSupported(): Boolean {
            return flymeLightModeSupported
        }
    }
}
