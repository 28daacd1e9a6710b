/*
 * Paints a highlight behind the selected RecyclerView item: a filled rectangle over its bounds,
 * plus two concave corner pieces that stick out by cornerRadius at its right end, one above the
 * top edge and one below the bottom edge. onDraw reuses one Path and one RectF on every frame.
 */
package com.valdenix.guide.ui.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

class ExtendedRoundedItemDecoration(
    private val cornerRadius: Float,
    private val selectedColor: Int = Color.WHITE,
) : RecyclerView.ItemDecoration() {

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val path = Path()
    private val bounds = RectF()

    /**
     * 选中的子 View 的位置
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn when there is no selection, no layout manager, or when the selected
        // position has no attached view, for example after it scrolls off screen.
        if (selectedPosition == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager ?: return
        val selectedView = layoutManager.findViewByPosition(selectedPosition) ?: return

        val left = selectedView.left.toFloat()
        val right = selectedView.right.toFloat()
        val top = selectedView.top.toFloat()
        val bottom = selectedView.bottom.toFloat()

        selectedPaint.color = selectedColor

        // 中间主矩形
        c.drawRect(left, top, right, bottom, selectedPaint)

        // 右上角 top 边凸起
        path.reset()
        path.moveTo(right, top)
        path.lineTo(right, top - cornerRadius)
        // With right=100, top=50 and r=10, the arc runs on the circle centred at (90,40) from
        // (100,40) to (90,50), so the filled piece is the corner outside that circle.
        bounds.set(right - 2 * cornerRadius, top - 2 * cornerRadius, right, top)
        path.arcTo(bounds, 0f, 90f, false)
        path.lineTo(right, top)
        path.close()
        c.drawPath(path, selectedPaint)

        // 右下角 bottom 边凸起
        path.reset()
        path.moveTo(right, bottom)
        path.lineTo(right - cornerRadius, bottom)
        bounds.set(right - 2 * cornerRadius, bottom, right, bottom + 2 * cornerRadius)
        path.arcTo(bounds, -90f, 90f, false)
        path.lineTo(right, bottom)
        path.close()
        c.drawPath(path, selectedPaint)


    }
}
