/*
 * Spaces and divides the course rows. getItemOffsets gives each row dp_19 side insets and a top
 * gap; the top gap is smaller for an optional row whose predecessor is not optional, and the last
 * item also gets bottom space. onDraw draws one thin line above the first visible optional row,
 * but only when that row is not the first visible child.
 */
package com.ixtavan.syrabex.confucianism.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.view.OptionalPhaseView

class CourseItemDecoration(@ColorInt dividerColor: Int) : RecyclerView.ItemDecoration() {

    private val mPaint: Paint
    private val mFirstOptionalItemTopMargin: Int
    private val mDividerDist: Int
    private val mGeneralTopMargin: Int
    private val mLastItemBottomMargin :Int

    /**
     * The fixed gaps are resolved once here, while the side insets are resolved on every offsets
     * call.
     */
    init {
        mPaint = Paint().apply {
            isAntiAlias = true
            color = dividerColor
        }
        mFirstOptionalItemTopMargin = R.dimen.dp_14.dimenPx()
        mDividerDist = R.dimen.dp_51.dimenPx()
        mGeneralTopMargin = R.dimen.dp_29.dimenPx()
        mLastItemBottomMargin = R.dimen.dp_27.dimenPx()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = R.dimen.dp_19.dimenPx()
        outRect.right = R.dimen.dp_19.dimenPx()

        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = 0
        } else {
            // Looks at the view at the previous adapter position; if it is not laid out,
            // findViewByPosition yields null, which also counts as not optional.
            val isFirstOptionalItem = view is OptionalPhaseView && parent.layoutManager?.findViewByPosition(position - 1) !is OptionalPhaseView

            if (isFirstOptionalItem) {
                outRect.top = mFirstOptionalItemTopMargin
            } else {
                outRect.top = mGeneralTopMargin
            }
        }
        //底部间距
        if (((parent.layoutManager?.itemCount ?: 0) - 1) == position) {
            outRect.bottom = mLastItemBottomMargin
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        var firstOptionalItemIndex = 0
        // Scans visible children in order; the index equals childCount when none is optional.
        while (firstOptionalItemIndex < parent.childCount && parent.getChildAt(firstOptionalItemIndex) !is OptionalPhaseView) {
            firstOptionalItemIndex++
        }
        //类型变化，且不开头不结尾
        if (firstOptionalItemIndex != 0 && firstOptionalItemIndex != parent.childCount) {
            val childAt = parent.getChildAt(firstOptionalItemIndex)
            // The line is dp_1 high, sits mDividerDist above the row and is inset dp_20 per side.
            // For example, a row top of 300 px with a distance of 51 px puts the line at 249 px.
            val top = childAt.top - mDividerDist
            val bottom = top + R.dimen.dp_1.dimenPx()
            val space = R.dimen.dp_20.dimenPx()
            c.drawRect(
                (childAt.left + space).toFloat(), top.toFloat(),
                (childAt.right - space).toFloat(), bottom.toFloat(), mPaint)
        }
    }
}
