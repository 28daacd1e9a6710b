/*
 * Shows an optional title above a list of exam areas, each turned into a Subject item, and passes
 * item clicks to a callback that can be set later. The list is set up once at construction. bind
 * and canSelect then reach its adapter by casting it to IntentionSubjectAdapter, so they depend on
 * that setup having installed one.
 */
package com.valdenix.subject.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.subject.adapter.IntentionSubjectAdapter
import com.valdenix.subject.bean.ExamArea
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ViewExamAreaBinding
import com.valdenix.subject.util.IntentionSubjectUtil

class ExamAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding = ViewExamAreaBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        binding.examAreaRecycler.run {
            IntentionSubjectUtil.initRecycler(context, this) {
                // The callback field is read on each click rather than captured here, so a
                // callback assigned after construction still receives clicks.
                mItemClickCallback?.invoke(it)
            }
        }
    }

    var mItemClickCallback: ((Subject) -> Unit)? = null

    fun bind(list: List<ExamArea>) {
        // An empty list returns early, so the items shown before stay in place.
        if (list.isEmpty()) {
            return
        }

        (binding.examAreaRecycler.adapter as IntentionSubjectAdapter).setAllData(list.map { datum ->
            Subject(subjectId = datum.id, name = datum.name)
        })
    }

    fun canSelect(can: Boolean) {
        (binding.examAreaRecycler.adapter as IntentionSubjectAdapter).canSelect = can
    }

    fun setOnItemClickCallback(callback: (Subject) -> Unit) {
        mItemClickCallback = callback
    }

    fun title(str: String?) {
        binding.examAreaTitle.text = str
        // A null or empty string hides the title completely, so it takes no layout space.
        binding.examAreaTitle.visibility = if(str != null && str != "") VISIBLE else GONE
    }
}
