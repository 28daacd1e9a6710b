/*
 * Draws a thin gray line under each moment card in the home list. For every attached child it
 * looks up the module code in HomeCardAdapter. It draws a 0.5dp strip at the child's bottom edge,
 * inset 16dp from the parent's inner padding on both sides. Because this runs in onDraw, the strip
 * is painted before the item views, and no space is reserved for it in the item offsets.
 */
package com.valdenix.course.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.ui.adapter.HomeCardAdapter
import com.callaria.superclass.base.extensions.getDp

// 动态模块分割线
class HomeMomentCardDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint().apply {
        color = context.resources.getColor(R.color.gtui_color_gray_3)
        style = Paint.Style.FILL
    }
    /**
     * This is a fractional height, so the drawing coordinates below are worked out in floats.
     */
    private val dividerHeight = getDp(0.5F)
    private val momentModuleCodes = listOf(
        ModuleCodeEnum.CARE_MOMENT_PICTURE_VIEW.moduleCode,
        ModuleCodeEnum.CARE_MOMENT_VIDEO_VIEW.moduleCode,
        ModuleCodeEnum.CIRCLE_MOMENT_PICTURE_VIEW.moduleCode,
        ModuleCodeEnum.CIRCLE_MOMENT_VIDEO_VIEW.moduleCode,
    )

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val adapter = parent.adapter as? HomeCardAdapter ?: return

        with(canvas) {
            // Stopping one short of childCount skips the last attached child, so nothing is drawn
            // below it.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)

                // Skips unbound children and the last adapter item. Example: with 10 items,
                // position 9 gets no line.
                if (position < 0 || position >= adapter.itemCount - 1) continue

                val currentItem = adapter.list.getOrNull(position) ?: continue
                // A null module code skips the child, as does any code outside momentModuleCodes.
                val moduleCode = currentItem.moduleCode ?: continue

                if (!momentModuleCodes.contains(moduleCode)) continue

                val left = parent.paddingLeft + getDp(16)
                val right = parent.width - parent.paddingRight - getDp(16)
                // The strip starts at the child's bottom edge and extends dividerHeight down into
                // the space below.
                val top = child.bottom.toFloat()

                drawRect(
                    left.toFloat(),
                    top,
                    right.toFloat(),
                    (top + dividerHeight).toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
