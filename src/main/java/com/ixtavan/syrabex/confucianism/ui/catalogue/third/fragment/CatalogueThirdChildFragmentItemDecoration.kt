package com.ixtavan.syrabex.confucianism.ui.catalogue.third.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

/**
 * Spacing of the third catalogue's card list: a gap under every card, a top gap over the first and
 * a wider bottom gap under the last.
 */
class CatalogueThirdChildFragmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        outRect.left = 0
        outRect.right = 0
        outRect.top = if (position == 0) dimenPx(R.dimen.dp_12) else 0
        outRect.bottom = if (position == state.itemCount - 1) dimenPx(R.dimen.dp_20) else dimenPx(R.dimen.dp_12)
    }
}
