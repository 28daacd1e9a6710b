/*
 * Sets vertical spacing for the study list: day-title cards get their own top and bottom gaps,
 * other cards get only a bottom gap, and left and right offsets are always zero.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.ui.card.item.study.daytitle.DayTitleCardView

class StudyChildFragmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // Index of the last item. With a single item it is 0, so that item takes the last-item
        // branch and the first-item rule never applies.
        val totalCount = state.itemCount - 1
        val position = parent.getChildLayoutPosition(view)

        //通用一些
        outRect.left = 0
        outRect.right = 0

        outRect.top = 0
        if (view is DayTitleCardView) {
            outRect.top = dimenPx(2131165983)
            outRect.bottom = dimenPx(2131165624)//距离题目之间的间距
        } else {//题目card之间间距
            outRect.bottom = dimenPx(2131165669)
        }
        // Edge positions override the values chosen by card type: the last item gets a new top
        // gap, and the first item gets a new bottom gap.
        if (position == totalCount) {
            outRect.top = dimenPx(2131165715)
        } else if (position == 0) {
            outRect.bottom = dimenPx(2131165910)//底部间距
        }
    }

}
