package com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// GridItemDecoration类用于设置网格项之间的间距
class GridItemDecoration(
    private val spacing: Int, // 每个item的左右间距
    private val edgeSpacing: Int // 左右两侧的间距
) : RecyclerView.ItemDecoration() {

    // 重写getItemOffsets方法，设置每个item的offsets
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // 获取当前item的位置
        // Assumes three columns. A view with no adapter position gives -1, and -1 % 3 is -1, so it
        // gets no side offsets.
        val column = position % 3 // 当前item所在的列（每行3列）

        // Inner sides get half the spacing and outer edges get edgeSpacing. With spacing 10 that
        // is 5 left and 5 right between tiles, so neighbouring tiles are 10 apart.
        when (column) {
            0 -> { // 第一列，左边为边距，右边为间隔的一半
                outRect.left = edgeSpacing
                outRect.right = spacing / 2
            }
            1 -> { // 中间列，左右两边各为间隔的一半
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            2 -> { // 最后一列，左边为间隔的一半，右边为边距
                outRect.left = spacing / 2
                outRect.right = edgeSpacing
            }
        }

        // Applied to every row, the last one included.
        outRect.bottom = spacing // 底部间距，每个item都需要设置
    }
}
