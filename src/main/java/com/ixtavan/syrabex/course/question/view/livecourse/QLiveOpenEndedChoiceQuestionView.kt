/*
 * Runs an open-ended choice question inside a live lesson: it builds a board of up to three
 * options from the rule, plays a listening video, waits for a pick or a timeout, plays the
 * feedback video for that choice and then hands playback back to the main teacher. Progress is
 * kept in currentState, which moves from 0 to 3, then to 26 after a pick or timeout; a restored
 * record at 7 first redraws the pick, then moves to 26. Every state change is posted to
 * questionHandler as message 10010, the same message a 30 ms position poll sends once the lesson
 * video reaches the question's post time. selectIndex, countDownTime and currentState are saved
 * into a record and read back when the lesson resumes.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveOpenEndedChoiceRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QLiveOpenEndedChoiceQuestionView : QBaseLiveInteractQuestionView, OpenEndedChoiceBoard.ActionListener {

    companion object {
        const val TAG = "QLiveOpenEndedQuestionView"
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Computed once on first access from regulation, so regulation must already be set. It also
     * fixes the window that both startTimer and setQuestionRecord compare against.
     */
    private val startTime: Long by lazy(LazyThreadSafetyMode.NONE) {
        QRegulationManager.getPostTime(regulation)
    }

    private var rLive: BaseRegulation.RLiveOpenEndedChoice? = null //规则
    private var board: OpenEndedChoiceBoard? = null

    private var timer: Timer? = null

    private var countDownTime: Int = 0

    /**
     * Feedback videos indexed by board position. Only options that have a URL are added, so a type
     * 1 rule with just a wrong video gives one entry at index 0.
     */
    private val videoUrls: ArrayList<String> = ArrayList()
    /**
     * -1 means nothing was chosen. It picks the no-selection feedback video and the second lottie
     * flag.
     */
    var selectIndex: Int = -1

    private fun reset() {
        // Defaults to 30 when no rule is loaded. onTick then overwrites it with the board's
        // remaining seconds.
        countDownTime = rLive?.totalDuration ?: 30
        selectIndex = -1
        cancelInteract()
    }

    override fun showQuestion() {
        super.showQuestion()
        when (currentState) {
            0 -> {
                cleanQuestion()
                reset()

                changeQuestionState(3)
            }
            3 -> {
                readyToListen(rLive?.listenVideoUrl ?: "")
                // Uses countDownTime, so a restored record resumes the countdown where it stopped
                // instead of starting over.
                board?.show(countDownTime)

            }
            7 -> {
                board?.showSelected(selectIndex)
                changeQuestionState(26)
            }
            26 -> {
                // A selectIndex with no matching entry in videoUrls makes getOrNull return null,
                // and the empty URL is passed on.
                playFeedbackVideo((if (selectIndex == -1) rLive?.noSelectVideo else videoUrls.getOrNull(selectIndex)) ?: "")
            }
            else -> {
                readyToMainTeacher()
            }
        }
    }

    protected open fun playFeedbackVideo(url: String) {
        XLog.d(TAG, "playFeedbackVideo: $url")
        liveAction?.playOfflineAIVideo("", url)
    }

    override fun onInteractPlayerError(url: String, errorType: LivePlayerErrorInfo) {
        XLog.d(TAG, "interact player error: $url ")
        // Player callbacks can arrive after the question has been hidden. They are dropped so they
        // don't move another question's flow.
        if (!isShowing()) {
            return
        }
        // Codes -12306 to -12309 are handed to the question listener. -12305 pauses behind a
        // dialog in debug builds only. Any other code ends the question and resumes the main
        // teacher.
        when (errorType.errorCode) {
            // resource errors are reported to the question listener
            -12309,
            -12308,
            -12307,
            -12306 -> {
                qListener?.onQuestionPlayerError(errorType)
            }
            -12305 -> {
                if (AppConfig.isDebug()) {
                    // MainScope puts the dialog on the main thread, since the callback thread
                    // isn't known here. onPlayerErrorContinue runs only when the dialog's action
                    // fires.
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(context) {
                            onPlayerErrorContinue()
                        }.show()
                    }
                } else {
                    onPlayerErrorContinue()
                }
            }
            else -> {
                onPlayerErrorContinue()
            }
        }
    }

    private fun onPlayerErrorContinue() {
        XLog.d(TAG, "onPlayerErrorContinue")
        readyToMainTeacher()
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d(TAG, "onInteractPlayerComplete")
        if (!isShowing()) {
            return
        }
        readyToMainTeacher()
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // Preloads the listening video as soon as the question is added. The poll is started so
        // the interaction begins when playback reaches startTime.
        liveAction?.preparedListenVideo("", rLive?.listenVideoUrl ?: "", 0L, "", questionV3.questionId)
        startTimer()
    }

    override fun initLiveInteractBoard(regulation: BaseRegulation): View {
        // Cleared so a second board build doesn't append to the previous options.
        videoUrls.clear()
        val rLive = regulation as BaseRegulation.RLiveOpenEndedChoice
        this.rLive = rLive
        val board = OpenEndedChoiceBoard(context)
        this.board = board
        // Type 1 builds tick and cross options from local icons. Type 2 builds A to C options from
        // local icons. Type 3 uses image URLs. An image-URL option is added only when both its
        // image and video are present, which keeps bg and videoUrls in the same order.
        when (rLive.selectType) {
            1 -> {
                val bg = ArrayList<Int>()
                if (!rLive.selectVideoCorrect.isNullOrBlank()) {
                    bg.add(if (RouterPath.IS_PAD == 1) R.mipmap.open_choice_item_check_pad else R.mipmap.open_choice_item_check)
                    videoUrls.add(rLive.selectVideoCorrect!!)
                }
                if (!rLive.selectVideoWrong.isNullOrBlank()) {
                    bg.add(if (RouterPath.IS_PAD == 1) R.mipmap.open_choice_item_cross_pad else R.mipmap.open_choice_item_cross)
                    videoUrls.add(rLive.selectVideoWrong!!)
                }
                board.setRes(bg)
            }
            2 -> {
                val bg = ArrayList<Int>()
                if (!rLive.selectVideoA.isNullOrBlank()) {
                    bg.add(if (RouterPath.IS_PAD == 1) R.mipmap.open_choice_item_a_pad else R.mipmap.open_choice_item_a)
                    videoUrls.add(rLive.selectVideoA!!)
                }
                if (!rLive.selectVideoB.isNullOrBlank()) {
                    bg.add(if (RouterPath.IS_PAD == 1) R.mipmap.open_choice_item_b_pad else R.mipmap.open_choice_item_b)
                    videoUrls.add(rLive.selectVideoB!!)
                }
                if (!rLive.selectVideoC.isNullOrBlank()) {
                    videoUrls.add(rLive.selectVideoC!!)
                    bg.add(if (RouterPath.IS_PAD == 1) R.mipmap.open_choice_item_c_pad else R.mipmap.open_choice_item_c)
                }
                board.setRes(bg)
            }
            3 -> {
                val bg = ArrayList<String>()
                if (!rLive.selectImage1.isNullOrBlank() && !rLive.selectVideo1.isNullOrBlank()) {
                    bg.add(rLive.selectImage1!!)
                    videoUrls.add(rLive.selectVideo1!!)
                }
                if (!rLive.selectImage2.isNullOrBlank() && !rLive.selectVideo2.isNullOrBlank()) {
                    bg.add(rLive.selectImage2!!)
                    videoUrls.add(rLive.selectVideo2!!)
                }
                if (!rLive.selectImage3.isNullOrBlank() && !rLive.selectVideo3.isNullOrBlank()) {
                    bg.add(rLive.selectImage3!!)
                    videoUrls.add(rLive.selectVideo3!!)
                }
                board.setUrls(bg)
            }
        }

        board.setListener(this)
        return board
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        // Resource paths are resolved before the base class reads the question.
        ResourceManager.parseQuestionResourceToAbsolutePath(question)
        super.initWithSessionAndQuestionV3(session, question)
        currentState = 0
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val res = LiveCourseLiveRecordDto()
        res.questionId = questionV3.questionId
        val recordDto = LiveOpenEndedChoiceRecordDto()
        recordDto.questionStartTime = startTime
        // Only 3 or 7 is saved. A record taken before any pick replays the listening step, and
        // anything later replays the selection and its feedback.
        recordDto.questionStatus = if (currentState == 0 || currentState == 3) 3 else 7
        recordDto.selectIndex = selectIndex
        recordDto.remainingTime = countDownTime
        res.setQuestionRecord(recordDto)
        return res
    }

    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        isFinished = false
        // Example: with startTime 5000, a liveTime of 4900 or less counts as before the question.
        // The board is reset and isFirstStart is cleared so the poll can start it again.
        if (liveTime <= startTime - 100) {
            XLog.d(TAG, "liveTime < getStartTime() $liveTime  $startTime")
            isFirstStart.set(false)
            currentState = 0
            board?.reset()
            startTimer()
        } else {
            val questionRecord: LiveOpenEndedChoiceRecordDto? = record.getQuestionRecord(rLive?.qTypeId) as? LiveOpenEndedChoiceRecordDto
            // The saved record is restored only when the resume doesn't ask for a restart.
            // Otherwise the flow starts again from state 0.
            if (!record.reStartInteractiveWhenResume && questionRecord != null) {
                countDownTime = questionRecord.remainingTime
                selectIndex = questionRecord.selectIndex
                changeQuestionState(questionRecord.questionStatus)
            } else {
                changeQuestionState(0)
            }
        }
    }

    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer ")
        timer = Timer()
        val startTime1 = startTime
        // With no post time there is nothing to wait for. Message 10011 is sent and no task is
        // scheduled.
        if (startTime1 == -1L) {
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    // The player position is read on the main thread, because the TimerTask runs
                    // on the Timer's own thread.
                    val currentPosition = withContext(Dispatchers.Main) {
                        videoListener?.getCurrentPosition() ?: 0L
                    }
                    // The match window is 100 either side of the post time. For a startTime of
                    // 5000 that is 4901 to 5099, so a 30 ms poll can't skip past it during normal
                    // playback.
                    if (currentPosition > (startTime1 - 100) && currentPosition < (startTime1 + 100)) {
                        cancel()
                        XLog.d(TAG, "isStart ${isFirstStart.get()}")
                        // compareAndSet lets only the first hit send 10010, even if several polls
                        // land in the window.
                        if (isFirstStart.compareAndSet(false, true)) {
                            XLog.d(TAG, "isStart2 ${isFirstStart.get()}")
                            //执行开始互动
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                }
            }
        }, 0, 30)
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }


    protected open fun readyToListen(url: String) {
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", url)
    }

    override fun changeQuestionState(state: Int) {
        // Builds a full stack trace on every transition just to log it.
        XLog.d(TAG, "changeQuestionState $state ${Throwable().stackTraceToString()}")
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    protected open suspend fun resumeMainTeacher() {
        liveAction?.playMainTeacherVideo(null)
    }

    protected open fun cancelInteract() {
        liveAction?.cancelInteractVideo()
    }

    override fun getType(): Int {
        return 529
    }

    private fun readyToMainTeacher() {
        // This guard runs the hide, resume and lottie step once. setQuestionRecord clears
        // isFinished so a restored question can finish again.
        if (isFinished) {
            return
        }
        isFinished = true
        board?.hide {
            lifecycleScope?.launch(Dispatchers.Main) {
                resumeMainTeacher()
                // 0 is passed when an option was picked and 1 on timeout. Which option was picked
                // makes no difference.
                val isRight = if (selectIndex != -1) 0 else 1
                qListener?.showMagicStoneLottie(isRight, "", "", "", 100, 0, true, false, ArrayList())

            }
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        board?.onPause()
        // Stops the interaction video so it doesn't keep playing while the activity is paused.
        cancelInteract()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        board?.release()
        cancelInteract()
        // Cancelling the timer ends the position poll. Without it the poll could still send 10010
        // after release.
        cancelTimer()
    }

    override fun onItemSelected(itemInd: Int) {
        selectIndex = itemInd

        // A pick jumps straight to feedback. The 7 state is reached only through a restored
        // record.
        changeQuestionState(26)
    }

    override fun onNoticeTimeElapsed() {
        // A timeout that fires after the question is hidden is ignored. Otherwise it would restart
        // feedback playback.
        if (!isShowing()) {
            return
        }
        selectIndex = -1
        changeQuestionState(26)
    }

    override fun onTick(sUntilFinished: Int) {
        XLog.d(TAG, "onTick: countDownTime: $sUntilFinished")
        // The remaining seconds are kept so that getQuestionRecord can save them.
        countDownTime = sUntilFinished
    }


}
