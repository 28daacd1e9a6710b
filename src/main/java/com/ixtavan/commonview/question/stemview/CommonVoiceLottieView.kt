/*
 * Voice-playback indicator made of a Lottie animation beside a static voice icon. selectStyle
 * picks one of three asset sets and starts loading the composition asynchronously. A play request
 * that arrives before loading finishes is recorded in needToShowLottie and replayed from the load
 * callback with the last listener passed in. startToPlay swaps the icon for the animation, which
 * loops until cancelled. canncelAnim stops the animation and rewinds it to frame 0, but leaves the
 * animation visible and the icon hidden.
 */
package com.ixtavan.commonview.question.stemview

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.widget.commonview.databinding.CommonVoiceLayoutBinding
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 题目通用的语音lottie view
 **/
class CommonVoiceLottieView : ConstraintLayout {
    companion object {
        const val STYLE_YELLOW_BACKGROUND = 0 //黄色背景
        const val STYLE_YELLOW_NO_BACKGROUND = 1 //黄色无背景
        const val STYLE_WHITE_BACKGROUND = 2 //白色背景
        const val TAG = "CommonVoiceLottieView"
    }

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

    private lateinit var commonVoiceLottieBinding: CommonVoiceLayoutBinding
    /**
     * Null until the first asset load completes. While a later style loads, it keeps the earlier
     * style's composition, so a play in that window starts at once instead of deferring.
     */
    private var compostion: LottieComposition? = null
    /**
     * Set when play is requested before the composition exists. getAndSet in the load callback
     * consumes it, so one pending request plays exactly once.
     */
    private val needToShowLottie = AtomicBoolean(false)
    /**
     * Last listener passed to playLottieVoice, null included, so that a deferred play can attach
     * the same one.
     */
    private var animListener: Animator.AnimatorListener? = null

    /**
     * Runs for every secondary constructor after super, so the binding exists before selectStyle
     * can be called.
     */
    init {
        commonVoiceLottieBinding = CommonVoiceLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    fun selectStyle(style: Int){
        XLog.d(TAG, "selectStyle ${style}")
        // Any unrecognized value takes the white branch, the same as STYLE_WHITE_BACKGROUND.
        when (style) {
            STYLE_YELLOW_BACKGROUND -> {
                loadYellowLottie()
            }
            STYLE_YELLOW_NO_BACKGROUND -> {
                loadYellowLottieNoBg()
            }
            STYLE_WHITE_BACKGROUND -> {
                loadWhiteLottie()
            }
            else -> loadWhiteLottie()
        }
    }

    private fun loadYellowLottie(){
        XLog.d(TAG, "loadBackgroundLottie")
        bindVoiceLottieView("question/voice/yellow/data.json","question/voice/yellow/images")
        commonVoiceLottieBinding.voiceBgImageView.visibility = View.GONE
    }

    private fun loadYellowLottieNoBg(){
        XLog.d(TAG, "loadBackgroundLottie")
        bindVoiceLottieView("question/voice/yellow_no_bg/data.json","")
        commonVoiceLottieBinding.voiceBgImageView.visibility = View.GONE
    }

    private fun loadWhiteLottie(){
        XLog.d(TAG, "loadNoBackgroundLottie")
        bindVoiceLottieView("question/voice/white/data.json","question/voice/white/images")
        commonVoiceLottieBinding.voiceBgImageView.visibility = View.GONE
    }

    /**
     * 开始播放，隐藏语音图片，显示语音动画
     */
    fun startToPlay(listener: Animator.AnimatorListener?){
        XLog.d(TAG, "startToPlay")
        // This is the only place that swaps the icon for the animation; canncelAnim does not swap
        // them back.
        commonVoiceLottieBinding.voiceImageView.visibility = GONE
        commonVoiceLottieBinding.voiceLottieView.visibility = VISIBLE
        playLottieVoice(listener)
    }

    /**
     * 播放题干音频对应的lottie，动画未加载完成时等加载后再播放
     */
    fun playLottieVoice(listener: Animator.AnimatorListener?) {
        animListener = listener
        // A null listener leaves the listeners already attached in place. A non-null one replaces
        // all of them, so callbacks do not pile up across repeated plays.
        if (listener != null){
            commonVoiceLottieBinding.voiceLottieView.removeAllAnimatorListeners()
            commonVoiceLottieBinding.voiceLottieView.addAnimatorListener(listener)
        }
        // Cancels any run in progress so each play starts from a stopped state.
        stopLottieVoice()
        val lottieComposition = compostion
        if (lottieComposition != null) {
            XLog.d(AbstractQuestionStemView.TAG, "play stem lottie finish")
            commonVoiceLottieBinding.voiceLottieView.clearAnimation()
            commonVoiceLottieBinding.voiceLottieView.playAnimWithoutSystemScaleValue(commonVoiceLottieBinding.voiceLottieView)
        } else {
            // Deferred: the load callback calls this method again once the composition arrives.
            needToShowLottie.set(true)
        }
    }

    /**
     * 取消动画
     */
    fun canncelAnim(){
        XLog.d(TAG, "canncelAnim")
        // The flag is cleared first so that a load finishing after the cancel does not start a
        // pending play.
        needToShowLottie.set(false)
        stopLottieVoice()
        showVoiceImage()
    }

    /**
     * 题干lottie view停止播放动画
     */
    private fun stopLottieVoice() {
        commonVoiceLottieBinding.voiceLottieView.cancelAnimation()
    }

    /**
     * 将lottie进度重置为起始帧
     */
    private fun showVoiceImage() {
        XLog.d(TAG, "showVoiceImage")
        // Rewinds to the first frame so the stopped animation shows its starting state.
        commonVoiceLottieBinding.voiceLottieView.progress = 0f
    }

    /**
     * 绑定音频lottie view
     */
    fun bindVoiceLottieView(jsonPath: String, imageFolderPath: String){
        // -1 makes the animation repeat until it is cancelled.
        commonVoiceLottieBinding.voiceLottieView.repeatCount = -1
        commonVoiceLottieBinding.voiceLottieView.setImageAssetsFolder(imageFolderPath)
        // The composition loads asynchronously. The listener stores it, sets it on the view and,
        // if a play was pending, replays with the saved listener. Calling this again starts
        // another load whose callback sets its own composition.
        LottieCompositionFactory.fromAsset(context, jsonPath).addListener { composition ->
            XLog.d(AbstractQuestionStemView.TAG, "load stem lottie finish")
            compostion = composition
            commonVoiceLottieBinding.voiceLottieView.setComposition(composition)
            if (needToShowLottie.getAndSet(false)) {
                playLottieVoice(animListener)
            }
        }
    }

    fun setVoiceClickListener(listener: OnClickListener?) {
        // A null listener is ignored, so an existing listener cannot be removed here. The listener
        // goes on the inner animation view, not on this container.
        if (listener != null) {
            commonVoiceLottieBinding.voiceLottieView.setOnClickListenerWithoutEffect(listener)
        }
    }


}
