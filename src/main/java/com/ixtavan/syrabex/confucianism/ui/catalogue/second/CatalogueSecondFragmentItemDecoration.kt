/*
 * An item decoration that spaces the catalogue list. Title rows get a top and a bottom gap, and
 * other rows get only a bottom gap. The first row then takes its own top gap, and the last row
 * takes its own bottom gap.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.title.CatalogueSecondTitleCardView

// Offsets use dimension resource ids of the app module
class CatalogueSecondFragmentItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = state.itemCount
        val position = parent.getChildLayoutPosition(view)
        outRect.left = 0
        outRect.right = 0
        outRect.top = 0
        // The row's view class decides its gaps. CatalogueSecondTitleCardView is the only type
        // that gets a top offset here.
        when(view){
            is CatalogueSecondTitleCardView -> {
                outRect.top = dimenPx(2131165909)
                outRect.bottom = dimenPx(2131165624)
            }
            else -> {
                outRect.bottom = dimenPx(2131165669)
            }
        }
        // The first-row rule comes first. For example, a single row (position 0 of 1) gets the
        // first-row top gap but keeps its type's bottom gap, because the else-if skips the
        // last-row check.
        if(position == 0) outRect.top = dimenPx(2131165715)
        else if(itemCount - 1 == position)outRect.bottom = dimenPx(2131165910)
    }
}
