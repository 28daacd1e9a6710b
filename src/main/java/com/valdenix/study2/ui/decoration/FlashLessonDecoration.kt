/*
 * Draws a dashed vertical line down the left side of a RecyclerView, running from an anchor point
 * in the first visible item to the last visible item. The line's start point is cached in anchorY
 * only while scrolledY is 0 and is then shifted up by scrolledY, so the owner must keep scrolledY
 * equal to the list's scroll offset. The paint is built lazily from the application context.
 */
package com.valdenix.study2.ui.decoration

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.ui.itemdecoration.CMSCommonDecoration
import com.valdenix.study2.R
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp

class FlashLessonDecoration : CMSCommonDecoration(0, getDp(12)) {
    /**
     * Must be kept equal to the list's vertical scroll offset by the owner; while it is 0, onDraw
     * re-measures the start anchor.
     */
    var scrolledY = 0
        set(value) { 
            field = value 
        }
    /**
     * Holds the first item's anchor as measured at scroll offset 0, so the line's start keeps
     * tracking that point after the item scrolls off screen.
     */
    private var anchorY = 0

    private val dividerInset = getDp(23)
    private val dividerPath = Path()
    private val dividerPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = getDp(1).toFloat()
            color = ContextCompat.getColor(IAppContext.getApplication(), R.color.colorE5E55D)
            pathEffect = DashPathEffect(
                    floatArrayOf(
                            getDp(8).toFloat(),
                            getDp(5).toFloat()
                    ), 0f
            )
        }

    }

    // Dashed vertical line from the first item's anchor down to the last item's anchor or bottom edge.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val firstChild = parent.children.firstOrNull()
        val lastChild = parent.children.lastOrNull()
        // A line needs two distinct visible children; with zero or one, nothing is drawn.
        if (firstChild == null || lastChild == null || firstChild == lastChild) {
            return
        }
        val currentItemPos = parent.getChildAdapterPosition(lastChild)
        val all = parent.adapter?.itemCount ?: 0

        val x = firstChild.left + dividerInset
        // Example: if the anchor was measured at 140 and the list has since scrolled 60px, the
        // line starts at y = 80.
        if (scrolledY == 0) {
            anchorY = findAnchorY(firstChild)
        }

        val y1 = anchorY - scrolledY
        // If the last visible child is the adapter's final item, the line stops at that item's
        // anchor; otherwise it runs to the child's bottom edge so it continues past the screen.
        val y2 = when {
            currentItemPos == all - 1 -> {
                findAnchorY(lastChild)
            }
            else -> { lastChild.bottom }
        }
        dividerPath.reset()
        dividerPath.moveTo(x.toFloat(), y1.toFloat())
        dividerPath.lineTo(x.toFloat(), y2.toFloat())
        c.drawPath(dividerPath, dividerPaint)
    }

    /**
     * Only direct children tagged "anchor" are searched; the result is that child's vertical
     * centre in parent coordinates, for example top 100 + anchor top 20 + half of height 40 = 140.
     * Without such a child, it returns the view's top.
     */
    private fun findAnchorY(view: View): Int {
        var anchorY = view.top
        if (view is ViewGroup) {
            val anchor = view.children.find { it.tag == "anchor" }
            if (anchor != null) {
                anchorY = view.top + anchor.top + anchor.height / 2
            }
        }
        return anchorY
    }
}
