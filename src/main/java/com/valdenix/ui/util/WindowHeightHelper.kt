/*
 * Reads the height in pixels of the current window's bounds from WindowMetrics; both the object
 * and its method require API 30 or higher.
 */
package com.valdenix.ui.util

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * 在 API 30 及以上通过 WindowMetrics 获取窗口高度
 */
@RequiresApi(Build.VERSION_CODES.R)
internal object WindowHeightHelper {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun getWindowHeight(wm: WindowManager): Int {
        return wm.currentWindowMetrics.bounds.height()
    }
}
