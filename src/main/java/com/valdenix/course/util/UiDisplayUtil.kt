/*
 * Picks a grid column count from device type and orientation: phones and a null context get 2,
 * tablets in portrait get 3, and tablets in landscape get the width-based count, never below 3.
 */
package com.valdenix.course.util

import android.content.Context
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import kotlin.math.ceil

object UiDisplayUtil {

    /**
     * 根据屏幕宽度计算spanCount
     */
    private fun calculateSpanCountByScreenWidth(): Int {
        val width = screenWidth
        // 计算可容纳的列数（考虑卡片最小宽度）
        val maxWidthDp = getDp(200)
        // Rounds up, so a 1900-pixel width with getDp(200) at 600 gives ceil(3.17) = 4 columns,
        // while 1800 gives exactly 3.
        val spanCount = ceil(width.toDouble() / maxWidthDp).toInt()
        MyLogger.d("UiDisplayUtil", "getSpanCountByScreenWidth: $width----$spanCount")
        return maxOf(spanCount, 2)
    }

    /**
     * 根据设备屏幕类型和方向返回 GridLayoutManager 的 spanCount。
     *
     * @param context Android 上下文
     * @return 推荐的 spanCount
     */
    @JvmStatic
    fun getSpanCount(context: Context?): Int {
        var defaultCount = 2
        if (context != null) {
            if (DisplayUtils.isTablet(context)) {
                if (DisplayUtils.isLandscape(context)) {
                    // 横屏：根据屏幕宽度动态计算
                    val maxOf = calculateSpanCountByScreenWidth().coerceAtLeast(3)
                    defaultCount = maxOf
                } else {
                    // 竖屏：3 列
                    defaultCount = 3
                }
            }
        }
        MyLogger.d("UiDisplayUtil", "getSpanCount : $defaultCount")
        return defaultCount
    }
}
