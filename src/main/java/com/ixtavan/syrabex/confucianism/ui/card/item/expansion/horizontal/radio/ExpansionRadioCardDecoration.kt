/*
 * Sets the horizontal spacing for each item of the radio row. Top and bottom are always zero, and
 * RouterPath.IS_PAD picks one of two dimension sets. The first item gets one value on its left and
 * another on its right, and the last item mirrors that. Every other item gets the same value on
 * both sides, so the gap between two neighbours is that value twice.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.radio

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

class ExpansionRadioCardDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = state.itemCount
        // With 3 items, position 0 takes the first branch, 2 takes the last and 1 takes the
        // middle. A single item only ever takes the first branch, because position 0 is tested
        // first.
        val itemPosition: Int = parent.getChildLayoutPosition(view)

        outRect.top = 0
        outRect.bottom = 0

        if(RouterPath.IS_PAD == 1){
            if (itemPosition == 0) {
                outRect.left = 2131165624.dimenPx()
                outRect.right = 2131165937.dimenPx()
            } else if (itemPosition == itemCount - 1) {
                outRect.left = 2131165937.dimenPx()
                outRect.right = 2131165624.dimenPx()
            } else {
                outRect.left = 2131165937.dimenPx()
                outRect.right = 2131165937.dimenPx()
            }
        }else{
            if (itemPosition == 0) {
                outRect.left = 2131165669.dimenPx()
                outRect.right = R.dimen.dp_5_5.dimenPx()
            } else if (itemPosition == itemCount - 1) {
                outRect.left = R.dimen.dp_5_5.dimenPx()
                outRect.right = 2131165669.dimenPx()
            } else {
                outRect.left = R.dimen.dp_5_5.dimenPx()
                outRect.right = R.dimen.dp_5_5.dimenPx()
            }
        }


    }
}
