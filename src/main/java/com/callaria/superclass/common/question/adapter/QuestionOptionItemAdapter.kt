/*
 * Adapts a list of answer options to a RecyclerView, inflating one option row per entry and
 * handing each bean to the row's option view with a result flag and the right and user answers. A
 * null list is replaced by an empty one, so the list shows no rows. Row clicks report only the row
 * position to a listener set through setOnItemClickListener.
 */
package com.callaria.superclass.common.question.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.adapter.holder.QuestionOptionListItemViewHolder
import com.callaria.superclass.common.question.bean.OptionItemBean

class QuestionOptionItemAdapter(
    private val context: Context?,
    mList: MutableList<OptionItemBean?>?,
    private val practiceStatus: Int,
    private val rightAnswer: String?,
    private val userAnswer: String?
) :
    RecyclerView.Adapter<QuestionOptionListItemViewHolder>() {
    /**
     * A non-null list is kept by reference, so changes made to it outside the adapter show up only
     * after a notify call.
     */
    private val optionList: MutableList<OptionItemBean?> = (mList ?: mutableListOf())
    /**
     * Recomputed on every bind, so it always matches practiceStatus.
     */
    private var showResult = false
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return optionList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: QuestionOptionListItemViewHolder, position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        // A null entry binds nothing, so its row gets no new data or click handler.
        optionList[position]?.let {
            // practice status 2 means the results are shown
            showResult = practiceStatus == 2
            // The listener is read when the click happens, so one set after binding still receives
            // clicks.
            holder.mOptionItem.setOnClickListener {
                onItemClickListener?.onClick(position)
            }
            holder.mOptionItem.setData(it, showResult, rightAnswer, userAnswer)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionOptionListItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_question_option_list_view, parent, false)
        return QuestionOptionListItemViewHolder(view)
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }
}
