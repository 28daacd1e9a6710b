/*
 * Read-only layout that shows a single-choice question after answering. It inflates
 * look_choice_question_view, and setData fills in the stem, the options, the right answer against
 * the user's answer, and the parsed analysis. onAudioPause and onAudioDestroy pass those lifecycle
 * calls on to the analysis view, so the host can relay them through this view. Each child is
 * looked up by id on every call, and no child views are kept in fields.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.OnDoChoiceQuestionListener
import com.callaria.superclass.common.question.bean.AnswerResultInfo
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.QuestionStemData
import com.callaria.superclass.common.question.bean.SingleChoiceQuestionData
import com.callaria.superclass.common.question.utils.QuestionParseUtil

/**
 * description: 查看答题结果的选择题布局
 */
class LookSingleChoiceQuestionView : ConstraintLayout {

    private var mListener: OnDoChoiceQuestionListener? = null
    private var mData: CommonSingleQuestionInfo? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.look_choice_question_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.look_choice_question_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.look_choice_question_view, this)
    }

    fun onAudioDestroy() {
        // The safe call tolerates findViewById returning null, so this does nothing if the
        // analysis view is missing.
        findViewById<SingleQuestionAnalysisView>(R.id.look_choice_question_analysis_view)?.onDestroy()
    }

    fun onAudioPause() {
        findViewById<SingleQuestionAnalysisView>(R.id.look_choice_question_analysis_view)?.onPause()
    }

    fun setData(questionData: SingleChoiceQuestionData) {
        val questionInfo = questionData.questionInfo
        // Missing question info hides the view before any child is filled in.
        if (questionInfo == null) {
            visibility = GONE
            return
        }
        //处理题干信息
        val stemData = QuestionStemData(questionInfo.questionType, questionData.isChild, questionInfo.stem)
        findViewById<CommonQuestionStemView>(R.id.look_choice_question_stem_view).setStemData(stemData)
        //处理选项布局信息
        findViewById<QuestionOptionView>(R.id.look_choice_question_options_view).setData(questionData)
        //处理答案数据
        val answerData = AnswerResultInfo(questionInfo.rightAnswer, questionInfo.userAnswer)
        findViewById<SingleQuestionAnswerResultView>(R.id.look_choice_question_answer_result_view).setData(answerData)
        //处理解析数据
        val analysisList = QuestionParseUtil.parseAnalysis(questionInfo.analysis)
        findViewById<SingleQuestionAnalysisView>(R.id.look_choice_question_analysis_view).setData(analysisList)
    }

    fun setOnOptionItemClickListener(listener: OnDoChoiceQuestionListener?) {
        this.mListener = listener
    }

}
