/*
 * Binds a subject in the interested list, always in the red selected colours. The delete icon
 * shows only while isEdit() returns true at bind time.
 */
package com.valdenix.subject.adapter.holder

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.valdenix.subject.R
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemSubjectBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SubjectInterestedViewHolder(val binding: ItemSubjectBinding, val isEdit:() -> Boolean) : BaseViewHolder<Subject>(binding.root) {
    override fun bind(data: Subject?, position: Int) {
        super.bind(data, position)
        // A null subject leaves the row as it was last bound.
        data ?: return


        // Unlike SubjectViewHolder, the tint does not depend on a selection check: every row here
        // uses the red style.
        binding.tvSubjectName.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                binding.root.context, R.color.course_v2_red_FF5D53_8
            )
        )
        binding.tvSubjectName.setTextColor(
            ContextCompat.getColor(binding.root.context,R.color.course_v2_red_F9493E)
        )

        binding.tvSubjectName.text = data.name
        // Visibility is set on every bind, so leaving edit mode hides the icon only once the rows
        // are rebound.
        binding.ivDelete.visibility = if (isEdit()) View.VISIBLE else View.GONE

    }
}
