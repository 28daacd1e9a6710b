package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

/**
 * Spacing of the picture-book grid (two rows scrolling sideways): a gap between the rows, a gap
 * between the columns, and an inset before the first and after the last column.
 */
class PictureHomeFragmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val row = if (position >= 0) position % spanCount else 0
        val column = if (position >= 0) position / spanCount else 0
        val lastColumn = (state.itemCount - 1).coerceAtLeast(0) / spanCount
        outRect.top = if (row == 0) 0 else dimenPx(R.dimen.dp_6)
        outRect.bottom = if (row == spanCount - 1) 0 else dimenPx(R.dimen.dp_6)
        outRect.left = if (column == 0) dimenPx(R.dimen.dp_20) else dimenPx(R.dimen.dp_8)
        outRect.right = if (column == lastColumn) dimenPx(R.dimen.dp_20) else dimenPx(R.dimen.dp_8)
    }
}
