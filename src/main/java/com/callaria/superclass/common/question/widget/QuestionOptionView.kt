/*
 * Shows the options of a question in a vertical RecyclerView and turns taps into an answer string
 * for the host. setData builds a new adapter for each question. Unless practiceStatus is 2, it
 * also installs a click handler that edits the selected flags of questionInfo.selection in place,
 * refreshes the list and passes the concatenated indexes to the registered listener through
 * saveSelectData.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.adapter.QuestionOptionItemAdapter
import com.callaria.superclass.common.question.bean.OptionItemBean
import com.callaria.superclass.common.question.bean.SingleChoiceQuestionData

class QuestionOptionView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.question_option_view, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.question_option_view, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr) {
        inflate(context, R.layout.question_option_view, this)
    }

    /**
     * Replaced on every setData call.
     */
    internal var adapter: QuestionOptionItemAdapter? = null

    private var listener: OnOptionItemClickListener? = null

    fun setData(questionData: SingleChoiceQuestionData) {
        val questionInfo = questionData.questionInfo
        if (questionInfo == null) {
            isVisible = false
            return
        }
        if (questionInfo.selection.isNullOrEmpty()) {
            isVisible = false
            return
        }
        isVisible = true
        adapter = QuestionOptionItemAdapter(context,
            questionInfo.selection,
            questionData.practiceStatus,
            questionData.rightAnswer,
            questionData.userAnswer)
        findViewById<RecyclerView>(R.id.options_rv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.options_rv).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.options_rv).adapter = adapter
        // With practiceStatus 2 no click handler is installed, so the options are display-only.
        if (questionData.practiceStatus == 2) {
            return
        }
        adapter?.setOnItemClickListener(object : QuestionOptionItemAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // For questionType 1 all flags are cleared before the toggle, so the tapped option
                // always ends up as the only selected one. Tapping the already selected option
                // therefore keeps it selected. Other types toggle each option independently,
                // allowing several selections.
                if (questionInfo.questionType == 1) {
                    var index = 0
                    questionInfo.selection.forEach {
                        questionInfo.selection[index]?.selected = false
                        index++
                    }
                }
                questionInfo.selection[position]?.selected = !(questionInfo.selection[position]?.selected
                    ?: true)
                adapter?.notifyDataSetChanged()

                saveSelectData(questionInfo.questionNumber, questionInfo.selection)
            }
        })
        adapter?.notifyDataSetChanged()
    }

    /**
     * Concatenates the optionIndex of each selected option in list order, so A and C selected
     * gives "AC". With nothing selected the listener gets an empty string, and without a
     * registered listener the result is dropped.
     */
    fun saveSelectData(questionId: String, list: List<OptionItemBean?>) {
        val builder = StringBuilder()
        list.forEach {
            if (it?.selected == true)
                builder.append(it.optionIndex)
        }
        listener?.onSelectData(questionId, builder.toString())
    }

    fun setOnOptionItemClickListener(listener: OnOptionItemClickListener?) {
        this.listener = listener
    }


    interface OnOptionItemClickListener {
        fun onSelectData(id: String?, selectData: String?)
    }
}
