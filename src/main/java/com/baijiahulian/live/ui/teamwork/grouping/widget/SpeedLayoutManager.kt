/*
 * Linear layout manager whose smooth scrolls run through a SpeedSmoothScroll built with the given
 * speed, so the caller sets the time per pixel.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpeedLayoutManager(
    context: Context,
    private val speed: Float
) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // The context comes from the RecyclerView argument, which therefore must not be null.
        val speedSmoothScroll = SpeedSmoothScroll(recyclerView?.context!!, speed)
        speedSmoothScroll.targetPosition = position
        startSmoothScroll(speedSmoothScroll)
    }
}
