/*
 * Converts between dp, sp and pixels and reads screen metrics, raw resources and assets through
 * the application held by WidgetApplication.instance. It also exposes three typefaces loaded from
 * assets. Most helpers fall back to 0 or null when that instance, its app or its resources are
 * missing.
 */
package com.ixtavan.commonview.utils

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Point
import android.graphics.Typeface
import android.view.WindowManager
import com.ixtavan.commonview.common.WidgetApplication
import java.io.InputStream

fun dp2px(dpValue: Float): Int {
    val scale: Float = WidgetApplication.instance?.app?.resources?.displayMetrics?.density ?: 0f
    // Rounds half up for positive values: density 3 and 10.2 dp give 30.6 + 0.5 = 31.1, so 31.
    // Without an application the scale is 0, so the result is 0.
    return (dpValue * scale + 0.5f).toInt()
}

fun px2dp(pxValue: Float): Int {
    val scale: Float = WidgetApplication.instance?.app?.resources?.displayMetrics?.density ?: 0f
    return (pxValue / scale + 0.5f).toInt()
}

fun px2sp(pxValue: Float): Int {
    // Uses scaledDensity, which includes the user's font scale, unlike the dp conversions.
    val scale: Float = WidgetApplication.instance?.app?.resources?.displayMetrics?.scaledDensity ?: 0f
    return (pxValue / scale + 0.5f).toInt()
}

fun sp2px(spValue: Float): Int {
    val scale: Float = WidgetApplication.instance?.app?.resources?.displayMetrics?.scaledDensity ?: 0f
    return (spValue * scale + 0.5f).toInt()
}


fun getScreenWidth(): Int {
    return WidgetApplication.instance?.app?.resources?.displayMetrics?.widthPixels ?: 0
}

/**
 * 包含虚拟键盘的宽度
 */
fun getRealScreenWidth(): Int {
    // The as? cast and the null-checked display leave realSize at 0,0, so this returns 0 when no
    // window service is available.
    val wm = WidgetApplication.instance?.app?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val display = wm?.defaultDisplay
    val realSize = Point()
    display?.getRealSize(realSize)
    return realSize.x
}

fun getScreenHeight(): Int {
    return WidgetApplication.instance?.app?.resources?.displayMetrics?.heightPixels ?: 0
}

fun getScreenHeightByService(): Int {
    // Unlike the other helpers, this uses a plain cast, so it throws when no application is
    // available.
    val wm = WidgetApplication.instance?.app?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay.height
}

fun getScreenDensity(): Float {
    return WidgetApplication.instance?.app?.resources?.displayMetrics?.density ?: 0f
}

fun getScreenDensityDpi(): Int {
    return WidgetApplication.instance?.app?.resources?.displayMetrics?.densityDpi ?: 0
}

fun openRawResource(resId: Int): InputStream? {
    return WidgetApplication.instance?.app?.resources?.openRawResource(resId)
}

fun getAssets(): AssetManager? {
    return WidgetApplication.instance?.app?.resources?.assets
}

/**
 * Top-level properties are initialised when this file's class is first loaded. The first call to
 * any function here therefore also loads these fonts and needs the application to be set.
 */
val YAHEI: Typeface = Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf")
val KAITI: Typeface = Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf")
val NOTOSANSHANS: Typeface = Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf")
