/*
 * Drives a spoken-answer review question from the playback position of a video. A Timer polls the
 * position every 30 ms, and as the position crosses the rule's show, start, start plus 10 s and
 * stop timestamps, the view sets bits 0x01, 0x10, 0x20, 0x40 and 0x80 in runningStates, mirrors
 * the latest step in currentState, and sends message 10010 or 10011 to questionHandler.
 * showQuestion turns the highest set bit into a screen state. The 0x10 step starts a ten-second
 * countdown and a speech evaluation into recordFile, and the evaluator callbacks grade the words,
 * colour the answer text and play a one-, two- or three-star result. Pausing stops polling and
 * evaluation, and resuming restarts them and shortens the countdown by the time spent paused.
 */
package com.ixtavan.syrabex.course.question.view.reviewlive.voice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.data.VoiceResult
import com.ixtavan.syrabex.course.databinding.QReviewLiveVoiceLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveInterface
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.view.QBaseEvaluateQuestionView
import com.ixtavan.syrabex.course.utils.StrUtil
import com.ixtavan.network.http.respone.SpeechConfig
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the scrub listener only to restart polling when scrubbing stops, so the state steps
 * follow the new video position.
 */
class QReviewLiveVoiceQuestionView : QBaseEvaluateQuestionView, IVideoScurbListener {
    /**
     * Default instance until onAdd replaces it with the regulation cast to this type; every
     * timestamp and text used by the timer and the evaluators comes from it.
     */
    private var rule = BaseRegulation.RReviewLiveVoice()
    var liveListener: ILiveInterface? = null
    private lateinit var binding: QReviewLiveVoiceLayoutBinding
    /**
     * Accumulated bit set of the steps reached: 0x01 question shown, 0x10 answering, 0x20
     * answering over, 0x40 answer shown, 0x80 finished. Bits are only ORed in, except on the -1
     * position path, which resets it to 0.
     */
    private val runningStates = AtomicInteger(0)
    override fun getType(): Int = 523
    override fun getTAG(): String = javaClass.simpleName
    /**
     * Holds only the latest single step, so the timer can tell which step comes next while
     * runningStates keeps every earlier bit.
     */
    private var currentState: Int = 0
    /**
     * Posts its ticks on the main looper, so the countdown text and progress bar are updated on
     * the UI thread.
     */
    private val countDownHandler = CountDownHandler()

    /**
     * Seconds left in the answer countdown. CountDownHandler lowers it by one per tick, and
     * onActivityResume subtracts the seconds spent paused, so it can become negative.
     */
    private var countDownTime = 10

    /**
     * ARGB colour applied to the characters that were pronounced well enough.
     */
    private var rightTextColor = "#FF169814"
    /**
     * Answer text with separators turned into line breaks. handleHoleWords adds colour spans to it
     * before it is shown in the result text view.
     */
    private var resultText: SpannableString? = null
    override fun getStartTime(): Long = 0
    private var timer: Timer? = null
    /**
     * Guards the final "past stop timestamp" branch of the timer so its work runs once even though
     * the timer keeps ticking until it is cancelled.
     */
    private val hasFinished = AtomicBoolean(false)

    /**
     * Wall-clock millisecond time of the last onActivityPause; 0 means no pause has happened, and
     * onActivityResume then leaves the countdown unchanged.
     */
    private var pauseTimeInLive = 0L // 直播课程 从暂停住开始 结束的时间。 单位毫秒
    /**
     * Raised before each evaluation starts and reset to 0 by onErrorOfSpeech; here it is only
     * logged.
     */
    private var evaluateId = 0 // 随着多次测评 会增一

    /**
     * Makes changeStateToFinishAnswer play the stars, sound and report only once, whichever of the
     * timer, evaluatorSuccess or onErrorOfSpeech reaches it first.
     */
    private var hasShowAnswer: Boolean = false

    /**
     * Written on each timer tick and read by onActivityResume to decide whether the answer window
     * has already passed.
     */
    @Volatile
    private var currentPosition = 0L

    /**
     * Recording length in seconds handed to startEvaluateAudio. After a pause it becomes the
     * shortened countdown, and a value below 1.0 skips recording and goes straight to the answer.
     */
    private var evaluateAudioTime = 10.0

