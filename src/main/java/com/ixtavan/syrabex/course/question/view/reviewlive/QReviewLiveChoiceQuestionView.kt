/*
 * Renders a timed choice question over a review-live video and steps it through stages that a 30
 * ms polling timer drives. The timer task receives this view, and `showQuestion` reads
 * `runningStates` as a bit mask. It jumps to the highest stage that is set, and each stage method
 * first replays any earlier stage whose bit is missing. Stages are: stem and options laid out,
 * options revealed one to three, ten-second countdown, countdown closed, answer results with the
 * report sent, and hidden. A main-looper handler ticks the countdown. Activity pause and resume
 * stop the ticking, restart it, or skip the question.
 */
package com.ixtavan.syrabex.course.question.view.reviewlive

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.databinding.QReviewLiveChoiceLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveInterface
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Clicks on options count only while `currentState` equals `STATE_COUNT_DOWN_TIME`. The chosen
 * index, or -1 when nothing was chosen, decides the result shown, the report sent and the final
 * animation code.
 */
class QReviewLiveChoiceQuestionView : BaseQuestionView, IVideoScurbListener {
    private lateinit var binding: QReviewLiveChoiceLayoutBinding

    /**
     * Compared with `STATE_COUNT_DOWN_TIME` by the click handlers and in `onActivityResume`. It
     * starts idle.
     */
    var currentState: Int = STATE_IDLE

    /**
     * Volatile because the `Timer` thread and the main thread can both touch it. It is compared
     * against `rule.openAnswerTimeStamp + ANSWER_TIME` to decide whether the countdown window is
     * still open.
     */
    @Volatile
    var currentPosition: Long = 0

    var currentShowAnswerIndex: Int = 0

    /**
     * Holds several stage bits at once, for example 0b0000111 when the question and the first two
     * options are set. `showQuestion` reads it and never writes it.
     */
    @Volatile
    var runningStates = AtomicInteger(STATE_IDLE)
    /**
     * Its `isLive()` result decides whether pause time is subtracted from the countdown, and it is
     * passed to every option's result state. A null listener counts as not live.
     */
    var liveListener: ILiveInterface? = null

    /**
     * -1 means no option has been chosen. Each click overwrites it, so the last choice made during
     * the countdown is the one scored.
     */
    var selectIndexByUser = -1

    /**
     * Whole seconds left on the countdown, starting at 10000 / 1000 = 10. The handler decrements
     * it, and a resume after a live pause can push it below zero.
     */
    var countDownTime = ANSWER_TIME / 1000

    var hasFinished = AtomicBoolean(false)

    /**
     * Replaced in `onAdd` by a cast of `regulation`. The stem, options, correctness flags,
     * proportions and timestamps are all read from it.
     */
    var rule = BaseRegulation.RReviewLiveChoice()

    /**
     * Wall-clock milliseconds at the last `onActivityPause`. 0 means no pause has happened yet, so
     * no offset is applied on resume.
     */
    private var pauseTimeInLive: Long = 0
    private var scaleFactor = 1f

    /**
     * Each stage constant is a single bit, so they can be combined in one mask and tested
     * independently. `STATE_FINISHED` is the highest bit, 128.
     */
    companion object {
        const val STATE_IDLE = 0b0000000
        const val STATE_SHOW_QUESTION = 0b0000001
        const val STATE_SHOW_ANSWER_ONE = 0b0000010
        const val STATE_SHOW_ANSWER_TWO = 0b0000100
        const val STATE_SHOW_ANSWER_THREE = 0b0001000
        const val STATE_COUNT_DOWN_TIME = 0b0010000
        const val STATE_COUNT_DOWN_FINISHED = 0b0100000
        const val STATE_SHOW_FINAL_ANSWER = 0b1000000
        const val STATE_FINISHED = 0b10000000

        const val OPTION_TYPE_WORD = 1
        const val OPTION_TYPE_IMAGE = 2

        const val TAG = "QReviewLiveChoiceQuestionView"

        /**
         * Countdown length in milliseconds. It is used both for the initial seconds value and for
         * the end of the answer window measured from `openAnswerTimeStamp`.
         */
        const val ANSWER_TIME = 10000
    }

