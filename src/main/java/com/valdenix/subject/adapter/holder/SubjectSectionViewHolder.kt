/*
 * Binds a section header with a category's name and icon, and does nothing for data that is not a
 * Category.
 */
package com.valdenix.subject.adapter.holder

import com.bumptech.glide.Glide
import com.valdenix.subject.R
import com.valdenix.subject.bean.Category
import com.valdenix.subject.databinding.ItemSubjectSectionBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SubjectSectionViewHolder(val binding: ItemSubjectSectionBinding) : BaseViewHolder<Any>(binding.root) {
    override fun bind(data: Any?, position: Int) {
        super.bind(data, position)
        if (data is Category) {
            binding.tvSectionName.text = data.name
            // The placeholder shows until the icon loads, or keeps showing if icon is null or
            // fails to load.
            Glide.with(context)
                .load(data.icon)
                .placeholder(R.drawable.course_v2_ic_subject_section)
                .into(binding.ivSection)
        }
    }
}
