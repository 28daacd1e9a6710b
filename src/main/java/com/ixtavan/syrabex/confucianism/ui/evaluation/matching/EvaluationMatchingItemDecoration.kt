/*
 * Spaces the answer grid built by the fragment. Position 0, the header, gets no offsets. After it,
 * odd positions fall in the left column and get a wide left and narrow right margin, while even
 * positions get the reverse. The final item gets a taller bottom.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.matching

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

class EvaluationMatchingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val lastPosition = state.itemCount - 1
        val indexPosition = parent.getChildLayoutPosition(view)
        // This skips the header, and also a view whose layout position is unknown.
        if (indexPosition <= 0) return
        // Because the header takes position 0, position 1 is the first answer in the left column
        // and position 2 is in the right column.
        if (indexPosition % 2 == 1) {
            outRect.left = dimenPx(R.dimen.dp_22)
            outRect.right = dimenPx(R.dimen.dp_5_5)
        } else {
            outRect.left = dimenPx(R.dimen.dp_5_5)
            outRect.right = dimenPx(R.dimen.dp_22)
        }
        outRect.top = 0
        // lastPosition comes from state.itemCount, so it includes the header; with a header and 4
        // answers, position 4 gets the tall bottom.
        initBottom(outRect, indexPosition == lastPosition)
    }

    /**
     * 初始化底部
     */
    private fun initBottom(outRect: Rect, isLast: Boolean) {
        if (isLast) {
            outRect.bottom = dimenPx(R.dimen.dp_2_60)
        } else {
            outRect.bottom = dimenPx(R.dimen.dp_2)
        }
    }
}
