/*
 * Lists subjects as text rows and keeps a reference to at most one selected view, which
 * clearSelected unmarks.
 */
package com.valdenix.subject.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdenix.subject.adapter.holder.IntentionSubjectHolder
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemIntentionSubjectBinding
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class IntentionSubjectAdapter:BaseRecyclerViewAdapter<Subject>(){
    /**
     * The one view marked as selected, if any; clearSelected resets its isSelected flag and drops
     * it.
     */
    var selectView:View? = null
    var canSelect = true

    /**
     * Does nothing when no view is held, and a second call is likewise a no-op.
     */
    fun clearSelected(){
        selectView?.isSelected = false
        selectView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Subject> {
        val binding = ItemIntentionSubjectBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return IntentionSubjectHolder(binding)
    }
}