    /**
     * Bound to the main looper, so its ticks may update views even when they are queued from other
     * threads.
     */
    private val countDownHandler = CountDownHandler()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Inflates without attaching and returns the root. `binding` must be set here before any other
     * member touches it, because it is `lateinit`.
     */
    override fun getLayoutViewGroup(): ViewGroup {
        binding = QReviewLiveChoiceLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    /**
     * Keeps the view gone until a stage makes it visible. The cast expects `regulation` to be a
     * `BaseRegulation.RReviewLiveChoice`; any other type throws here. Click listeners are wired
     * before polling starts.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        visibility = View.GONE
        rule = regulation as BaseRegulation.RReviewLiveChoice
        initListener()
        startTimer()
    }

    /**
     * The timer is restarted first, so stage polling resumes even if the countdown branch below
     * does nothing.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        startTimer()
        if (currentState == STATE_COUNT_DOWN_TIME) {
            // In live mode the countdown keeps running while paused. Whole elapsed seconds are
            // removed: a 4.6 s pause gives an offset of 4, so 8 left becomes 4.
            if (pauseTimeInLive != 0L && liveListener?.isLive() == true) {
                val pauseTimeOffset = (System.currentTimeMillis() - pauseTimeInLive) / 1000
                XLog.d(TAG, "pauseTimeInLive $pauseTimeInLive  pauseTimeOffset $pauseTimeOffset")
                if (pauseTimeOffset > 0L) countDownTime = (countDownTime - pauseTimeOffset).toInt()
            }
            // The countdown resumes ticking while the playback position is still inside the answer
            // window. Past it, with time already negative, the question is ended once;
            // `compareAndSet` stops a second resume from sending message 10011 again.
            if (currentPosition < rule.openAnswerTimeStamp + ANSWER_TIME) {
                countDownHandler.sendEmptyMessage(0)
            } else if (countDownTime < 0) {
                cancelTimer()
                XLog.d(TAG, "onActivityResume countDownTime $countDownTime")
                if (questionHasFinished.compareAndSet(false, true)) {
                    XLog.d(TAG, "onActivityResume countDownTime $countDownTime  skip")
                    // skip the question
                    questionHandler?.sendEmptyMessage(10011)
                }
            }
        }
    }

    /**
     * The timer and pending ticks are both stopped so nothing advances while paused. The pause
     * moment is recorded for the live offset on resume.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        cancelTimer()
        pauseTimeInLive = System.currentTimeMillis()
        countDownHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Stops the stage-polling timer so the timer task no longer runs for a released question.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
    }

    /**
     * Branches are checked from the highest bit down, so only the latest stage method runs. That
     * method then fills in any earlier stage whose bit is not set. A mask with no bits set only
     * logs.
     */
    override fun showQuestion() {
        super.showQuestion()
        val mask = runningStates.get()
        XLog.d(TAG, "showQuestion ${runningStates.get()}")
        when {
            mask and STATE_FINISHED == STATE_FINISHED -> {
                changeStateToFinished()
            }
            mask and STATE_SHOW_FINAL_ANSWER == STATE_SHOW_FINAL_ANSWER -> {
                changeStateToFinishAnswer()
            }
            mask and STATE_COUNT_DOWN_FINISHED == STATE_COUNT_DOWN_FINISHED -> {
                changeStateToCountDownTimeFinished()
            }
            mask and STATE_COUNT_DOWN_TIME == STATE_COUNT_DOWN_TIME -> {
                changeStateToCountDownTime()
            }
            mask and STATE_SHOW_ANSWER_THREE == STATE_SHOW_ANSWER_THREE -> {
                changeStateToShowAnswerThree()
            }
            mask and STATE_SHOW_ANSWER_TWO == STATE_SHOW_ANSWER_TWO -> {
                changeStateToShowAnswerTwo()
            }
            mask and STATE_SHOW_ANSWER_ONE == STATE_SHOW_ANSWER_ONE -> {
                changeStateToShowAnswerOne()
            }
            mask and STATE_SHOW_QUESTION == STATE_SHOW_QUESTION -> {
                changeStateToShowQuestion()
            }
            else -> {
                XLog.d(TAG, "IDLE")
            }
        }
    }

    /**
     * Scales the given view uniformly by `scaleFactor`, about its pivot.
     */
    private fun scaleViewForTable(view: View) {
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
    }

    /**
     * Lays out stem and options without revealing options: option views end INVISIBLE so they keep
     * their space until an answer stage shows them. The root is made INVISIBLE and then VISIBLE
     * only inside the posted block, after the content height is known.
     */
    private fun changeStateToShowQuestion() {
        visibility = View.INVISIBLE
        val isTablet = DeviceUtils.isTablet()
        // On tablets the whole question block is drawn at 85 % size.
        if (isTablet) {
            scaleFactor = 0.85f
            scaleViewForTable(binding.questionRootLayout)
        }
        Glide.with(context)
            .asBitmap()
            .load(sessionV3.sessionBody.questionBgImageUrl)
            .into(imageBgView)

        // Runs after layout so the content height is real. The bottom margin puts the countdown
        // badge at the content's lower edge plus 5 % of the screen. For example, screen 2000,
        // content 800 and badge 150 give (2000 + 800) / 2 + 100 - 150 = 1350.
        binding.reviewLiveQuestionContentLayout.post {
            val layoutParams =
                (binding.reviewLiveChoiceCountDownBg.layoutParams as ConstraintLayout.LayoutParams)
            XLog.d(
                TAG,
                "binding.reviewLiveQuestionContentLayout.height ${binding.reviewLiveQuestionContentLayout.height}"
            )
            val frameCenter =
                (ScreenUtils.getScreenHeight() + binding.reviewLiveQuestionContentLayout.height) / 2
            val frameBottom = ScreenUtils.getScreenHeight() * 0.05
            layoutParams.bottomMargin =
                (frameCenter + frameBottom - binding.reviewLiveChoiceCountDownBg.height).toInt()
            binding.reviewLiveChoiceCountDownBg.layoutParams = layoutParams
            visibility = View.VISIBLE
        }

        // The stem image gets all four corners rounded. The radius is `dp_6` when `IS_PAD` is 1,
        // otherwise `dp_8`.
        if (rule.qImage.isNotEmpty()) {
            binding.reviewLiveChoiceStemImageView.visibility = View.VISIBLE
            val size = if (RouterPath.IS_PAD == 1) {
                context.resources.getDimensionPixelSize(R.dimen.dp_6)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.dp_8)
            }
            val transformation = CornerTransform(context, size.toFloat()).apply {
                setNeedCorner(true, true, true, true)
            }
            val requestOptions = RequestOptions().transform(transformation)
            Glide.with(context)
                .asBitmap()
                .load(rule.qImage)
                .apply(requestOptions)
                .into(binding.reviewLiveChoiceStemImageView)
        } else {
            binding.reviewLiveChoiceStemImageView.visibility = View.GONE
        }

        if (rule.qText.isNotEmpty()) {
            binding.reviewLiveChoiceStemTextView.text = rule.qText
            binding.reviewLiveChoiceStemTextView.visibility = View.VISIBLE
        } else {
            binding.reviewLiveChoiceStemTextView.visibility = View.GONE
        }

        // With neither stem text nor stem image, the stem background is removed and the first text
        // option is pushed down by `dp_44`, so the options start below that offset.
        if (rule.qText.isEmpty() && rule.qImage.isEmpty()) {
            binding.reviewLiveStemBg.visibility = View.GONE
            val layoutParams =
                (binding.reviewLiveChoiceTextItemOne.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.dp_44)
                }
            binding.reviewLiveChoiceTextItemOne.layoutParams = layoutParams
        }

