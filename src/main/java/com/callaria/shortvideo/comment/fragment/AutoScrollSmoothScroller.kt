/*
 * Smooth scroller that, when scrolling vertically, aligns the target item's top with the list's
 * top edge.
 */
package com.callaria.shortvideo.comment.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class AutoScrollSmoothScroller(
    context: Context,
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
