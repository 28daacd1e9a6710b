/*
 * Shows an answer-analysis block. Every constructor inflates the same layout into this
 * LinearLayout, so the content view exists before any setData call. Each setData overload either
 * hides the whole view, or makes it visible and fills the SuperImageTextView found by id. One
 * overload takes a structured bean and the other a plain string.
 */
package com.callaria.superclass.homework.listenvoicecorner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.callaria.superclass.common.question.widget.SuperImageTextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.bean.QuestionStructDataBean

/**
 * 答案解析
 */
class QuestionAnswerAnalysisView : LinearLayout {
    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.view_look_listen_practice_answer_analysis, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.view_look_listen_practice_answer_analysis, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.view_look_listen_practice_answer_analysis, this)
    }

    // 设置基础数据
    fun setData(data: QuestionStructDataBean?) {
        val content = data?.content
        // A null bean and a bean whose content is null or empty both collapse the view to GONE.
        if (content.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val view = findViewById<SuperImageTextView>(R.id.look_listen_practice_answer_analysis_tv_content)
        view.setExerciseSelectDatas(data?.content)
    }

    fun setData(data: String?) {
        // Only null hides the view; an empty string still makes it visible with empty text.
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val view = findViewById<SuperImageTextView>(R.id.look_listen_practice_answer_analysis_tv_content)
        view.setText(data)
    }
}
