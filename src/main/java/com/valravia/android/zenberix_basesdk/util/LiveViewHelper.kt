package com.valravia.android.zenberix_basesdk.util

import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.valravia.android.zenberix_basesdk.R

/**
 * 检测页面安全性
 */
fun checkPageSafe(context: Context?): Boolean {
    // A non-activity context counts as safe whenever it is non-null.
    return if (context is FragmentActivity) {
        !context.isDestroyed && !context.isFinishing
    } else {
        context != null
    }
}

/**
 * Extension form of checkPageSafe(context).
 */
@JvmName("checkPageSafeExt")
fun Context?.checkPageSafe(): Boolean = checkPageSafe(this)

/**
 * The screen's full size in pixels (x: width, y: height, system bars included); the display
 * metrics' size when there is no window manager, an empty point for a null context.
 */
fun getScreenSize(context: Context?): Point {
    val size = Point()
    if (context == null) return size
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    if (windowManager != null) {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealSize(size)
    } else {
        val metrics = context.resources.displayMetrics
        size.set(metrics.widthPixels, metrics.heightPixels)
    }
    return size
}

/**
 * Extension form of getScreenSize(context).
 */
@JvmName("getScreenSizeExt")
fun Context?.getScreenSize(): Point = getScreenSize(this)


/**
 * 获取view在window内部的绝对rect区域
 */
fun View?.getViewLocationInWindowRect(): RectF {
    if (this == null) return RectF()
    val location = IntArray(2)
    getLocationInWindow(location)
    val left = location[0].toFloat()
    val top = location[1].toFloat()
    // Uses measured size; a null view gives an empty rect.
    val right = left + measuredWidth
    val bottom = top + measuredHeight
    return RectF(left, top, right, bottom)
}

/**
 * Argument form of getViewLocationInWindowRect.
 */
@JvmName("getViewLocationInWindowRectOf")
fun getViewLocationInWindowRect(view: View?): RectF = view.getViewLocationInWindowRect()

/**
 * safe click listener
 * @param fastClickIntervalMillis 点击间隔
 */
@JvmOverloads
fun View?.safeClickListener(
    fastClickIntervalMillis: Long = 600L,
    onClick: (view: View) -> Unit
) {
    this?.setOnClickListener { view ->
        val lastClickTime = view.getTag(R.id.liveFastClickKey) as? Long ?: 0L
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime - lastClickTime > fastClickIntervalMillis) {
            onClick(view)
            // Stamped after onClick returns, so a slow handler lengthens the blocked window.
            view.setTag(R.id.liveFastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
