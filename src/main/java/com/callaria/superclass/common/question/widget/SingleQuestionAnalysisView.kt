/*
 * Wraps a list of question analyses in a QuestionAnalysisAdapter, created with the view and bound
 * to the list view from the inflated layout. setData feeds the adapter its data, and onPause and
 * onDestroy are forwarded to it. The host has to call those two lifecycle methods itself, since
 * nothing in this view observes a lifecycle.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.adapter.QuestionAnalysisAdapter
import com.callaria.superclass.common.question.bean.QuestionTypeBean

class SingleQuestionAnalysisView : ConstraintLayout {


    /**
     * Initialised before any constructor body runs, so each constructor can hand it the list view
     * right after inflating the layout.
     */
    private val adapter = QuestionAnalysisAdapter(context)

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_single_quesion_analysis_view, this)
        adapter.addIInterceptMoveTouchEvent(findViewById<InterceptMoveTouchHeightListView>(R.id.single_question_analysis_lv_list))
        adapter.setListView(findViewById<InterceptMoveTouchHeightListView>(R.id.single_question_analysis_lv_list))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_single_quesion_analysis_view, this)
        adapter.addIInterceptMoveTouchEvent(findViewById<InterceptMoveTouchHeightListView>(R.id.single_question_analysis_lv_list))
        adapter.setListView(findViewById<InterceptMoveTouchHeightListView>(R.id.single_question_analysis_lv_list))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_single_quesion_analysis_view, this)
        adapter.addIInterceptMoveTouchEvent(findViewById<InterceptMoveTouchHeightListView>(R.id.single_question_analysis_lv_list))
        adapter.setListView(findViewById<InterceptMoveTouchHeightListView>(R.id.single_question_analysis_lv_list))
    }

    fun onDestroy(){
        adapter.onDestroy()
    }

    fun onPause(){
        adapter.onPause()
    }

    /**
     * Null or empty data hides the view without touching the adapter, so the adapter keeps
     * whatever items it was last given.
     */
    fun setData(data: List<QuestionTypeBean>?) {
        if (data == null) {
            isVisible = false
            return
        }
        if (data.isEmpty()) {
            isVisible = false
            return
        }
        isVisible = true
        adapter.setData(data as MutableList<QuestionTypeBean>)
    }
}
