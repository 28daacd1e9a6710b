/*
 * Draws a rounded strip under the list when the selected category is the last row, so that its
 * white background curves into the gray area below. The only input is
 * CategoryAdapter.curSelectedPos: when it equals itemCount - 1, the selected row's bounds are used
 * to paint a white band, gray over most of it, and a gray quarter circle at the right.
 */
package com.valdenix.subject.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.subject.R
import com.callaria.superclass.base.extensions.getDp

/**
 * 分类列表选中最后一项时绘制其下方的圆角区域
 */
class CategoryDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    val whitePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.course_v2_white)
    }
    val grayPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.course_v2_gray_F6F8FC)
    }
    val iconPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.course_v2_red_FF5D53)
    }

    /**
     * Height of the band under the last row and radius of the quarter circle. With value r, the
     * band is r high and the arc's bounding box is 2r wide.
     */
    val bgRadius = 8f.getDp()
    val rect = RectF()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only works on a RecyclerView whose adapter is a CategoryAdapter, because any other
        // adapter makes this cast throw. An empty list never draws, since curSelectedPos 0 never
        // equals itemCount - 1 = -1.
        val adapter = parent.adapter as CategoryAdapter

        //选中最后一项
        if (adapter.curSelectedPos == adapter.itemCount - 1) {
            // The selected row's view is looked up by adapter position; when it is not laid out,
            // nothing is drawn.
            val endView = parent.findViewHolderForAdapterPosition(adapter.curSelectedPos)?.itemView ?: return
            // Drawing is relative to the selected row's current on-screen edges, so the shape
            // follows it while scrolling.
            val left = endView.left.toFloat()
            val right = endView.right.toFloat()
            val bottom = endView.bottom.toFloat()

            //绘制白色区域
            rect.left = left
            // The band starts at the row's bottom edge and spans its full width.
            rect.top = bottom
            rect.right = right
            rect.bottom = bottom + bgRadius
            c.drawRect(rect, whitePaint)

            // Marks where the gray band stops, so the rightmost r-wide square stays white at
            // first.
            val rightAngle = right - bgRadius
            //绘制灰色区域，预留右下角圆角
            rect.right = rightAngle
            rect.top = bottom
            // rect.bottom still equals bottom + r here, so the gray band covers [left, right - r]
            // by [bottom, bottom + r].
            c.drawRect(rect, grayPaint)

            //绘制右下角的圆角背景
            rect.left = right - bgRadius * 2
            // The oval becomes a 2r by 2r box with its centre at (right - r, bottom + r).
            rect.right = right
            // rect.top is still bottom from the earlier steps, so the box spans from bottom to
            // bottom + 2r.
            rect.bottom = bottom + bgRadius * 2
            // Sweeping 90 degrees clockwise from the top with useCenter fills the upper-right
            // quarter pie in gray. This covers the leftover square except its corner at (right,
            // bottom), which stays white as an inverted rounded corner.
            c.drawArc(rect, 270f, 90f, true, grayPaint)
        }
    }
}
