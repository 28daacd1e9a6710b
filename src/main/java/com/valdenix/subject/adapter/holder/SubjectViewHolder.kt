/*
 * Binds one subject row in the sectioned subject list, colouring it red or gray from the
 * isSelected predicate. The delete icon is always hidden here, and data that is not a Subject
 * leaves the row unchanged.
 */
package com.valdenix.subject.adapter.holder

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.valdenix.subject.R
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemSubjectBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SubjectViewHolder(val binding: ItemSubjectBinding,val isSelected:(Subject) -> Boolean) : BaseViewHolder<Any>(binding.root) {
    override fun bind(data: Any?, position: Int) {
        super.bind(data, position)
        if (data is Subject) {
            // isSelected is called separately for the tint and for the text colour, so both
            // reflect its answer at bind time. A selected subject gets a red tint with red text,
            // and any other gets a gray tint with dark text.
            binding.tvSubjectName.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isSelected(data)) R.color.course_v2_red_FF5D53_8 else R.color.course_v2_gray_F6F8FC_99
                )
            )
            binding.tvSubjectName.setTextColor(
                ContextCompat.getColor(binding.root.context, if (isSelected(data)) R.color.course_v2_red_F9493E else R.color.course_v2_black_1B1E2E)
            )
            binding.tvSubjectName.text = data.name
            // Hidden on every bind, because the same layout shows a delete icon in the interested
            // list.
            binding.ivDelete.visibility = View.GONE
        }
    }
}
