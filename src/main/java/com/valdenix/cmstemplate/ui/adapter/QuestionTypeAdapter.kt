/*
 * Builds a multi-select list of QuestionType rows. Each tap flips the row view's selected state
 * and copies it into the item's isSelect. getSelectedType reads the selection back from the items.
 * On bind, the holder restores the selected state from isSelect so recycled rows match their data.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.valdenix.cmstemplate.api.model.QuestionType
import com.valdenix.cmstemplate.databinding.LayoutCmsItemQuestionTypeBinding
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class QuestionTypeAdapter : BaseRecyclerViewAdapter<QuestionType>() {

    init {
        this.setOnItemClickListener { t, i, holder ->
            toggleSelect(t, i, holder)
        }
    }

    private fun toggleSelect(
        t: QuestionType, i: Int, holder: BaseViewHolder<QuestionType>
    ) {
        // The view is toggled first and the item copies the result, so both end up with the same
        // value.
        holder.itemView.isSelected = !holder.itemView.isSelected
        t.isSelect = holder.itemView.isSelected
    }

    fun getSelectedType(): List<QuestionType> {
        // Filters the items rather than the views, so selected rows that are scrolled off screen
        // are still returned.
        return list.filter { it.isSelect }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<QuestionType> {
        return QuestionTypeViewHolder(
            LayoutCmsItemQuestionTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private class QuestionTypeViewHolder(binding: LayoutCmsItemQuestionTypeBinding) :
        BaseViewHolder<QuestionType>(binding.root) {
        override fun bind(item: QuestionType?, position: Int) {
            super.bind(item, position)
            (itemView as TextView).text = item?.questionTypeName
            itemView.isSelected = item?.isSelect ?: false
        }
    }
}