    /**
     * Set to 0.85 on tablets in changeStateToShowQuestion and then applied to the root layout's
     * scale.
     */
    private var scaleFactor: Float = 1f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Prepares a fresh, empty recording file for this question, loads the rule and answer text,
     * and starts position polling. The view stays GONE until changeStateToShowQuestion lays it
     * out.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        this.visibility = View.GONE
        // The file name is derived from the question order, type id and question id, so each
        // question records into its own file.
        recordFile = File(
            SpeechConstants.getRecordFilePath(),
            SpeechConstants.getRecordFileNameByQuestionV3(
                questionV3.questionOrder,
                questionV3.qTypeId,
                questionV3.questionId
            )
        )
        recordFile?.parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        // Any recording left from an earlier attempt is deleted and replaced with an empty file,
        // so evaluation never reads stale audio.
        if (recordFile?.exists() == true) {
            recordFile?.delete()
        }
        recordFile?.createNewFile()
        XLog.d(getTAG(), "showQuestion ${runningStates.get()}")
        this.rule = regulation as BaseRegulation.RReviewLiveVoice

        // Both the ASCII bar and the full-width bar act as line separators. The same replacement
        // is repeated in handleHoleWords, so that method's character positions match the positions
        // in resultText.
        var originStr = this.rule.qAnswerText.replace("|", "\n").replace("丨", "\n")


        resultText = SpannableString(originStr)


