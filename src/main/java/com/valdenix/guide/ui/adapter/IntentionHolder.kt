/*
 * Binds a Subject into an intention row and tags the close button with it so IntentionAdapter can
 * tell which subject to remove.
 */
package com.valdenix.guide.ui.adapter

import com.valdenix.subject.R
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemIntentionBinding
import com.valdenix.subject.util.StringUtil
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class IntentionHolder(
    val binding: ItemIntentionBinding
) : BaseViewHolder<Subject>(binding.root){

    override fun bind(intention: Subject?, position: Int) {
        super.bind(intention, position)
        binding.apply {
            close.setTag(R.id.adapter_data, intention)
            name.text = intention?.run {
                // An empty examAreaName adds no suffix; parts "A", "B", "C" join to "AB-C", and a
                // null intention sets the text to null.
                val area = if (StringUtil.isEmpty(examAreaName)) "" else "-${examAreaName}"
                "${firstLevelSubjectName}${name}${area}"
            }
        }
    }
}
