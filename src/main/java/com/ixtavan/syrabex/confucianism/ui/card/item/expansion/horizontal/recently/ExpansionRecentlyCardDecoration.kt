package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.recently

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

/**
 * Spacing of the "recently learned" row: the first and last items keep an edge margin from the
 * screen side, inner gaps are split between neighbours. Pads use their own margins, as in the
 * other horizontal expansion rows.
 */
class ExpansionRecentlyCardDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val count = state.itemCount
        val position = parent.getChildLayoutPosition(view)
        val edge = dimenPx(if (RouterPath.IS_PAD == 1) R.dimen.dp_12 else R.dimen.dp_16)
        val half = dimenPx(if (RouterPath.IS_PAD == 1) R.dimen.dp_5 else R.dimen.dp_5_5)

        outRect.top = 0
        outRect.bottom = 0
        outRect.left = if (position == 0) edge else half
        outRect.right = if (position == count - 1) edge else half
    }
}
