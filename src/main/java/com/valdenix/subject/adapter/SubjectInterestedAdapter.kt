/*
 * Lists subjects with a subject-row layout and passes isEdit to each holder, which checks it at
 * bind time to show or hide the delete icon.
 */
package com.valdenix.subject.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.subject.adapter.holder.SubjectInterestedViewHolder
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemSubjectBinding
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SubjectInterestedAdapter(private val isEdit:() -> Boolean) : BaseRecyclerViewAdapter<Subject>(){
    /**
     * isEdit is a function rather than a value, so toggling edit mode takes effect on the next
     * rebind of each row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Subject> {
        val binding = ItemSubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubjectInterestedViewHolder(binding,isEdit)
    }
}
