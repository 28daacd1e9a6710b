/*
 * Shows categories as section headers, each followed by its subjects, in one flat list of Any.
 * setData builds that list, getItemViewType tells headers from subjects by runtime type, and
 * onCreateViewHolder picks the matching holder. The isSelected predicate is handed to every
 * subject holder, which calls it at bind time to colour the row.
 */
package com.valdenix.subject.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.subject.adapter.holder.SubjectSectionViewHolder
import com.valdenix.subject.adapter.holder.SubjectViewHolder
import com.valdenix.subject.bean.Category
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemSubjectBinding
import com.valdenix.subject.databinding.ItemSubjectSectionBinding
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * isSelected is asked on every subject bind, so its answer must reflect the current selection when
 * rows are rebound.
 */
class SubjectAdapter(private val isSelected:(Subject) -> Boolean) : BaseRecyclerViewAdapter<Any>(){

    companion object {
        const val VIEW_TYPE_SUBJECT = 0
        const val VIEW_TYPE_SECTION = 1
    }

    /**
     * Holds the categories from the most recent setData call, including ones with no subjects.
     */
    val subjects = mutableListOf<Category>()

    /**
     * Any item that is not a Category, a Subject included, is treated as a subject row.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        return if (data is Category) {
            VIEW_TYPE_SECTION
        } else {
            VIEW_TYPE_SUBJECT
        }
    }

    /**
     * For categories A with subjects [s1, s2], B with null and C with none, the rows become [A,
     * s1, s2]. B and C get no header, although both stay in the subjects field.
     */
    fun setData(subjects: List<Category>){
        // Clearing first means the field mirrors only the latest call rather than growing across
        // calls.
        this.subjects.clear()
        this.subjects.addAll(subjects)
        val dataList = mutableListOf<Any>()
        subjects.forEach {
            // Inside this block, subjects refers to the category's subject list, not to the method
            // parameter.
            it.subSubjects?.let { subjects ->
                if (subjects.size > 0) {
                    dataList.add(it)
                    subjects.forEach { subject ->
                        dataList.add(subject)
                    }
                }
            }
        }
        addData(dataList)
    }

    /**
     * Every view type other than VIEW_TYPE_SECTION gets a subject holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        if (viewType == VIEW_TYPE_SECTION) {
            val binding = ItemSubjectSectionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return SubjectSectionViewHolder(binding)
        }else {
            val binding = ItemSubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SubjectViewHolder(binding,isSelected)
        }
    }
}
