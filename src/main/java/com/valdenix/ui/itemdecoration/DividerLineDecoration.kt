/*
 * Draws a thin divider in a resource color across the bottom of each visible RecyclerView child
 * except the last. Each divider is inset 16dp from both sides.
 */
package com.valdenix.ui.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ui.R

class DividerLineDecoration(@ColorRes private val colorResId: Int = R.color.color_EEEEEE) :
    RecyclerView.ItemDecoration() {
    /**
     * The paint is built lazily on first draw, so the color resource is resolved only then,
     * through the application context.
     */
    private val mPaint: Lazy<Paint> = lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(IAppContext.application, colorResId)
        }
    }

    private val mBorderLeft = 16.dp

    private val mLineHeight = 0.5f.dp

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // "Last" means the last attached child, not the last adapter item, so a scrolled list
        // hides the divider of whichever row is currently at the bottom.
        parent.children.forEachIndexed { index, child ->
            if (index < parent.childCount - 1) {
                // No item offsets are reserved, so the line is painted inside the child's bottom
                // 0.5dp, beneath the item's own drawing.
                c.drawRect(
                    (child.left + mBorderLeft).toFloat(),
                    (child.bottom - mLineHeight).toFloat(),
                    (child.right - mBorderLeft).toFloat(),
                    child.bottom.toFloat(),
                    mPaint.value,
                )
            }
        }
    }
}
