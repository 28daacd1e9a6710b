/*
 * Sets horizontal insets on square card views by column, so rows of 2, 3 or 5 cards get margins at
 * the row edges, and adds a large bottom gap after the last item. The column comes from
 * config.number taken modulo the per-row count. Views that are not BaseExpansionSquareView, have a
 * null config, or use another per-row count keep zero horizontal insets, since RecyclerView clears
 * the rect before each decoration call.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.R as AppR
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView
import com.ixtavan.syrabex.confucianism.ui.expansion.home.ExpansionConstants.EXPANSION_SQUARE_CARD_LINE_SIZE_2
import com.ixtavan.syrabex.confucianism.ui.expansion.home.ExpansionConstants.EXPANSION_SQUARE_CARD_LINE_SIZE_3
import com.ixtavan.syrabex.confucianism.ui.expansion.home.ExpansionConstants.EXPANSION_SQUARE_CARD_LINE_SIZE_5

class ExpansionFragmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Vertical insets are zero for every item; the bottom is overwritten only for the last
        // item below.
        outRect.top = 0
        outRect.bottom = 0
        (view as? BaseExpansionSquareView)?.config?.let { config ->
            //按每行个数设置左右间距（EXPANSION_SQUARE_CARD_LINE_SIZE_2、EXPANSION_SQUARE_CARD_LINE_SIZE_3、EXPANSION_SQUARE_CARD_LINE_SIZE_5）
            val lineSize = config.lineSize
            // Float equality, so only exactly 2F, 3F or 5F match.
            when (lineSize) {
                EXPANSION_SQUARE_CARD_LINE_SIZE_2 -> {
                    // Even number is the left card, with the wider dp_10_7 at the outer edge and
                    // dp_5_5 inside; odd is mirrored, so the two inner dp_5_5 halves meet between
                    // the pair. A negative number gives a negative remainder and takes the odd
                    // branch.
                    if (config.number % 2 == 0) {
                        //偶者
                        outRect.left = dimenPx(AppR.dimen.dp_10_7)
                        outRect.right = dimenPx(R.dimen.dp_5_5)
                    } else {
                        //奇者
                        outRect.left = dimenPx(R.dimen.dp_5_5)
                        outRect.right = dimenPx(AppR.dimen.dp_10_7)
                    }
                }
                EXPANSION_SQUARE_CARD_LINE_SIZE_3 -> {
                    // Pad uses dp_3_5 at the row edges, phone uses dp_10_7. Remainder 0 is the
                    // left card, 2 the right card, 1 the middle card with no inset, e.g. number 4
                    // gives 1, a middle card.
                    if (RouterPath.IS_PAD == 1) {
                        when (config.number % 3) {
                            0 -> {
                                //向左对齐
                                outRect.left = dimenPx(AppR.dimen.dp_3_5)
                                outRect.right = dimenPx(R.dimen.dp_0)
                            }
                            2 -> {
                                //向右对齐
                                outRect.left = dimenPx(R.dimen.dp_0)
                                outRect.right = dimenPx(AppR.dimen.dp_3_5)
                            }
                            else -> {
                                outRect.left = dimenPx(R.dimen.dp_0)
                                outRect.right = dimenPx(R.dimen.dp_0)
                            }
                        }
                    } else {
                        when (config.number % 3) {
                            0 -> {
                                //向左对齐
                                outRect.left = dimenPx(AppR.dimen.dp_10_7)
                                outRect.right = dimenPx(R.dimen.dp_0)
                            }
                            2 -> {
                                //向右对齐
                                outRect.left = dimenPx(R.dimen.dp_0)
                                outRect.right = dimenPx(AppR.dimen.dp_10_7)
                            }
                            else -> {
                                outRect.left = dimenPx(R.dimen.dp_0)
                                outRect.right = dimenPx(R.dimen.dp_0)
                            }
                        }
                    }
                }
                EXPANSION_SQUARE_CARD_LINE_SIZE_5 -> {
                    // Five per row has no pad variant: remainder 0 gets dp_3_5 on the left, 4 gets
                    // it on the right, 1 to 3 get none, e.g. number 7 gives 2, a middle card.
                    when (config.number % 5) {
                        0 -> {
                            //向左对齐
                            outRect.left = dimenPx(AppR.dimen.dp_3_5)
                            outRect.right = dimenPx(R.dimen.dp_0)
                        }
                        4 -> {
                            //向右对齐
                            outRect.left = dimenPx(R.dimen.dp_0)
                            outRect.right = dimenPx(AppR.dimen.dp_3_5)
                        }
                        else -> {
                            outRect.left = dimenPx(R.dimen.dp_0)
                            outRect.right = dimenPx(R.dimen.dp_0)
                        }
                    }
                }
            }
        }

        // Compares against the adapter's last position, so the dp_80 bottom gap applies to the
        // final item whatever its type.
        if (state.itemCount - 1 == parent.getChildLayoutPosition(view)) {
            outRect.bottom = dimenPx(R.dimen.dp_80)
        }
    }
}
