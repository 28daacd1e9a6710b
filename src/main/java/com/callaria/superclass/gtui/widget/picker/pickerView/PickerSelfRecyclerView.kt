/*
 * Vertical RecyclerView for picker columns: init gives it a linear layout, turns off overscroll
 * effects and attaches a LinearSnapHelper so that scrolling settles on one item.
 */
package com.callaria.superclass.gtui.widget.picker.pickerView

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class PickerSelfRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Callback pair that receives the canvas, the view size and the height of one cell.
     */
    interface DrawListener {
        fun drawOver(canvas: Canvas?, width: Int, height: Int, cellHeight: Int)
        fun drawBelow(canvas: Canvas?, width: Int, height: Int, cellHeight: Int)
    }

    init {
        layoutManager = LinearLayoutManager(context)
        overScrollMode = View.OVER_SCROLL_NEVER
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    /**
     * Draws only the children, then invalidates each one so that children whose drawing depends on
     * their position redraw on the next frame while scrolling.
     */
    override fun dispatchDraw(canvas: Canvas) {
        for (child in this.children) {
            drawChild(canvas, child, drawingTime)
            child.invalidate()
        }
    }
}
