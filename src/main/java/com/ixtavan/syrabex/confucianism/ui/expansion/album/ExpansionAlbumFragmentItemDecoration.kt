/*
 * Sets each grid cell's margins from the column count and item number stored in its
 * BaseExpansionSquareView config. Cells in the first row get a top gap, later rows get none, and
 * the bottom is always zero. With two columns, the side gaps swap sides with the parity of the
 * item number. With three columns, the outer columns get an outer gap and the middle column gets
 * none; tablets use a different outer-gap dimension than phones. Views that are not a
 * BaseExpansionSquareView, or that have a null config, keep outRect untouched.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView

class ExpansionAlbumFragmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first row is decided by layout position, not by config.number. For example, with
        // lineSize 3, positions 0, 1 and 2 get the top gap and position 3 gets none.
        val position = parent.getChildLayoutPosition(view)
        (view as? BaseExpansionSquareView)?.config?.apply {
            //按列数设置padding
            // 首行动态设置padding间距，其他行使用统一间距
            outRect.top = if (position.toFloat() < lineSize) {
                dimenPx(2131165669)
            } else {
                0
            }
            outRect.bottom = 0
            // The exact float comparison relies on lineSize being exactly 2.0f or 3.0f, as
            // getLineSize returns. Any other value leaves left and right unset.
            if(lineSize == 2f){
                // 奇数在左，偶数在右
                if(number % 2 == 0){
                    // Even numbers put the first dimension on the left and dp_5_5 on the right,
                    // and odd numbers mirror this. Items 0 and 1 therefore form one row with the
                    // shared dimension on both outer edges.
                    outRect.left = dimenPx(2131165669)
                    outRect.right = dimenPx(R.dimen.dp_5_5)
                }else{
                    outRect.left = dimenPx(R.dimen.dp_5_5)
                    outRect.right = dimenPx(2131165669)
                }
            }else if(lineSize == 3f){
                // Only the outer-gap dimension differs between tablet and phone. In both branches,
                // remainder 0 takes a left gap, remainder 2 takes a right gap, and remainder 1
                // takes none.
                if(RouterPath.IS_PAD == 1){
                    // pad上3列设置
                    when(number % 3){
                        // 左
                        0 ->{
                            outRect.left = dimenPx(2131165624)
                            outRect.right = dimenPx(R.dimen.dp_0)
                        }
                        // 右
                        2 ->{
                            outRect.left = dimenPx(R.dimen.dp_0)
                            outRect.right = dimenPx(2131165624)
                        }
                        // 中
                        else ->{
                            outRect.left = dimenPx(R.dimen.dp_0)
                            outRect.right = dimenPx(R.dimen.dp_0)
                        }
                    }
                }else{
                    // 手机上3列设置
                    when(number % 3){
                        // 左
                        0 ->{
                            outRect.left = dimenPx(2131165669)
                            outRect.right = dimenPx(R.dimen.dp_0)
                        }
                        // 右
                        2 ->{
                            outRect.left = dimenPx(R.dimen.dp_0)
                            outRect.right = dimenPx(2131165669)
                        }
                        // 中
                        else ->{
                            // For example, number 4 has remainder 1 and becomes a middle cell with
                            // zero side gaps, while number 5 has remainder 2 and takes the right
                            // gap.
                            outRect.left = dimenPx(R.dimen.dp_0)
                            outRect.right = dimenPx(R.dimen.dp_0)
                        }
                    }
                }
            }
        }
    }
}
