/*
 * A smooth scroller that moves more slowly than the default and lands the target card at the start
 * edge.
 */
package com.valdenix.course.ui.view.bff.topicBanner

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This sets the time to 150 ms per inch, so the time per pixel falls as screen density
        // rises.
        return 150f / displayMetrics.densityDpi
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
