/*
 * Base for question-stem layouts that own one voice animation view and forward play, stop and
 * click wiring to it. A subclass calls bindVoiceView, usually right after inflating its layout;
 * until then voiceView is null and playLottieVoice, stopLottieVoice and setVoiceClickListener do
 * nothing.
 */
package com.ixtavan.commonview.question.stemview

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 题干视图基类，持有语音lottie view并控制其播放
 **/
abstract class AbstractQuestionStemView : ConstraintLayout {
    private var voiceView: CommonVoiceLottieView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Stores the view and applies the style, which starts loading that style's animation asset. A
     * later call replaces the stored view.
     */
    fun bindVoiceView(voiceView: CommonVoiceLottieView, style: Int) {
        this.voiceView = voiceView
        voiceView.selectStyle(style)
    }

    open fun playLottieVoice(listener: Animator.AnimatorListener?) {
        voiceView?.startToPlay(listener)
    }

    fun stopLottieVoice() {
        voiceView?.canncelAnim()
    }

    /**
     * Sets the listener on the whole voice container through the standard setOnClickListener, not
     * through CommonVoiceLottieView.setVoiceClickListener.
     */
    open fun setVoiceClickListener(listener: View.OnClickListener?) {
        voiceView?.setOnClickListener(listener)
    }

    companion object {
        const val TAG = "AbstractQuestionStemView"
    }
}
