/*
 * Styles one category row from the adapter's curSelectedPos. The selected row gets white
 * background, indicator and bold text. The row above it gets a bottom-right rounded shape and the
 * row below a top-right one, so the white selection appears to cut into the gray column. Together
 * with CategoryDecoration, which covers the case where the last row is selected, this makes the
 * selection look like a tab.
 */
package com.valdenix.subject.adapter.holder

import android.graphics.Typeface
import android.view.View
import com.valdenix.subject.R
import com.valdenix.subject.adapter.CategoryAdapter
import com.valdenix.subject.bean.Category
import com.valdenix.subject.databinding.ItemCategoryBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * 一级分类的视图持有者
 */
class CategoryViewHolder(private val binding: ItemCategoryBinding) : BaseViewHolder<Category>(binding.root) {

    override fun bind(data: Category?, position: Int) {
        super.bind(data, position)
        // A null category leaves the row as it was last bound.
        if (data == null) {
            return
        }
        val label = data.name
        binding.tvCategoryName.text = label
        // The adapter that bound this holder, so this holder works only inside CategoryAdapter.
        val adapter = bindingAdapter as CategoryAdapter
        val curSelectedPos = adapter.curSelectedPos
        // With curSelectedPos 3, row 3 is selected, row 2 gets the bottom-right corner, row 4 and
        // row 0 get the top-right corner, and the rest are plain gray.
        if (position == curSelectedPos) {
            //选中
            binding.indicator.visibility = View.VISIBLE
            binding.tvCategoryName.setTextColor(context.resources.getColor(R.color.course_v2_gray_414455))
            binding.container.setBackgroundColor(context.resources.getColor(R.color.white))
            binding.tvCategoryName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        }else {
            // The row just above the selection. Row 0 here (selection at 1) gets a shape rounded
            // on its right side, since it is also the first row.
            if (position == curSelectedPos - 1) {
                // The first row, when it is not next to the selection, falls through to the
                // top-right rounded branch.
                if (position == 0) {
                    binding.container.setBackgroundResource(R.drawable.course_v2_shape_rect_conner_right_8)
                } else {
                    binding.container.setBackgroundResource(R.drawable.course_v2_shape_rect_conner_bottom_right_8)
                }
            }else if (position == curSelectedPos + 1 || position == 0) {
                //紧邻选中项的下一项或第一项，显示右上角圆角
                binding.container.setBackgroundResource(R.drawable.course_v2_shape_rect_conner_top_right_8)
            } else {
                //未选中
                binding.container.setBackgroundColor(context.resources.getColor(R.color.course_v2_gray_F6F8FC))
            }
            // Runs for every unselected row, resetting indicator, colour and weight left from a
            // recycled, previously selected view.
            binding.indicator.visibility = View.GONE
            binding.tvCategoryName.setTextColor(context.resources.getColor(R.color.course_v2_gray_8B8FA1))
            binding.tvCategoryName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }
}
