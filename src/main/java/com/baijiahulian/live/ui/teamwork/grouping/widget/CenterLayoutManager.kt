/*
 * Linear layout manager whose smoothScrollToPosition ignores the passed RecyclerView and state,
 * builds a new CenterSmoothScroll from the stored context and speed, aims it at the requested
 * position and starts it.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(
    val context: Context,
    private val speed: Float
) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val centerSmoothScroll = CenterSmoothScroll(context, speed)
        centerSmoothScroll.targetPosition = position
        startSmoothScroll(centerSmoothScroll)
    }
}
