/*
 * Smooth scroller whose time per pixel is speed divided by densityDpi, e.g. speed 25 at 480 dpi
 * gives about 0.052 ms per pixel.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedSmoothScroll(
    context: Context,
    private val speed: Float
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        return speed/ displayMetrics?.densityDpi!!
    }
}
