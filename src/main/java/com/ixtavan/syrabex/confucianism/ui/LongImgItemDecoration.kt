package com.ixtavan.syrabex.confucianism.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

/**
 * Spacing of the route dialog's horizontal long-picture list: a gap after every picture but the
 * last.
 */
class LongImgItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, if (position in 0 until state.itemCount - 1) dimenPx(R.dimen.dp_8) else 0, 0)
    }
}
