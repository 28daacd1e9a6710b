/*
 * Lays out study video tiles in a fixed row by col grid. bindView stores the grid size and item
 * list, removes children that belong to no item, appends any missing item views, requests layout
 * only if the size changed, and then binds every item. onMeasure splits the space into equal
 * cells, and onLayout fills them left to right, then top to bottom, in child order.
 */
package com.baijiahulian.live.ui.study.videopager.grid

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.baijiahulian.live.ui.study.videopager.pager.StudyItem
import com.zenberix.livecore.utils.DisplayUtils

class StudyVideoGridView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var state = State.DETACH
    var row = 0
    var col = 0
    /**
     * Set by bindView when row or col differs from the previous call. tryToLayout requests a new
     * layout pass only when this is true.
     */
    var needReLayout = false
    var itemMargin = 0
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * Assigned only in bindView, so calling handleChildState before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataList: List<StudyItem>

    init {
        itemMargin = DisplayUtils.dip2px(context, 6f)
        state = State.DETACH
    }

    private fun addViewToPage() {
        for (i in dataList.indices) {
            val view = dataList[i]
            // An item whose view already exists and is already a child is left alone. Any other
            // item has its view created, detached from its old parent and appended.
            if (view.isViewInit() && indexOfChild(view.getStudyView()) != -1) {
                continue
            }
            view.onCreateView()
            view.removeViewFromParent()
            addView(view.getStudyView())
        }
    }

    private fun removeViewFromPage() {
        // Walks backwards so that removeViewAt does not shift the indices still to be checked. A
        // child is kept only if it is the view of an item whose view is initialized.
        for (i in childCount - 1 downTo 0) {
            var need = false
            for (j in dataList.indices) {
                if (!dataList[j].isViewInit()) continue
                if (getChildAt(i) == dataList[j].getStudyView()) {
                    need = true
                    break
                }
            }
            if (!need) {
                removeViewAt(i)
            }
        }
    }

    private fun tryToLayout() {
        if (needReLayout) {
            requestLayout()
        }
    }

    fun bindView(row: Int, col: Int, dataSource: List<StudyItem>) {
        // Compared against the old size before that size is overwritten.
        this.needReLayout = this.row != row || this.col != col
        this.row = row
        this.col = col
        this.dataList = dataSource

        // Stale children are removed before missing ones are appended. Kept views stay in place,
        // and new views take the next cells.
        removeViewFromPage()
        addViewToPage()

        tryToLayout()
        handleChildState(State.ATTACH)
    }

    fun handleChildState(state: State) {
        this.state = state
        for (i in dataList.indices) {
            val item = dataList[i]
            if (state == State.DETACH) {
                item.unBindView()
            } else if (state == State.ATTACH) {
                item.bindView()
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        for (i in 0 until childCount) {
            // Child i sits in column i % col and row i / col. With col 3, child 4 lands in column
            // 1, row 1.
            val startX = paddingLeft + (itemWidth + itemMargin) * (i % col)
            val startY = paddingTop + (itemHeight + itemMargin) * (i / col)
            getChildAt(i).layout(startX, startY, startX + itemWidth, startY + itemHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each cell gets an equal share after padding and (count - 1) gaps. For example, width
        // 1000, no padding, col 3 and an 18px gap give (1000 - 36) / 3 = 321.
        itemWidth = (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight - (col - 1) * DisplayUtils.dip2px(context, 6f)) / col
        itemHeight = (MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop - (row - 1) * DisplayUtils.dip2px(context, 6f)) / row

        val childCount = childCount
        if (childCount <= 0) {
            setMeasuredDimension(0, 0)
            return
        }
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val widthMeasure = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
            val heightMeasure = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
            measureChild(childView, widthMeasure, heightMeasure)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    enum class State {
        ATTACH, DETACH
    }
}
