package com.ixtavan.commonview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager for a list laid out at its full height inside a scrolling parent (the course
 * screen's phase list, whose own nested scrolling is off): RecyclerView measures it with all its items
 * (auto-measure, on by default for LinearLayoutManager, is kept on).
 */
class FullyLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun isAutoMeasureEnabled(): Boolean = true

    /** How many items the list now holds (the course screen tells it after each update); it is laid out anew. */
    var childSize = 0
        private set

    fun setChildSize(size: Int) {
        childSize = size
        requestLayout()
    }
}
