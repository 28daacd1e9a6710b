/*
 * Shows a subject's name in a row whose root view must be a TextView; a null subject clears the
 * text.
 */
package com.valdenix.subject.adapter.holder

import android.widget.TextView
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemIntentionSubjectBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class IntentionSubjectHolder(binding:ItemIntentionSubjectBinding):BaseViewHolder<Subject>(binding.root) {
    override fun bind(subject: Subject?, position:Int) {
        super.bind(subject, position)
        (this.itemView as TextView).text = subject?.name
    }
}
