/*
 * Holds the tablet check (screen width of at least 500 from DisplayUtils) and the grid's maximum
 * row count.
 */
package com.valdenix.cmstemplate.ui.view.realexam

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.utils.DisplayUtils

// 平板
fun isTableDevices(): Boolean {
    val screenWidth = DisplayUtils.getScreenWidth(IAppContext.application, true)
    return screenWidth >= 500
}

const val MAX_REAL_EXAM_GRID_SPAN_COUNT = 3
