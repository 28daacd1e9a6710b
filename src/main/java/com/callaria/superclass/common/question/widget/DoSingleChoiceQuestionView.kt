/*
 * Layout for answering a single-choice question. Each constructor inflates do_choice_question_view
 * into this view. setData passes the question stem to the stem view and the question data to the
 * option view, and wires option clicks to the listener. Since mListener is read only when a click
 * arrives, setOnOptionItemClickListener can be called before or after setData.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.OnDoChoiceQuestionListener
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.QuestionStemData
import com.callaria.superclass.common.question.bean.SingleChoiceQuestionData

/**
 * description: 答题中的选择题布局
 */
class DoSingleChoiceQuestionView : ConstraintLayout {

    private var mListener: OnDoChoiceQuestionListener? = null
    private var mData: CommonSingleQuestionInfo? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.do_choice_question_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.do_choice_question_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.do_choice_question_view, this)
    }

    fun setData(questionData: SingleChoiceQuestionData) {
        val questionInfo = questionData.questionInfo
        // With no question info the whole view is hidden; nothing in this class makes it visible
        // again.
        if (questionInfo == null) {
            visibility = GONE
            return
        }
        //处理题干信息
        val stemData = QuestionStemData(questionInfo.questionType, questionData.isChild, questionInfo.stem)
        findViewById<CommonQuestionStemView>(R.id.do_choice_question_stem_view).setStemData(stemData)
        //处理界面点击事件
        findViewById<QuestionOptionView>(R.id.do_choice_question_options_view).setOnOptionItemClickListener(object : QuestionOptionView.OnOptionItemClickListener {
            // A click with no listener registered is dropped by the safe call.
            override fun onSelectData(questionId: String?, data: String?) {
                mListener?.onSelectData(questionId, data)
            }
        })
        //处理选项布局信息
        findViewById<QuestionOptionView>(R.id.do_choice_question_options_view).setData(questionData)
    }

    /**
     * Replaces any earlier listener; passing null stops option clicks from being forwarded.
     */
    fun setOnOptionItemClickListener(listener: OnDoChoiceQuestionListener?) {
        this.mListener = listener
    }

}
