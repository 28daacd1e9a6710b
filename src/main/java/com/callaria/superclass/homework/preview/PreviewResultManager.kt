/*
 * Creates a full-size PreviewResultView when constructed and forwards data and click listeners to
 * it, so callers set up the result screen through this class and attach previewResultView to their
 * own layout. initData fills the view in one pass, and the remaining methods each delegate a
 * single call to the view.
 */
package com.callaria.superclass.homework.preview

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.homework.preview.adapter.PreviewQuestionCardAdapter
import com.callaria.superclass.homework.preview.bean.PreviewInfoQuestionCard

class PreviewResultManager(private var context: Context) {
    /**
     * Assigned from the init block, so it is already set before any public method can run.
     */
    lateinit var previewResultView: PreviewResultView

    init {
        initView()
    }

    private fun initView() {
        previewResultView = PreviewResultView(context)
        // ConstraintLayout params with MATCH_PARENT on both axes make the view fill the
        // ConstraintLayout parent it is added to.
        previewResultView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    fun initData(
        title: String,
        coinsNum: String,
        total: String,
        questionCardInfos: List<PreviewInfoQuestionCard>?,
        rightQuestions: Int,
        accuracy: String
    ) {
        previewResultView.setTitle(title)
        // The coin row is hidden only when coinsNum is exactly the string "0"; any other text,
        // including an empty string, is shown as the added amount.
        if (coinsNum == "0") {
            previewResultView.hideCoinsLayout()
        } else {
            previewResultView.setAddCoinsNum(coinsNum)
        }
        // The same total value drives both the medal count and the preview total.
        previewResultView.setMedalNum(total)
        previewResultView.setPreviewTotalNum(total)
        previewResultView.initGridView(questionCardInfos)
        previewResultView.setAnswerResult(rightQuestions, accuracy)
    }

    fun showDialog(previewSuccessCoin: String) {
        previewResultView.showDialog(previewSuccessCoin)
    }

    fun hideDialog() {
        previewResultView.hideDialog()
    }

    fun setOnItemClickListener(onItemClickListener: PreviewQuestionCardAdapter.OnItemClickListener) {
        previewResultView.setOnItemClickListener(onItemClickListener)
    }

    fun setWatchAgainBtnClick(onClickListener: View.OnClickListener) {
        previewResultView.setWatchAgainBtnClick(onClickListener)
    }

    fun setShareBtnClick(onClickListener: View.OnClickListener) {
        previewResultView.setShareBtnClick(onClickListener)
    }

    fun setRightViewShow(show: Boolean, watchAgain: Boolean) {
        previewResultView.setRightViewShow(show, watchAgain)
    }
    
    fun hideAddCoinLayout() {
        previewResultView.hideCoinsLayout()
    }


}