        initListener()
        startTimer()
    }

    private fun initListener() {
        // An empty click listener makes the background image consume taps; changeStateToFinished
        // turns clickability off again.
        imageBgView?.setOnClickListener {  }
    }


    /**
     * Inflates without attaching and stores the binding; binding is lateinit, so any binding
     * access before this runs throws.
     */
    override fun createQuestionView(): ViewGroup =
        QReviewLiveVoiceLayoutBinding.inflate(LayoutInflater.from(context), this, false).apply {
            binding = this
        }.root

    /**
     * Applies the screen state for the highest bit set in runningStates, testing from 0x80 down.
     * For example, a state of 0x31 goes to changeStateToCountDownTimeFinished, and a state with
     * 0x40 does nothing because the answer is already showing.
     */
    override fun showQuestion() {
        super.showQuestion()
        val state = runningStates.get()
        XLog.d(getTAG(), "showQuestion state $state")
        if (state and 0x80 == 0x80) {
            changeStateToFinished()
        } else if (state and 0x40 == 0x40) {
            // answer is already being shown
        } else if (state and 0x20 == 0x20) {
            changeStateToCountDownTimeFinished()
        } else if (state and 0x10 == 0x10) {
            changeStateToCountDownTime()
        } else if (state and 0x01 == 0x1) {
            changeStateToShowQuestion()
        } else {
            XLog.d(getTAG(), "IDLE")
        }

    }

    /**
     * Final step: clears and disables the background image, stops countdown ticks, hides the view
     * and asks qListener to play the magic-stone animation with the error count computed in
     * evaluatorSuccess.
     */
    private fun changeStateToFinished() {
        imageBgView.setImageResource(0)
        imageBgView.isClickable = false
        countDownHandler.removeCallbacksAndMessages(null)
        this.visibility = View.GONE
        qListener?.showMagicStoneLottie(selectErrorNumber, "", "", "", 3, 0L, false, true, arrayListOf())
    }

    /**
     * Records step 0x40, then on its first call only, brings up any earlier screen state that
     * never ran and plays the star animation and sound for the current score. It then reports the
     * result through qListener.questionReport.
     */
    private fun changeStateToFinishAnswer() {
        XLog.d(getTAG(), "changeStateToFinishAnswer hasShowAnswer:$hasShowAnswer")
        currentState = 0x40
        var state = runningStates.get()
        runningStates.set(state or 0x40)


        // The 0x40 bit is set before this guard, so later calls still mark the step even though
        // they skip the effects.
        if (hasShowAnswer) return

        hasShowAnswer = true
        // Reverses the slientVideo(true) call made when answering began.
        qListener?.slientVideo(false)
        // State is read again after 0x40 was added. Earlier stages whose bits are missing are run
        // here in order, so the views they set up exist before the result is drawn.
        state = runningStates.get()
        if ((state and 0x01) != 0x01) {
            changeStateToShowQuestion()
        }
        if ((state and 0x10) != 0x10) {
            changeStateToCountDownTime()
        }
        if ((state and 0x20) != 0x20) {
            changeStateToCountDownTimeFinished()
        }
        countDownHandler.removeCallbacksAndMessages(null)
        val animPath: String
        val animImagePath: String
        val voicePath: String
        // A score of 1 or 2 picks the one- or two-star assets; 3, and any other value, falls
        // through to three stars.
        when (score) {
            1 -> {
                animPath = "lottie/review_live/voice_one_star/data.json"
                animImagePath = "lottie/review_live/voice_one_star/images"
                voicePath = "voice/review_live_voice/voice_one_star.mp3"
            }
            2 -> {
                animPath = "lottie/review_live/voice_two_star/data.json"
                animImagePath = "lottie/review_live/voice_two_star/images"
                voicePath = "voice/review_live_voice/voice_two_star.mp3"
            }
            else -> {
                animPath = "lottie/review_live/voice_three_star/data.json"
                animImagePath = "lottie/review_live/voice_three_star/images"
                voicePath = "voice/review_live_voice/voice_three_star.mp3"
            }
        }
        binding.reviewVoiceStarLottieView.visibility = View.VISIBLE
        binding.reviewVoiceStarLottieView.setImageAssetsFolder(animImagePath)
        binding.reviewVoiceStarLottieView.setAnimation(animPath)
        binding.reviewVoiceStarLottieView.playAnimWithoutSystemScaleValue()
        binding.reviewVoiceResultTextView.visibility = View.VISIBLE
        MediaUtil.playMp3(
            voicePath,
            1
        )

        // The star score is passed in two argument positions, with empty strings, -1 and an empty
        // list for the remaining fields.
        qListener?.questionReport(
            sessionV3.sessionId,
            UserConstants.userInfo.uid,
            questionV3.questionId,
            questionV3.qTypeId,
            score,
            "",
            "",
            "",
            score,
            -1,
            arrayListOf(),
            null
        )
    }

    /**
     * Ends the answering phase on screen. It first runs any missing earlier stages, stops
     * countdown ticks, then shrinks the countdown views and fades and shrinks the voice views
     * before hiding them.
     */
    private fun changeStateToCountDownTimeFinished() {
        XLog.d(getTAG(), "changeStateToCountDownTimeFinished")
        val state = runningStates.get()
        if ((state and 0x01) != 0x01) {
            changeStateToShowQuestion()
        }
        if ((state and 0x10) != 0x10) {
            changeStateToCountDownTime()
        }
        // Without this, pending ticks would keep changing the countdown text while it animates
        // away.
        countDownHandler.removeCallbacksAndMessages(null)

        var animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 150L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            binding.reviewLiveVoiceCountDownBg.scaleX = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBar.scaleX = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBarTv.scaleX = it.animatedValue as Float
            binding.reviewLiveVoiceCountDownBg.scaleY = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBar.scaleY = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBarTv.scaleY = it.animatedValue as Float
        }

        // The views are hidden on cancel as well as on end, so an interrupted animation does not
        // leave the countdown at a partial scale.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hideVoiceAndCountDownView()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                hideVoiceAndCountDownView()
            }
        })

        var animator2 = ValueAnimator.ofFloat(1f, 0f)
        animator2.duration = 100L
        animator2.interpolator = LinearInterpolator()
        animator2.addUpdateListener {
            binding.reviewVoiceWaveLottieView.alpha = it.animatedValue as Float
            binding.reviewVoiceView.alpha = it.animatedValue as Float
        }

        var animator3 = ValueAnimator.ofFloat(1f, 0f)
        animator3.duration = 100L
        animator3.interpolator = LinearInterpolator()
        animator3.addUpdateListener {
            binding.reviewVoiceWaveLottieView.scaleX = it.animatedValue as Float
            binding.reviewVoiceView.scaleX = it.animatedValue as Float
            binding.reviewVoiceWaveLottieView.scaleY = it.animatedValue as Float
            binding.reviewVoiceView.scaleY = it.animatedValue as Float
        }



        animator2.start()
        animator.start()
        animator3.start()
    }

    /**
     * The countdown background and the voice view become INVISIBLE and keep their layout space,
     * while the progress bar, its text and the wave animation become GONE.
     */
    private fun hideVoiceAndCountDownView() {
        binding.reviewLiveVoiceCountDownBg.visibility = View.INVISIBLE
        binding.reviewLiveCountDownProgressBar.visibility = View.GONE
        binding.reviewLiveCountDownProgressBarTv.visibility = View.GONE
        binding.reviewVoiceWaveLottieView.visibility = View.GONE
        binding.reviewVoiceView.visibility = View.INVISIBLE
    }

    /**
     * Starts answering: calls slientVideo(true), makes sure the question is shown, animates in the
     * countdown, starts its ticks immediately and begins evaluating the spoken answer.
     */
    private fun changeStateToCountDownTime() {
        qListener?.slientVideo(true)
        if ((runningStates.get() and 0x01) != 0x01) {
            changeStateToShowQuestion()
        }
        showCountDownTimeAnim()
        countDownHandler.sendEmptyMessage(0)
        // Separators are removed rather than turned into line breaks, so the evaluator receives
        // the answer as one continuous text.
        val questionAnswer =
            this.rule.qAnswerText.replace("|", "").replace("丨", "")

        // Clears the pause flag, so the end-of-speech and result callbacks are no longer dropped.
        isUserPause = false
        ++evaluateId
        // After a long pause the remaining time can be below one second or negative (see
        // onActivityResume). In that case no recording is made and the answer is shown at once.
        if (evaluateAudioTime < 1.0) {
            XLog.d(getTAG(), "evaluateAudioTime 小于1秒，展示答案")
            changeStateToFinishAnswer()
            return
        }
        // recordFile is created in onAdd, so this relies on onAdd having run first.
        startEvaluateAudio(
            questionAnswer,
            evaluateAudioTime, recordFile!!, false
        )
    }

    /**
     * Shows the countdown and voice views from transparent. The countdown fades in over 100 ms and
     * scales up over 150 ms, the voice views fade in over 150 ms, and the voice views scale over
     * 400 ms.
     */
    private fun showCountDownTimeAnim() {
        showCountDownTimeView()
        var animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 100L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            binding.reviewLiveVoiceCountDownBg.alpha = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBar.alpha = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBarTv.alpha = it.animatedValue as Float
        }
        var animator1 = ValueAnimator.ofFloat(0f, 1f)
        animator1.duration = 150L
        // A cubic ease-in-out curve for the countdown growth.
        animator1.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        animator1.addUpdateListener {
            // The pivot is re-read on each frame, at the bottom centre of the background, so the
            // countdown grows upward from its base even if its size was not known when the
            // animation started.
            binding.reviewLiveVoiceCountDownBg.pivotX =
                binding.reviewLiveVoiceCountDownBg.width / 2F
            binding.reviewLiveVoiceCountDownBg.pivotY =
                binding.reviewLiveVoiceCountDownBg.height.toFloat()
            binding.reviewLiveVoiceCountDownBg.scaleX = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBar.scaleX = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBarTv.scaleX = it.animatedValue as Float
            binding.reviewLiveVoiceCountDownBg.scaleY = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBar.scaleY = it.animatedValue as Float
            binding.reviewLiveCountDownProgressBarTv.scaleY = it.animatedValue as Float
        }

        var animator2 = ValueAnimator.ofFloat(0f, 1f)
        animator2.duration = 150L
        animator2.interpolator = LinearInterpolator()
        animator2.addUpdateListener {
            binding.reviewVoiceWaveLottieView.alpha = it.animatedValue as Float
            binding.reviewVoiceView.alpha = it.animatedValue as Float
        }

        var animator3 = ValueAnimator.ofFloat(0f, 1f)
        animator3.duration = 400L
        // The second control point's y of 1.3 lets the scale pass 1 before it settles, giving the
        // voice icon a small overshoot.
        animator3.interpolator = PathInterpolatorCompat.create(0.3f, 1.3f, 0.3f, 1f)
        animator3.addUpdateListener {
            binding.reviewVoiceWaveLottieView.scaleX = it.animatedValue as Float
            binding.reviewVoiceView.scaleX = it.animatedValue as Float
            binding.reviewVoiceWaveLottieView.scaleY = it.animatedValue as Float
            binding.reviewVoiceView.scaleY = it.animatedValue as Float
        }

        animator2.start()
        animator3.start()
        animator.start()
        animator1.start()
    }

    /**
     * Sets every animated view to alpha 0 before making it visible, so the views do not flash at
     * full opacity before the fade-in animators take over.
     */
    private fun showCountDownTimeView() {
        XLog.d(getTAG(), "showCountDownTimeView")
        binding.reviewLiveVoiceCountDownBg.alpha = 0F
        binding.reviewLiveCountDownProgressBar.alpha = 0F
        binding.reviewLiveCountDownProgressBarTv.alpha = 0F
        binding.reviewVoiceWaveLottieView.alpha = 0F
        binding.reviewVoiceView.alpha = 0F
        binding.reviewVoiceWaveLottieView.visibility = View.VISIBLE
        binding.reviewVoiceView.visibility = View.VISIBLE
        binding.reviewVoiceWaveLottieView.playAnimWithoutSystemScaleValue()
        binding.reviewLiveVoiceCountDownBg.visibility = View.VISIBLE
        binding.reviewLiveCountDownProgressBar.visibility = View.VISIBLE
        binding.reviewLiveCountDownProgressBarTv.visibility = View.VISIBLE
    }

    /**
     * Applies the tablet scale factor to both axes of the given view.
     */
    private fun scaleViewForTable(view: View) {
        view.scaleX=scaleFactor
        view.scaleY=scaleFactor
    }

    /**
     * First visible step: scales the root layout on tablets, loads the session background image,
     * positions the countdown once the layout is measured, and fills in the optional stem image
     * and text.
     */
    private fun changeStateToShowQuestion() {
        // INVISIBLE rather than VISIBLE, so the view takes part in layout and gets real heights,
        // but is not seen until the posted block has set the countdown margin.
        this.visibility = View.INVISIBLE
        val pad = DeviceUtils.isTablet()
        if (pad) {
            scaleFactor = 0.85f
            val test = binding.reviewVoiceRootLayout
            scaleViewForTable(test)
        }
        Glide.with(context)
            .asBitmap()
            .load(this.sessionV3.sessionBody.questionBgImageUrl)
            .into(imageBgView)

        // Posted so that the content layout and countdown background have measured heights when
        // the margin is computed.
        binding.reviewLiveQuestionContentLayout.post(Runnable {
            var params =
                binding.reviewLiveVoiceCountDownBg.layoutParams as ConstraintLayout.LayoutParams
            XLog.d(
                getTAG(),
                "binding.reviewLiveQuestionContentLayout.height ${binding.reviewLiveQuestionContentLayout.height}"
            )
            // The margin is half of (screen height plus content height), plus 5% of the screen
            // height, minus the countdown height. Example: screen 2000, content 800 and countdown
            // 200 give 1400 + 100 - 200 = 1300 px.
            val bottomMarginDist = (ScreenUtils.getScreenHeight()
                    + binding.reviewLiveQuestionContentLayout.height) / 2
            val bottomMargin = bottomMarginDist + ScreenUtils.getScreenHeight() * 0.05

            params.bottomMargin = (bottomMargin - binding.reviewLiveVoiceCountDownBg.height).toInt()
            binding.reviewLiveVoiceCountDownBg.layoutParams = params
            this.visibility = View.VISIBLE
        })
        if (rule.qImage.isNotEmpty()) {
            binding.reviewLiveVoiceStemImageView.visibility = View.VISIBLE
            // The corner radius is dp_6 when RouterPath.IS_PAD is 1 and dp_8 otherwise, with all
            // four corners rounded.
            val options = RequestOptions()
                .transform(
                    CornerTransform(
                        context,
                        if (RouterPath.IS_PAD == 1) {
                            context.resources.getDimensionPixelSize(R.dimen.dp_6)

                        } else {
                            context.resources.getDimensionPixelSize(R.dimen.dp_8)
                        }.toFloat()
                    ).apply { setNeedCorner(true, true, true, true)
                    }
                )
            Glide.with(context)
                .asBitmap()
                .load(rule.qImage)
                .apply(options)
                .into(binding.reviewLiveVoiceStemImageView)
        } else {
            binding.reviewLiveVoiceStemImageView.visibility = View.GONE
        }
        // The stem text view is shown only when the rule has text, and the stem image only when it
        // has an image URL, so either part can be absent.
        if (rule.qText.isNotEmpty()) {
            binding.reviewLiveVoiceStemTextView.text = rule.qText
            binding.reviewLiveVoiceStemTextView.visibility = View.VISIBLE
        } else {
            binding.reviewLiveVoiceStemTextView.visibility = View.GONE
        }
    }

    /**
     * Synchronized, and guarded by hasCalledEndSpeech, so checkResult runs at most once per
     * end-of-speech sequence. When the user has paused, the flag is still set but the result is
     * not checked.
     */
    @Synchronized
    override fun onEndOfSpeech() {
        XLog.d(
            "QVoiceView",
            "onEndOfSpeech  isUserPause : $isUserPause hasCalledEndSpeech : $hasCalledEndSpeech  this:$this"
        )
        if (hasCalledEndSpeech) {
            return
        } else {
            hasCalledEndSpeech = true
            if (isUserPause) {
                return
            }
            checkResult()
        }
    }

    /**
     * On an evaluator error, the question is graded as three stars with a total score of 100 and
     * an overall score of 0. The uncoloured answer text is shown, the answer step runs, and then
     * the result is checked.
     */
    override fun onErrorOfSpeech() {
        XLog.d("QVoiceView", "onErrorOfSpeech  isUserPause : $isUserPause")
        evaluateId = 0
        this.score = 3
        totalScore = 100
        overallScore = 0

        val originStr = this.rule.qAnswerText.replace("|", "\n").replace("丨", "\n")

        binding.reviewVoiceResultTextView.text = resultText
        changeStateToFinishAnswer()
        checkResult()
    }

    /**
     * Colours each Chinese character of the answer whose matching word scored at least
     * threshold[1]. Non-Chinese characters, including the line breaks, are skipped and do not use
     * up a word. It then closes the answering phase.
     */
    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {
        XLog.d(getTAG(), "handleHoleWords originStr:${this.rule.qAnswerText} $resultText")
        var config =
            AppConfigManager.getConfigMMKV()
                .decodeParcelable("speech_threshold", SpeechConfig::class.java)
        // If no threshold config is stored, the defaults of 40 and 60 are used; index 1 is the
        // colouring cutoff here, and index 0 is the counting cutoff in evaluatorSuccess.
        var threshold: List<Double> = config?.threshold ?: arrayListOf(40.0, 60.0)
        val originStr = this.rule.qAnswerText.replace("|", "\n").replace("丨", "\n")
        XLog.d(getTAG(), "TEXT : $originStr")
        var count = 0
        var index = 0

        // j is the position in the text and index is the position in wordInfos. Example: four
        // Chinese characters split by one separator sit at positions 0, 1, 3 and 4 and map to
        // words 0 to 3. With scores 70, 50, 80 and 65 and a cutoff of 60, positions 0, 3 and 4 are
        // coloured.
        originStr.toCharArray().forEachIndexed { j, i ->
            if (!StrUtil.isChinese(i)) {
                XLog.d(getTAG(), "isChinesePunctuation $i !!!")
            } else {
                if (result.wordInfos[index].baseInfo.pronunciationScore >= threshold[1]
                ) {
                    resultText?.setSpan(
                        ForegroundColorSpan(Color.parseColor(rightTextColor)),
                        j,
                        j + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    count++
                }
                index++
            }
        }
        // Colours the whole text, including punctuation and line breaks, only when every Chinese
        // character passed. In the example above count is 3 and index is 4, so this is skipped.
        if (index == count) {
            XLog.d(getTAG(), "全对了~")
            resultText?.setSpan(
                ForegroundColorSpan(Color.parseColor(rightTextColor)),
                0,
                originStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.reviewVoiceResultTextView.text = resultText
        changeStateToCountDownTimeFinished()
    }

    /**
     * Runs unless the view is stopped or paused. needEvaluateAgain returns false here, so each
     * call marks step 0x20 and posts isShowingMagicStone = true to questionHandler.
     */
    override fun handleEvaluateResult(needShowEndEffectAnim: Boolean) {
        if (isStop || isUserPause) {
            XLog.d(
                getTAG(),
                "handleEvaluateResult current activity is stop so we don't need to do anymore"
            )
            return
        }

        var needEvaluateAgain = needEvaluateAgain()
        XLog.d(getTAG(), "needEvaluateAgain : $needEvaluateAgain")
        if (!needEvaluateAgain) {
            var state = runningStates.get()
            currentState = 0x20
            runningStates.set(state or 0x20)
            questionHandler?.post {
                isShowingMagicStone = true
            }
        }
    }

    /**
     * Grades the recording: totalScore is the percentage of words scoring above threshold[0], and
     * that percentage is mapped to 1 to 3 stars. The number of missing stars becomes
     * selectErrorNumber, and then the answer step runs.
     */
    override fun evaluatorSuccess(voiceResult: VoiceResult) {
        XLog.d(getTAG(), "evaluatorSuccess: $voiceResult $evaluateId")
        if (isStop || isUserPause) {
            XLog.d(
                getTAG(),
                "handleEvaluateResult current activity is stop so we don't need to do anymore"
            )
            return
        }
        // Debug builds show the overall score as a toast.
        if (AppConfig.isDebug()) {
            showToastOnTop("${voiceResult.overall}")
        }
        this.isEvaluateSuccess = true

        var config =
            AppConfigManager.getConfigMMKV()
                .decodeParcelable("speech_threshold", SpeechConfig::class.java)
        var threshold: List<Double> = config?.threshold ?: arrayListOf(40.0, 60.0)
        totalScore = 0
        overallScore = voiceResult.overall
        var scoreCount = 0
        voiceResult.wordInfoList.forEachIndexed { index, it ->
            if (it.baseInfo.pronunciationScore >
                threshold[0]
            )
                scoreCount++
        }
        // An empty word list leaves totalScore at 0, which gives one star. Example: 5 of 8 words
        // above 40 give 5 × 100 / 8 = 62.5, truncated to 62, which gives two stars and
        // selectErrorNumber 1.
        if (voiceResult.wordInfoList.isNotEmpty()) {
            totalScore =
                (scoreCount * 100.0 / voiceResult.wordInfoList.size).toInt()
        }
        XLog.d(
            getTAG(),
            "evaluatorSuccess totalScore: $totalScore  scoreCount $scoreCount voiceResult.wordInfos.size${voiceResult.wordInfoList.size}"
        )
        // Ranges: 0 to 39 gives one star, 40 to 69 gives two, and everything else, 70 to 100,
        // gives three.
        score = if (totalScore in 0..39) {
            1
        } else if (40 <= totalScore && totalScore < 70) {
            2
        } else {
            3
        }
        XLog.d(getTAG(), "score $score")
        selectErrorNumber = 3 - score
        changeStateToFinishAnswer()
    }

    /**
     * Restarts polling. If the pause happened while answering (currentState 16, which is 0x10), it
     * resets the answer text and shortens the countdown by the whole seconds spent paused. It
     * moves on to the next question if the answer window is already over.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        this.startTimer()
        if (currentState == 16) {
            val originStr = this.rule.qAnswerText.replace("|", "\n").replace("丨", "\n")
            resultText = SpannableString(originStr)

            if (pauseTimeInLive != 0L) {
                // Example: paused with 6 s left and resumed 4 s later, this gives countDownTime 2
                // and evaluateAudioTime 2.0; resuming 7 s later gives -1, which
                // changeStateToCountDownTime treats as too short to record.
                val pauseTimeOffset = (System.currentTimeMillis() - pauseTimeInLive) / 1000
                XLog.d(
                    getTAG(),
                    "evaluateAudioTime $evaluateAudioTime countDownTime $countDownTime " +
                            "pauseTimeInLive $pauseTimeInLive  pauseTimeOffset $pauseTimeOffset"
                )
                if (pauseTimeOffset > 0) {

                    countDownTime = ((countDownTime - pauseTimeOffset).toInt())
                }
                evaluateAudioTime = countDownTime * 1.0
            }
            // Ends the question once the position is past the ten-second answer window and the
            // countdown has run out. questionHasFinished makes the 10011 message go out only once,
            // even if the timer also reaches its end branch.
            if (currentPosition >=
                rule.startTimeStamp + 10000 && countDownTime < 0) {
                cancelTimer()
                XLog.d(getTAG(), "onActivityResume countDownTime $countDownTime")
                if (questionHasFinished.compareAndSet(false, true)){
                    XLog.d(getTAG(), "onActivityResume countDownTime $countDownTime  skip")
                     questionHandler?.sendEmptyMessage(10011)
                }
            }
        }
    }

    /**
     * Stops polling, evaluation and countdown ticks, and marks a user pause so pending speech
     * callbacks are ignored. It also stores the pause time for onActivityResume.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        this.cancelTimer()
        stopIseEvaluating()
        isUserPause = true
        pauseTimeInLive = System.currentTimeMillis()
        countDownHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Stops the polling timer in addition to the base release.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        this.cancelTimer()
    }

    override fun onScrubStart(position: Int) {

    }

    override fun onScrubMove(position: Int) {

    }

    /**
     * Restarting recreates the timer, so polling resumes from whatever position the video was
     * scrubbed to.
     */
    override fun onScrubStop(position: Int) {
        this.startTimer()
    }

    /**
     * Replaces any running timer with a new one that ticks every 30 ms with no initial delay. Each
     * tick reads the video position on the main dispatcher and advances at most one step per tick.
     */
    override fun startTimer() {
        XLog.d(
            getTAG(),
            "startTimer() called rule.showTimeStamp：${rule.showTimeStamp} rule.startTimeStamp:${rule.startTimeStamp} " +
                    "STOP:${rule.stopTimeStamp}"
        )
        this.cancelTimer()
        timer = Timer()
        var timerTask: TimerTask? = null

        timerTask = object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch(Dispatchers.Main) {
                    // Reads 0 when there is no video listener.
                    currentPosition = videoListener?.getCurrentPosition() ?: 0

                    // A position of -1 with no step bits set resets the state, cancels this task
                    // and sends 10010.
                    if (currentPosition == -1L && (runningStates.get() or 0) == 0) {
                        runningStates.set(0)
                        cancel()
                        questionHandler?.sendEmptyMessage(10010)
                        return@launch
                    }
                    // With a show timestamp of 0, only the 0x01 bit is set, and only once; none of
                    // the position-based branches below run in that case.
                    if (rule.showTimeStamp ==
                        0L
                    ) {
                        XLog.d(getTAG(), "start timer delay 0")
                        var state = runningStates.get()
                        if (state and 0x1 == 0) {
                            runningStates.set(state or 0x1)
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    } else {
                        var state = runningStates.get()
                        // Example with show 5000 and start 8000: the question is shown between
                        // 4900 and 17000 ms while currentState is 0.
                        if (currentPosition >
                            rule.showTimeStamp - 100 && currentPosition < rule.startTimeStamp + 10000 - 1000

                            && (state and 0x0) == 0 && currentState == 0
                        ) {
                            XLog.d(getTAG(), "will to show question")
                            XLog.d(
                                getTAG(),
                                "currentPosition $currentPosition  rule.startTimeStamp: ${rule.startTimeStamp}  " +
                                        "rule.showTimeStamp:${rule.showTimeStamp}"
                            )
                            currentState = 0x01
                            runningStates.set(state or 0x01)
                            needPreShow()
                            questionHandler?.sendEmptyMessage(10010)
                        } else if (currentPosition >
                            rule.startTimeStamp - 100
                            && currentPosition < rule.startTimeStamp + 10000 - 3000
                            && ((state and 0x01) == 0x01)
                            && currentState <= 0x01
                        ) {
                            XLog.d(getTAG(), "show 开始答题")
                            XLog.d(
                                getTAG(),
                                "currentPosition $currentPosition  rule.startTimeStamp: ${rule.startTimeStamp}  " +
                                        "rule.showTimeStamp:${rule.showTimeStamp}"
                            )
                            runningStates.set(state or 0x10)
                            currentState = 0x10
                            questionHandler?.sendEmptyMessage(10010)
                        } else if (currentPosition >
                            rule.startTimeStamp + 10000
                            && ((state and 0x10) == 0x10 && currentState == 0x10)
                        ) {
                            XLog.d(getTAG(), "show 答题结束")
                            XLog.d(
                                getTAG(),
                                "currentPosition $currentPosition  rule.startTimeStamp: ${rule.startTimeStamp}  " +
                                        "rule.showTimeStamp:${rule.showTimeStamp}"
                            )
                            currentState = 0x20
                            runningStates.set(state or 0x20)
                            questionHandler?.sendEmptyMessage(10010)
                        } else if (currentPosition >
                            rule.startTimeStamp + 10000
                            && ((state and 0x20) == 0x20 && currentState == 0x20)
                        ) {
                            XLog.d(getTAG(), "show 展示答案")
                            XLog.d(
                                getTAG(),
                                "currentPosition $currentPosition  rule.startTimeStamp: ${rule.startTimeStamp}  " +
                                        "rule.showTimeStamp:${rule.showTimeStamp}"
                            )
                            currentState = 0x40
                            runningStates.set(state or 0x40)
                            questionHandler?.sendEmptyMessage(10010)
                        } else if (currentPosition >
                            rule.stopTimeStamp - 100
                            && ((state and 0x40) == 0x40 && currentState == 0x40)
                        ) {
                            XLog.d(getTAG(), "show 题目结束")
                            XLog.d(
                                getTAG(),
                                "currentPosition $currentPosition  rule.startTimeStamp: ${rule.startTimeStamp}  " +
                                        "rule.stopTimeStamp:${rule.stopTimeStamp}"
                            )
                            currentState = 0x80
                            runningStates.set(state or 0x80)
                            questionHandler?.sendEmptyMessage(10010)
                        } else if (currentPosition > rule.stopTimeStamp && hasFinished.compareAndSet(
                                false,
                                true
                            )
                        ) {
                            cancel()
                            XLog.d(getTAG(), "题目结束，下一题")
                            if(questionHasFinished.compareAndSet(false,true)) {
                                XLog.d(getTAG(), "题目结束，下一题 skip")
                                XLog.d(
                                    getTAG(),
                                    "currentPosition $currentPosition  rule.startTimeStamp: ${rule.startTimeStamp}  " +
                                            "rule.stopTimeStamp:${rule.stopTimeStamp}"
                                )
                                qListener?.slientVideo(false)
                                questionHandler?.sendEmptyMessage(10011)
                            }
                        }
                    }
                }
            }
        }
        // Period of 30 ms; each tick launches a coroutine, so the work runs on the main thread in
        // tick order.
        timer?.schedule(timerTask, 0L, 30L)
    }

    /**
     * Cancelling the Timer drops its scheduled ticks; timer is cleared so startTimer always begins
     * from a fresh Timer.
     */
    private fun cancelTimer() {
        XLog.d(getTAG(), "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * Each tick shows the remaining seconds, with negatives shown as 0, and turns the ring orange
     * at 3 s or less. It then decrements and redraws progress, rescheduling itself one second
     * later while time remains.
     */
    private inner class CountDownHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding.reviewLiveCountDownProgressBarTv.text =
                (if (countDownTime < 0) 0 else countDownTime).toString()
            if (countDownTime > 3)
                binding.reviewLiveCountDownProgressBar.setOutsideColor(
                    context.resources.getColor(
                        R.color.theme_color_text_blue
                    )
                )
            else binding.reviewLiveCountDownProgressBar.setOutsideColor(
                context.resources.getColor(
                    R.color.theme_color_sub_orange
                )
            )
            XLog.d(getTAG(), "CountDownHandler $countDownTime")

            // The decrement happens before the progress is computed. Example: at 10 the text shows
            // 10, the counter becomes 9 and progress is (10 - 9) × 10 = 10; at 1 it becomes 0,
            // progress is 100 and no further tick is sent.
            binding.reviewLiveCountDownProgressBar.setProgress((10 - --countDownTime) * 10)
            if (countDownTime > 0) sendEmptyMessageDelayed(0, 1000)
        }
    }

    /**
     * Fixed answers to the base class: evaluation starts automatically, and the base class's own
     * countdown, countdown view and repeat evaluation are not used, while voice restoring is.
     */
    override fun needAutoEvaluate(): Boolean {
        return true
    }

    override fun needCountDown(): Boolean {
        return false
    }

    override fun needEvaluateAgain(): Boolean {
        return false
    }

    override fun needRestoreVoice(): Boolean {
        return true
    }

    override fun needShowCountDownView(): Boolean {
        return false
    }
}
