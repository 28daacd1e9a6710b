/*
 * Shows a tap-the-hand question over a course video and reports when it is done. startTimer polls
 * the video position every 30 ms and sends message 10010 to questionHandler once, when the
 * position falls inside the window given by the rule. showQuestion dims the background, stops the
 * video, may start a countdown, and plays a start animation that then loops. A tap in the middle
 * half of the animation plays a success animation and a sound, and completion is reported only
 * after both have finished. onAdd must run before startTimer so that ruleModel holds the parsed
 * rule.
 */
package com.ixtavan.syrabex.course.question.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.databinding.QHitHandInterActionViewBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.BaseRegulation.RHitHand
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveCountDownQuestionView

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class QHitHandView : QBaseLiveCountDownQuestionView {
    protected val TAG: String = javaClass.simpleName


    companion object {
        /**
         * Passed to completeQuestionView when the countdown runs out; the success path passes 0
         * instead.
         */
        private const val COUNT_DOWN_DEFAULT_SELECT_ERROR_NUMBER = 2
    }

    /**
     * Only one timer is held at a time: startTimer cancels the old one before creating a new one,
     * and cancelTimer sets this to null.
     */
    private var timer: Timer? = null
    /**
     * Holds a default instance until initRuleModel replaces it. If the rule is missing or has the
     * wrong type, the timer runs on this default's timestamps.
     */
    protected var ruleModel: RHitHand = RHitHand()

    /**
     * Written on the main thread inside each timer tick. A value of -1 makes the next tick show
     * the question at once.
     */
    @Volatile
    var currentPosition: Long = 0

    /**
     * Counts completion callbacks. The success sound and the success animation each add one, so
     * the question completes only once both have arrived.
     */
    @Volatile
    private var flag = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(
            TAG,
            "onAdd-->qPosition :$qPosition sPosition :$sPosition delayTime :$delayTime"
        )
        // Runs after super.onAdd, so the regulation read here is whatever the base class holds by
        // then.
        initRuleModel(regulation)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // Cancelling the timer stops any further 10010 messages after the question is released.
        cancelTimer()
    }

    override fun getType(): Int {
        return 111
    }

    override fun needPreShow(): Boolean {
        return false
    }

    override fun getStartTime(): Long {
        // Starts 100 ms before the first post time; for example, a post time of 5000 gives 4900.
        return QRegulationManager.getPostTimeByQuestion(questionV3)[0] - 100
    }

    override fun needTips(): Boolean {
        return false
    }

    override fun finishCountDown() {
        completeQuestionView(COUNT_DOWN_DEFAULT_SELECT_ERROR_NUMBER)
    }


    abstract fun completeQuestionView(selectErrorNumber: Int)


    /**
     * Suspends so a subclass can work out the duration inside the coroutine. The default is 10,000
     * ms.
     */
    open suspend fun getCountDownTime(): Long {
        return 10 * 1000L
    }

    override fun showQuestion() {
        super.showQuestion()
        // lifecycleScope is nullable; when it is null, no countdown starts even if needCountDown
        // is true.
        if (needCountDown()) {
            lifecycleScope?.launch(Dispatchers.Main) {
                val countDownTime = getCountDownTime()
                startCountDown(countDownTime)
            }
        }
        // Only the first show sets the start time, so showing the question again does not reset
        // it.
        if (startQuestionTime == 0L) {
            startQuestionTime = System.currentTimeMillis()
        }
        // The id is a color resource, so the background becomes a semi-transparent black color
        // drawable.
        hitHandRoot.background =
            resources.getDrawable(
                com.ixtavan.common_library.R.color.theme_color_black_a30,
                null
            )
        videoListener?.stopPlay()
        playLottieStart()
    }


    override fun createQuestionView(): ViewGroup {
        return QHitHandInterActionViewBinding.inflate(LayoutInflater.from(context)).root
    }

    private val hitHandLottieView: LottieAnimationView by lazy {
        this.findViewById(R.id.hitHandLottieView)
    }

    private val hitHandRoot: View by lazy {
        this.findViewById(R.id.hitHandRoot)
    }

    // Moves on only after both the success sound and the success animation have finished
    private var goToNextRunnable: Runnable? = Runnable {
        // This runs from both the sound completion listener and the success animation's
        // onAnimationEnd; the order between them does not matter.
        flag += 1
        // Only the exact value 2 triggers completion, so any later call does nothing.
        if (flag == 2) {
            cancelCountDown(false)
            completeQuestionView(0)
        }
    }

    private fun playLottieStart() {

        // A tap counts only inside the middle half of the view's width: with a width of 400, x
        // must be between 100 and 300. A null event is treated as x = 0, which is outside.
        // Returning true consumes every touch on the view.
        hitHandLottieView.setOnTouchListener { v, event ->
            XLog.d(TAG, "onTouch  x :${event?.x}  y: :${event?.y} ")
            if ((event?.x ?: 0f) > hitHandLottieView.width * 0.25f
                && (event?.x ?: 0f) < hitHandLottieView.width * 0.75f
            ) {
                XLog.d(TAG, "点击有效位置")
                // playLottieSuccess removes this listener, so later events in the same gesture
                // cannot start it again.
                playLottieSuccess()
            }
            true
        }

        XLog.d(TAG, "playLottieStart")
        // The start animation plays once so that its onAnimationEnd fires and hands over to the
        // loop.
        hitHandLottieView.repeatCount = 0
        hitHandLottieView.imageAssetsFolder = "lottie/hit_hand/game_hit_hands_start/images"
        hitHandLottieView.setAnimation("lottie/hit_hand/game_hit_hands_start/data.json")
        hitHandLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                XLog.d(TAG, "onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                XLog.d(TAG, "onAnimationEnd")
                playLottieLoop()
            }

            override fun onAnimationCancel(animation: Animator) {
                XLog.d(TAG, "onAnimationCancel")

            }

            override fun onAnimationRepeat(animation: Animator) {
                XLog.d(TAG, "onAnimationRepeat")
            }
        })
        hitHandLottieView.playAnimWithoutSystemScaleValue(hitHandLottieView)
    }

    private fun playLottieLoop() {
        XLog.d(TAG, "playLottieLoop")
        // Without this, the start listener would stay attached and call playLottieLoop again from
        // its onAnimationEnd.
        hitHandLottieView.removeAllAnimatorListeners()
        // A repeat count of -1 makes Lottie repeat without end, so the loop runs until a success
        // tap replaces it.
        hitHandLottieView.repeatCount = -1
        hitHandLottieView.imageAssetsFolder = "lottie/hit_hand/game_hit_hands_loop/images"
        hitHandLottieView.setAnimation("lottie/hit_hand/game_hit_hands_loop/data.json")
        hitHandLottieView.playAnimWithoutSystemScaleValue(hitHandLottieView)
    }

    private fun playLottieSuccess() {
        MediaUtil.playMp3("voice/tone_click_right_character.mp3", 1)

        // The listener is attached after playMp3, so it goes on the player that MediaUtil holds
        // for this sound.
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            XLog.d(TAG, "音频播放完成回调")
            goToNextRunnable?.run()
        }

        XLog.d(TAG, "playLottieSuccess")
        hitHandLottieView.setOnTouchListener(null)
        // Drops the start listener so it does not switch back to the loop animation when this
        // animation ends.
        hitHandLottieView.removeAllAnimatorListeners()
        hitHandLottieView.clearAnimation()
        hitHandLottieView.repeatCount = 0
        hitHandLottieView.imageAssetsFolder = "lottie/hit_hand/game_hit_hands_success/images"
        hitHandLottieView.setAnimation("lottie/hit_hand/game_hit_hands_success/data.json")
        hitHandLottieView.playAnimWithoutSystemScaleValue(hitHandLottieView)
        hitHandLottieView.isClickable = false
        // Attached after playback starts, but onAnimationEnd still fires once the single play
        // finishes and supplies the second count.
        hitHandLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                XLog.d(TAG, "success onAnimationEnd")
                goToNextRunnable?.run()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * The recording path only starts the countdown; it does not dim the background or play the
     * animations.
     */
    override fun showQuestionWhenRecord() {
        super.showQuestionWhenRecord()
        if (needCountDown()) {
            lifecycleScope?.launch(Dispatchers.Main) {
                val countDownTime = getCountDownTime()
                startCountDown(countDownTime)
            }
        }
    }

    /**
     * 初始化规则模型
     *
     * @param baseRegulation 规则
     */
    private fun initRuleModel(baseRegulation: BaseRegulation?) {
        // On failure this sends 10011 and keeps the default ruleModel.
        if (baseRegulation == null || baseRegulation !is RHitHand) {
            XLog.d(TAG, "规则解析为空，或者类型不匹配直接返回")
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        ruleModel = baseRegulation
        XLog.d(TAG, "ruleModel--->$ruleModel")
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * The task runs right away and then every 30 ms. Each tick moves to the main thread before it
     * reads the position or sends a message.
     */
    override fun startTimer() {
        XLog.d(TAG, "startTimer() called")
        cancelTimer()
        timer = Timer()
        XLog.d(TAG, "hitHand start timer delay " + ruleModel.timeStamp)
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Keeps a reference to the TimerTask, because inside launch `this` is the
                // coroutine scope.
                val that = this
                lifecycleScope?.launch(Dispatchers.Main) {

                    currentPosition = videoListener?.getCurrentPosition() ?: 0

                    // A position of -1 shows the question at once; compareAndSet makes sure it is
                    // sent only once.
                    if (currentPosition == -1L && isFirstStart.compareAndSet(false, true)) {
                        that.cancel()
                        questionHandler?.sendEmptyMessage(10010)
                    }
                    XLog.d(
                        TAG,
                        "run timer, starttime: " + ruleModel.timeStamp +
                                " stopTime: " + ruleModel.stopTimeStamp +
                                " current: " +
                                currentPosition
                    )
                    // A timeStamp of 0 means the question has no scheduled time, so it is shown on
                    // the first tick.
                    if (ruleModel.timeStamp != 0L) {
                        // 如果停止时间小于开始时间，则认为没有停止时间，以开始时间为准
                        if (ruleModel.stopTimeStamp <= ruleModel.timeStamp) {
                            // 如果在可允许的时间范围内
                            if (currentPosition > ruleModel.timeStamp.toInt() - 100 && currentPosition < ruleModel
                                    .timeStamp.toInt() + 100
                            ) {
                                XLog.d(TAG, "is in show interval (not has end time)")
                                // Several queued ticks can fall inside the window, and
                                // compareAndSet lets only the first of them send the message.
                                if (isFirstStart.compareAndSet(
                                        false,
                                        true
                                    )
                                ) {
                                    XLog.d(TAG, "will to show question")
                                    that.cancel()
                                    questionHandler?.sendEmptyMessage(10010)
                                }
                            }
                        } else {
                            // With a start of 5000 and a stop of 8000, any position between 4900
                            // and 8100 (both excluded) shows the question.
                            if (currentPosition > ruleModel.timeStamp.toInt() - 100 && currentPosition < ruleModel
                                    .stopTimeStamp.toInt() + 100
                            ) {
                                XLog.d(TAG, "is in show interval (has end time)")
                                if (isFirstStart.compareAndSet(
                                        false,
                                        true
                                    )
                                ) {
                                    XLog.d(TAG, "will to show question")
                                    that.cancel()
                                    questionHandler?.sendEmptyMessage(10010)
                                }
                            }
                        }
                    } else {
                        XLog.d(TAG, "start timer delay 0")
                        // The timer task is cancelled here even if the question was already shown.
                        that.cancel()
                        if (isFirstStart.compareAndSet(false, true)) {
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                }
            }
        }, 0, 30)
    }
}
