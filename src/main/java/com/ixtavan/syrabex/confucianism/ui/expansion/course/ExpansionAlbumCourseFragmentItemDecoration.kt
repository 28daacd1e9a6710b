/*
 * Sets the spacing around each cell of the course grid from its adapter position and the span
 * count. Cells in the first row get their own top and bottom insets, while later rows share one
 * value for both. Only the outer columns get a horizontal inset, on their outer side. Each inset
 * is read from dimension resources, and a separate set is chosen when RouterPath.IS_PAD equals 1.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.course

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

class ExpansionAlbumCourseFragmentItemDecoration(private val spanCnt: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)

        val bottomDefault: Int
        val padDefaultTopTop: Int
        val padDefaultTopBottom: Int
        if (RouterPath.IS_PAD == 1) {
            bottomDefault = dimenPx(2131165983)
            padDefaultTopTop = dimenPx(2131165691)
            padDefaultTopBottom = dimenPx(2131165983)
        } else {
            bottomDefault = dimenPx(2131165953)
            padDefaultTopTop = dimenPx(2131165669)
            padDefaultTopBottom = dimenPx(2131165953)
        }

        // With spanCnt 3, positions 0, 1 and 2 form the first row and take the first-row values;
        // position 3 starts the second row.
        if (itemPosition < spanCnt) {
            outRect.top = padDefaultTopTop
            outRect.bottom = padDefaultTopBottom
        } else {
            outRect.top = bottomDefault
            outRect.bottom = bottomDefault
        }

        // 行内
        val column = + itemPosition % spanCnt // item column
        val itemSpace: Int
        if (RouterPath.IS_PAD == 1) {
            //平板
            itemSpace = dimenPx(R.dimen.dp_28)
        } else {
            itemSpace = dimenPx(2131165669)
        }

        val first = column == 0
        val last = column == spanCnt - 1
        // Middle columns match no branch, so their left and right values stay as passed in.
        when {
            // With spanCnt 1 every cell is both the first and the last column, so it gets the
            // inset on both sides.
            first and last -> {
                outRect.left = itemSpace
                outRect.right = itemSpace
            }
            first -> {
                outRect.left = itemSpace
            }
            last -> {
                outRect.right = itemSpace
            }
        }
    }
}
