/*
 * Smooth scroller for the wheels. Its duration is fixed by scrollTime, or, when scrollTime is -1,
 * grows with the scroll distance.
 */
package com.baijiahulian.live.ui.flow.business.view.wheel

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

class SnappySmoothScroller(val context: Context?) : LinearSmoothScroller(context) {

    private val MILLISECONDS_PER_INCH = 1f
    var scrollTime = -1

    override fun calculateTimeForScrolling(dx: Int): Int {
        var time = scrollTime
        if (time == -1) {
            //按滚动距离匀速计算时间
            val density = context?.resources?.displayMetrics?.density ?: 1f
            // Pixels divided by density give dp, at 1 ms each: 320 px at density 2 takes 160 ms.
            time = (dx / density * MILLISECONDS_PER_INCH).toInt()
        }
        return time
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        // Only a LinearLayoutManager yields a direction; any other layout manager gives null.
        return (layoutManager as? LinearLayoutManager)?.computeScrollVectorForPosition(targetPosition)
    }
}
