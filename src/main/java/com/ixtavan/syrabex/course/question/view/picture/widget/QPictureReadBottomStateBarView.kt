/*
 * Bottom state bar for a picture read-aloud question that never consults a saved recording. Page
 * turning is allowed as soon as a question is bound. autoNext follows a fixed chain of states: 0
 * to 4, 4 or 5 to 6, and 6 to 7. doShowResult hides the left and middle views and advances at once
 * instead of waiting for an animation. doNext reports a null result with 3 stars after a 2 second
 * delay.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener

class QPictureReadBottomStateBarView : QPictureBaseBottomStateBarView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {}

    override suspend fun bindQuestion(
        question: Question,
        regulation: BaseRegulation.RPictureRead,
        courseId: Int,
        listener: PictureReadNextListener?,
        lifecycleCoroutineScope: LifecycleCoroutineScope?,
        qListener: QuestionListener?
    ) {
        super.bindQuestion(
            question,
            regulation,
            courseId,
            listener,
            lifecycleCoroutineScope,
            qListener
        )
        this.nextListener?.canTurnPage(true, true)
    }

    override fun autoNext() {
        val currentState = currentState
        // Fixed at true and used only in the log line; the transitions below do not depend on it.
        val hasAudio = true
        XLog.d(
            "QPictureReadBottomStateBarView",
            "autoNext currentState:$currentState hasAudio:$hasAudio"
        )
        // 根据当前状态决定下一个状态
        var currentNextState = currentState
        // Any other state is passed to changeState unchanged.
        when (currentState) {
            0 -> currentNextState = 4
            4, 5 -> currentNextState = 6
            6 -> currentNextState = 7
        }
        XLog.d("QPictureReadBottomStateBarView", "autoNext nextState:$currentNextState")
        changeState(currentNextState)
    }

    override fun doIdleView() {
        isSpeechSucceed = false
        binding.pictureBottomRightBg.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.isEnabled = true
        binding.pictureBottomRightImageView.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)
        binding.pictureBottomRightLottie.visibility = View.GONE
        binding.pictureBottomLeftBg.visibility = View.GONE
        binding.pictureBottomLeftImageView.visibility = View.GONE
        binding.pictureBottomLeftLottie.visibility = View.GONE
        binding.pictureBottomMiddleLottie.visibility = View.GONE
        binding.pictureBottomMiddleProgressBar.setVisibility(View.GONE)
        binding.pictureBottomMiddleScoreLottie.visibility = View.GONE
        binding.pictureBottomMiddleImageView.visibility = View.GONE
        binding.pictureBottomMiddleBg.visibility = View.GONE
        super.doIdleView()
    }

    override fun doClickPlayQuestion() {
        super.doClickPlayQuestion()
        binding.pictureBottomMiddleImageView.visibility = View.GONE
        binding.pictureBottomMiddleBg.visibility = View.GONE
    }

    /**
     * No score animation is played here, so autoNext runs immediately after the views are hidden.
     */
    override fun doShowResult() {
        super.doShowResult()
        binding.pictureBottomLeftBg.visibility = View.GONE
        binding.pictureBottomLeftImageView.visibility = View.GONE
        binding.pictureBottomMiddleScoreLottie.visibility = View.GONE
        binding.pictureBottomMiddleBg.visibility = View.GONE
        binding.pictureBottomMiddleImageView.visibility = View.GONE
        binding.pictureBottomMiddleLottie.visibility = View.GONE
        binding.pictureBottomMiddleProgressBar.setVisibility(View.GONE)
        autoNext()
    }

    /**
     * Here canTurnPage is called inside the delayed block, so page turning is enabled only after
     * the 2 second wait.
     */
    override fun doNext() {
        countDownHandler.postDelayed(Runnable {
            nextListener?.canTurnPage(true, true)
            updateContent(-1, rule.qHbText)
            lrcTimer?.cancel()
            // No voice result is passed, and the star count is always 3.
            nextListener?.onNext(null, 3)
        }, 2000) // 2s自动倒计时
    }
}
