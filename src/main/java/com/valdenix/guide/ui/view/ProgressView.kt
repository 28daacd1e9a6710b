/*
 * Shows a row of progress segments as a RecyclerView grid driven by ProgressAdapter. Call
 * initLayout first to attach the grid manager, spacing and adapter. Then fill the shared items
 * list with initList or setList, and call startAnimation to mark earlier segments selected and
 * flag one to animate. Every change passes the same items list to the adapter again.
 */
package com.valdenix.guide.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.guide.data.ProgressBean
import com.valdenix.guide.ui.adapter.ProgressAdapter
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration

class ProgressView : RecyclerView {
    private val adapter by lazy {
        ProgressAdapter(context)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    fun initLayout(spanCount: Int?) {
        // A null spanCount clears the layout manager and adds no spacing decoration.
        this.layoutManager = spanCount?.let { GridLayoutManager(context, it) }
        spanCount?.let {
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    0,
                )
            )
        }
        setAdapter(this@ProgressView.adapter)
    }

    private val items = mutableListOf<ProgressBean>()
    fun initList(size: Int?) {
        size?.also {
            // A null size, or a size of 0 or 1, leaves the current items unchanged.
            if (it <= 1) return
            val innerList = mutableListOf<ProgressBean>()
            repeat(it) {
                innerList.add(ProgressBean(false, false, 0))
            }
            this.items.clear()
            this.items.addAll(innerList)
            adapter.setData(this.items)
        }

    }

    fun setList(list: MutableList<ProgressBean>) {
        this.items.clear()
        this.items.addAll(list)
        adapter.setData(this.items)
    }

    fun startAnimation(index: Int, duration: Long) {
        // An index past the end is clamped to the last item. For example, with 3 items, index 5
        // selects 2. With an empty list the result is -1 and the loop below does nothing.
        val selectIndex = if (items.size <= index) {
            items.size - 1
        } else {
            index
        }
        // Items before the chosen one are marked selected without animation. The loop stops at the
        // chosen item, so later items keep whatever state they had.
        for (i in 0 until items.size) {
            if (i == selectIndex) {
                items[i].allowAnimation = true
                items[i].duration = duration
                break
            }
            items[i].isSelect = true
            items[i].allowAnimation = false
        }
        adapter.setData(this.items)
    }
}