        // Word options expect at least two entries in `selectTextList`. A third entry is bound and
        // held invisible, and otherwise its view is removed. All picture views are removed in this
        // mode.
        if (rule.qOptionType == OPTION_TYPE_WORD) {
            if (rule.selectTextList.size == 3) {
                binding.reviewLiveChoiceTextItemThree.visibility = View.INVISIBLE
                binding.reviewLiveChoiceTextItemThree.bindData(rule.selectTextList[2])
            } else {
                binding.reviewLiveChoiceTextItemThree.visibility = View.GONE
            }
            binding.reviewLiveChoiceTextItemOne.bindData(rule.selectTextList[0])
            binding.reviewLiveChoiceTextItemTwo.bindData(rule.selectTextList[1])
            binding.reviewLiveChoicePictureItemOne.visibility = View.GONE
            binding.reviewLiveChoicePictureItemTwo.visibility = View.GONE
            binding.reviewLiveChoicePictureItemThree.visibility = View.GONE
        } else {
            // Picture options expect at least two entries in `selectImageList`. Both text views
            // are removed so only the picture column takes space.
            if (rule.selectImageList.size == 3) {
                binding.reviewLiveChoicePictureItemOne.visibility = View.INVISIBLE
                binding.reviewLiveChoicePictureItemTwo.visibility = View.INVISIBLE
                binding.reviewLiveChoicePictureItemThree.visibility = View.INVISIBLE
                binding.reviewLiveChoicePictureItemThree.bindPicture(rule.selectImageList[2])
            } else {
                binding.reviewLiveChoicePictureItemOne.visibility = View.INVISIBLE
                binding.reviewLiveChoicePictureItemTwo.visibility = View.INVISIBLE
                binding.reviewLiveChoicePictureItemThree.visibility = View.GONE
            }

            binding.reviewLiveChoicePictureItemOne.bindPicture(rule.selectImageList[0])
            binding.reviewLiveChoicePictureItemTwo.bindPicture(rule.selectImageList[1])

            binding.reviewLiveChoiceTextItemOne.visibility = View.GONE
            binding.reviewLiveChoiceTextItemTwo.visibility = View.GONE
        }
    }

    /**
     * Reveals only the first option view of the active option type, after making sure the stem
     * layout exists.
     */
    private fun changeStateToShowAnswerOne() {
        if ((runningStates.get() and STATE_SHOW_QUESTION) != STATE_SHOW_QUESTION) {
            changeStateToShowQuestion()
        }
        if ((rule.qOptionType == OPTION_TYPE_WORD)) {
            binding.reviewLiveChoiceTextItemOne.visibility = View.VISIBLE
        } else {
            binding.reviewLiveChoicePictureItemOne.visibility = View.VISIBLE
        }
    }

    /**
     * `mask` is read once, so an earlier stage that is replayed here does not change the bits
     * tested afterwards.
     */
    private fun changeStateToShowAnswerTwo() {
        val mask = runningStates.get()
        if ((mask and STATE_SHOW_QUESTION) != STATE_SHOW_QUESTION) {
            changeStateToShowQuestion()
        }
        if ((mask and STATE_SHOW_ANSWER_ONE) != STATE_SHOW_ANSWER_ONE) {
            changeStateToShowAnswerOne()
        }
        if ((rule.qOptionType == OPTION_TYPE_WORD)) {
            binding.reviewLiveChoiceTextItemTwo.visibility = View.VISIBLE
        } else {
            binding.reviewLiveChoicePictureItemTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Reveals the third option. It is called from later stages only when `showTimeStampList` has
     * three entries, which keeps a two-option question from showing a removed third view.
     */
    private fun changeStateToShowAnswerThree() {
        val mask = runningStates.get()
        if ((mask and STATE_SHOW_QUESTION) != STATE_SHOW_QUESTION) {
            changeStateToShowQuestion()
        }
        if ((mask and STATE_SHOW_ANSWER_ONE) != STATE_SHOW_ANSWER_ONE) {
            changeStateToShowAnswerOne()
        }
        if ((mask and STATE_SHOW_ANSWER_TWO) != STATE_SHOW_ANSWER_TWO) {
            changeStateToShowAnswerTwo()
        }

        if ((rule.qOptionType == OPTION_TYPE_WORD)) {
            binding.reviewLiveChoiceTextItemThree.visibility = View.VISIBLE
        } else {
            binding.reviewLiveChoicePictureItemThree.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the progress ring and its number and sends the first tick at once. The handler then
     * reschedules itself every second until the count reaches zero.
     */
    private fun changeStateToCountDownTime() {
        val mask = runningStates.get()
        if ((mask and STATE_SHOW_QUESTION) != STATE_SHOW_QUESTION) {
            changeStateToShowQuestion()
        }
        if ((mask and STATE_SHOW_ANSWER_ONE) != STATE_SHOW_ANSWER_ONE) {
            changeStateToShowAnswerOne()
        }
        if ((mask and STATE_SHOW_ANSWER_TWO) != STATE_SHOW_ANSWER_TWO) {
            changeStateToShowAnswerTwo()
        }

        if ((mask and STATE_SHOW_ANSWER_THREE) != STATE_SHOW_ANSWER_THREE) {
            // The third option is revealed only when the rule lists three show timestamps.
            if (rule.showTimeStampList.size == 3) changeStateToShowAnswerThree()
        }

        binding.reviewLiveChoiceCountDownBg.visibility = View.VISIBLE
        binding.reviewLiveCountDownProgressBar.visibility = View.VISIBLE
        binding.reviewLiveCountDownProgressBarTv.visibility = View.VISIBLE
        countDownHandler.sendEmptyMessage(0)
    }

    /**
     * Stops any pending tick and clears and disables the background image. The countdown badge
     * becomes INVISIBLE rather than GONE so constraints tied to it keep their place.
     */
    private fun changeStateToCountDownTimeFinished() {
        val mask = runningStates.get()
        if ((mask and STATE_SHOW_QUESTION) != STATE_SHOW_QUESTION) {
            changeStateToShowQuestion()
        }
        if ((mask and STATE_SHOW_ANSWER_ONE) != STATE_SHOW_ANSWER_ONE) {
            changeStateToShowAnswerOne()
        }
        if ((mask and STATE_SHOW_ANSWER_TWO) != STATE_SHOW_ANSWER_TWO) {
            changeStateToShowAnswerTwo()
        }

        if ((mask and STATE_SHOW_ANSWER_THREE) != STATE_SHOW_ANSWER_THREE) {
            if (rule.showTimeStampList.size == 3) changeStateToShowAnswerThree()
        }

        if ((mask and STATE_COUNT_DOWN_TIME) != STATE_COUNT_DOWN_TIME) {
            changeStateToCountDownTime()
        }
        countDownHandler.removeCallbacksAndMessages(null)

        imageBgView.setImageResource(0)
        imageBgView.isClickable = false

        binding.reviewLiveQuestionBg.visibility = View.VISIBLE
        binding.reviewLiveStemBg.visibility = View.GONE
        binding.reviewLiveChoiceCountDownBg.visibility = View.INVISIBLE
        binding.reviewLiveCountDownProgressBar.visibility = View.GONE
        binding.reviewLiveCountDownProgressBarTv.visibility = View.GONE

        // Re-anchors the hidden badge after layout, halfway between the screen middle and the
        // content height, plus 4 % of the screen. For example, screen 2000, content 800 and badge
        // 150 give (1000 + 800) / 2 + 80 - 150 = 830.
        binding.reviewLiveQuestionContentLayout.post {
            val layoutParams =
                (binding.reviewLiveChoiceTextItemOne.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.dp_44)
                }
            binding.reviewLiveChoiceTextItemOne.layoutParams = layoutParams

            val layoutParams2 =
                (binding.reviewLiveChoiceCountDownBg.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams2.let {
                val frameCenter = ScreenUtils.getScreenHeight() / 2
                val frameBottom =
                    (frameCenter + binding.reviewLiveQuestionContentLayout.height) / 2
                val frameBottom2 = ScreenUtils.getScreenHeight() * 0.04
                it.bottomMargin =
                    (frameBottom + frameBottom2 - binding.reviewLiveChoiceCountDownBg.height).toInt()
                binding.reviewLiveChoiceCountDownBg.layoutParams = it
            }
        }
    }


    /**
     * Runs all earlier stages if their bits are missing, then gives each option its result look
     * and its proportion. It then shows a green or red title icon and sends one answer report.
     * `selectIsCorrectList` and `selectShowProportionList` must be at least as long as the option
     * list.
     */
    private fun changeStateToFinishAnswer() {
        val mask = runningStates.get()
        if ((mask and STATE_SHOW_QUESTION) != STATE_SHOW_QUESTION) {
            changeStateToShowQuestion()
        }
        if ((mask and STATE_SHOW_ANSWER_ONE) != STATE_SHOW_ANSWER_ONE) {
            changeStateToShowAnswerOne()
        }
        if ((mask and STATE_SHOW_ANSWER_TWO) != STATE_SHOW_ANSWER_TWO) {
            changeStateToShowAnswerTwo()
        }

        if ((mask and STATE_SHOW_ANSWER_THREE) != STATE_SHOW_ANSWER_THREE) {
            if (rule.showTimeStampList.size == 3) changeStateToShowAnswerThree()
        }

        if ((mask and STATE_COUNT_DOWN_TIME) != STATE_COUNT_DOWN_TIME) {
            changeStateToCountDownTime()
        }
        if ((mask and STATE_COUNT_DOWN_FINISHED) != STATE_COUNT_DOWN_FINISHED) {
            changeStateToCountDownTimeFinished()
        }

        // Clears ticks again, because replaying the countdown stage above may have just queued
        // one.
        countDownHandler.removeCallbacksAndMessages(null)

        binding.reviewLiveStemBg.visibility = View.GONE

        if ((rule.qOptionType == OPTION_TYPE_WORD)) {
            // A correct flag is 1 in `selectIsCorrectList`. The state code comes from
            // `getSelectState`, and the last argument tells the option view whether the session is
            // live.
            rule.selectTextList.forEachIndexed { index, _ ->
                val selectState =
                    getSelectState(index, rule.selectIsCorrectList[index] == 1)
                when (index) {
                    0 -> binding.reviewLiveChoiceTextItemOne.changeState(
                        selectState,
                        rule.selectShowProportionList[index],
                        true,
                        liveListener?.isLive() ?: false
                    )
                    1 -> binding.reviewLiveChoiceTextItemTwo.changeState(
                        selectState,
                        rule.selectShowProportionList[index],
                        true,
                        liveListener?.isLive() ?: false
                    )
                    2 -> binding.reviewLiveChoiceTextItemThree.changeState(
                        selectState,
                        rule.selectShowProportionList[index],
                        true,
                        liveListener?.isLive() ?: false
                    )
                }
            }
        } else {
            rule.selectImageList.forEachIndexed { index, _ ->
                val selectState = getSelectState(
                    index,
                    rule.selectIsCorrectList[index] == 1
                )
                when (index) {
                    0 -> binding.reviewLiveChoicePictureItemOne.changeState(
                        selectState,
                        rule.selectShowProportionList[index],
                        true,
                        liveListener?.isLive() ?: false
                    )
                    1 -> binding.reviewLiveChoicePictureItemTwo.changeState(
                        selectState,
                        rule.selectShowProportionList[index],
                        true,
                        liveListener?.isLive() ?: false
                    )
                    2 -> binding.reviewLiveChoicePictureItemThree.changeState(
                        selectState,
                        rule.selectShowProportionList[index],
                        true,
                        liveListener?.isLive() ?: false
                    )
                }
            }
        }

        binding.reviewLiveQuestionBg.visibility = View.VISIBLE
        binding.reviewLiveChoiceTitleRightStateIcon.visibility = View.VISIBLE

        // No choice counts as wrong, so the red icon shows when the user never picked an option.
        val isRight =
            if (selectIndexByUser == -1) false else rule.selectIsCorrectList[selectIndexByUser] == 1
        binding.reviewLiveChoiceTitleRightStateIcon.setImageResource(
            if (isRight) {
                com.ixtavan.syrabex.course.R.drawable.review_live_choice_picture_right_state_green
            } else {
                com.ixtavan.syrabex.course.R.drawable.review_live_choice_picture_right_state_red
            }
        )

        //答题上报
        val isDoRight = selectIndexByUser != -1 && rule.selectIsCorrectList[selectIndexByUser] == 1
        // A right answer is reported with result 3 and score 100, and a wrong answer or no choice
        // with 0 and 0. The session, user, question id and question type identify the answer.
        qListener?.questionReport(
            sessionV3.sessionId,
            UserConstants.userInfo.uid,
            questionV3.questionId,
            questionV3.qTypeId,
            if (isDoRight) 3 else 0,
            "",
            "",
            "",
            if (isDoRight) 100 else 0,
            -1,
            arrayListOf(),
            null
        )
    }

    /**
     * Stops ticks, hides the view and asks the listener for the closing animation, passing 0 for a
     * right answer and 2 for a wrong answer or no choice.
     */
    private fun changeStateToFinished() {
        countDownHandler.removeCallbacksAndMessages(null)

        visibility = View.GONE
        val isDoRight = if (selectIndexByUser == -1) {
            false
        } else {
            rule.selectIsCorrectList[selectIndexByUser] == 1
        }
        qListener?.showMagicStoneLottie(
            if (isDoRight) 0 else 2,
            "",
            "",
            "",
            3,
            0L,
            false,
            true,
            arrayListOf()
        )
    }

    /**
     * Each click marks the tapped option with state 1 and resets the others to 0. The third view
     * is reset only when three options exist, and taps outside the countdown are ignored.
     */
    private fun initListener() {
        binding.reviewLiveChoiceTextItemOne.setOnClickListener {
            if (currentState != STATE_COUNT_DOWN_TIME) return@setOnClickListener
            selectIndexByUser = 0
            binding.reviewLiveChoiceTextItemOne.changeState(1)
            binding.reviewLiveChoiceTextItemTwo.changeState(0)
            if (rule.selectTextList.size == 3) {
                binding.reviewLiveChoiceTextItemThree.changeState(0)
            }
        }

        binding.reviewLiveChoiceTextItemTwo.setOnClickListener {
            if (currentState != STATE_COUNT_DOWN_TIME) return@setOnClickListener
            selectIndexByUser = 1
            binding.reviewLiveChoiceTextItemOne.changeState(0)
            binding.reviewLiveChoiceTextItemTwo.changeState(1)
            if (rule.selectTextList.size == 3) {
                binding.reviewLiveChoiceTextItemThree.changeState(0)
            }
        }

        binding.reviewLiveChoiceTextItemThree.setOnClickListener {
            if (currentState != STATE_COUNT_DOWN_TIME) return@setOnClickListener
            selectIndexByUser = 2
            binding.reviewLiveChoiceTextItemOne.changeState(0)
            binding.reviewLiveChoiceTextItemTwo.changeState(0)
            binding.reviewLiveChoiceTextItemThree.changeState(1)
        }

        binding.reviewLiveChoicePictureItemOne.setOnClickListener {
            if (currentState != STATE_COUNT_DOWN_TIME) return@setOnClickListener
            selectIndexByUser = 0
            binding.reviewLiveChoicePictureItemOne.changeState(1)
            binding.reviewLiveChoicePictureItemTwo.changeState(0)
            if (rule.selectImageList.size == 3) {
                binding.reviewLiveChoicePictureItemThree.changeState(0)
            }
        }

        binding.reviewLiveChoicePictureItemTwo.setOnClickListener {
            if (currentState != STATE_COUNT_DOWN_TIME) return@setOnClickListener
            selectIndexByUser = 1
            binding.reviewLiveChoicePictureItemOne.changeState(0)
            binding.reviewLiveChoicePictureItemTwo.changeState(1)
            if (rule.selectImageList.size == 3) {
                binding.reviewLiveChoicePictureItemThree.changeState(0)
            }
        }

        binding.reviewLiveChoicePictureItemThree.setOnClickListener {
            if (currentState != STATE_COUNT_DOWN_TIME) return@setOnClickListener
            selectIndexByUser = 2
            binding.reviewLiveChoicePictureItemOne.changeState(0)
            binding.reviewLiveChoicePictureItemTwo.changeState(0)
            binding.reviewLiveChoicePictureItemThree.changeState(1)
        }

        // swallow clicks on the background image
        imageBgView?.setOnClickListener {}
    }

    /**
     * Correct options always map to 2, the chosen wrong option to 3, and any other wrong option to
     * 4. For example, with flags [0,1,0] and a choice of 2 the states are 4, 2, 3; with no choice
     * they are 4, 2, 4.
     */
    private fun getSelectState(index: Int, isOptionRight: Boolean): Int {
        return if (selectIndexByUser == -1 && !isOptionRight) {
            4
        } else {
            when (index) {
                selectIndexByUser -> {
                    if (isOptionRight) {
                        2
                    } else {
                        3
                    }
                }
                else -> {
                    if (isOptionRight) {
                        2
                    } else {
                        4
                    }
                }
            }
        }
    }

    /**
     * Each tick shows the current value, clamped at 0. The ring is blue above 3 and orange from 3
     * down, and the value is then decremented. Progress is (10 - value) * 10, so the first tick
     * from 10 gives 10 and the tick from 1 gives 100 and stops rescheduling.
     */
    private inner class CountDownHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding.reviewLiveCountDownProgressBarTv.text =
                if (countDownTime < 0) 0.toString() else countDownTime.toString()
            if (countDownTime > 3) {
                binding.reviewLiveCountDownProgressBar.setOutsideColor(
                    context.resources.getColor(
                        com.ixtavan.common_library.R.color.theme_color_text_blue
                    )
                )
            } else {
                binding.reviewLiveCountDownProgressBar.setOutsideColor(
                    context.resources.getColor(
                        com.ixtavan.common_library.R.color.theme_color_sub_orange
                    )
                )
            }
            countDownTime--
            binding.reviewLiveCountDownProgressBar.setProgress((10 - countDownTime) * 10)
            if (countDownTime > 0) {
                sendEmptyMessageDelayed(0, 1_000)
            }
        }
    }

    /**
     * The timer is also set to null because a cancelled `java.util.Timer` cannot be scheduled
     * again, so `startTimer` must build a new one.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.run {
            cancel()
            timer = null
        }
    }

    private var timer: Timer? = null

    /**
     * Cancelling first keeps a single polling timer alive. The task runs on the `Timer`'s own
     * background thread with no initial delay, every 30 ms.
     */
    private fun startTimer() {
        XLog.d(
            TAG,
            "startTimer() called rule.showTimeStamp：${rule.showTimeStamp} rule.startTimeStamp:${rule.startTimeStamp}"
        )
        cancelTimer()
        timer = Timer()
        timer?.schedule(StartTimerTask(this), 0, 30)
    }

    override fun onScrubStart(position: Int) {
    }

    override fun onScrubMove(position: Int) {
    }

    /**
     * After a seek ends, the polling timer is restarted.
     */
    override fun onScrubStop(position: Int) {
        startTimer()
    }

    /**
     * Fixed type code that this view returns.
     */
    override fun getType(): Int {
        return 512
    }
}
