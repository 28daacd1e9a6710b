/*
 * Question board for follow mode that uses its own layout. After construction it looks up a
 * question-stem board and a word-board root in that layout. The stem board gets the follow
 * regulation's data and is shown on request. Both calls do nothing when the stem board was not
 * found or has been released. The root is exposed as a word-board listener.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.follow

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.syrabex.framework.uikit.wordboard.IWordBoardListener
import com.syrabex.framework.uikit.wordboard.WordBoardRootView

class QLiveGachaponQuestionBoardFollowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QLiveGachaponQuestionBoardView(context, attrs) {
    private var questionStatusListenerView: IWordBoardListener? = null
    private var questionStemBoardView: QLiveGachaponQuestionStemBoardView? = null

    private var isQuestionStemShowing: Boolean = false

    /**
     * Runs after the base constructor, so the lookups find only views that were added by then.
     */
    init {
        initQuestionStemBoard()
        initQuestionStatusListenerView()
    }

    private fun initQuestionStatusListenerView() {
        // as? gives null when the view is missing or is not a WordBoardRootView, so
        // getStatusListener then returns null.
        val root = findViewById<View>(R.id.word_board_root_view) as? WordBoardRootView
        questionStatusListenerView = root
    }

    private fun initQuestionStemBoard() {
        val stemBoard = findViewById<QLiveGachaponQuestionStemBoardView>(R.id.stem_board)
        questionStemBoardView = stemBoard

    }

    override fun getLayoutId(): Int{
        return R.layout.view_live_gachapon_question_follow_board
    }

    fun getStatusListener(): IWordBoardListener? = questionStatusListenerView

    override fun release() {
        super.release()
        // After this, setQuestionStemData and showQuestionStem do nothing.
        questionStemBoardView = null
    }

    fun setQuestionStemData(gachaponData: BaseRegulation.RLiveGachaponFollow) {
        questionStemBoardView?.setQuestionStemData(gachaponData)
    }

    fun showQuestionStem() {
        XLog.d(TAG, "showQuestionStem: 开始显示题干板")
        questionStemBoardView?.show()
    }
}
