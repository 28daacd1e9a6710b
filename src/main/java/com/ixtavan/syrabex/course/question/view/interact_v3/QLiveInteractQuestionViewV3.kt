/*
 * Shows a live-course interactive question and sets its start time against the playing video.
 * After session and question setup, it builds ASR, reply, RTC and player helpers from the same
 * rule and hands them to a manager, which then receives every reset, start, resume, pause, release
 * and record call. When added, a Timer polls the video position and sends message 10010 once, when
 * the position comes close to the rule's post time. Restoring a record either rearms that timer or
 * restores the manager's state and jumps straight to a question state. The state shared across
 * these paths is currentState, isFirstStart, isFinished and timer.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.interact_v3.impl.QLiveInteractQuestionViewV3ASR
import com.ixtavan.syrabex.course.question.view.interact_v3.impl.QLiveInteractQuestionViewV3Player
import com.ixtavan.syrabex.course.question.view.interact_v3.impl.QLiveInteractQuestionViewV3RTC
import com.ixtavan.syrabex.course.question.view.interact_v3.impl.QLiveInteractQuestionViewV3Reply
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInterQuestionViewV3Player
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3ASR
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3RTC
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Reply
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveInteractV3RecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardStatusProvider
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view itself is passed twice into the manager's constructor, next to the helpers and
 * liveAction.
 */
class QLiveInteractQuestionViewV3 : QBaseLiveInteractQuestionView, LiveCourseRealStudentWordBoardStatusProvider, ILiveCourseReporter {
    /**
     * Stays null until initWithSessionAndQuestionV3 runs, so each call through it before then does
     * nothing.
     */
    private var mIQVideoTalkQuestionRootManager: IQLiveInteractQuestionViewV3Manager? = null
    
    override fun getType(): Int = 531
    
    private var mSession: Session? = null

    private var mASR: IQLiveInteractQuestionViewV3ASR? = null

    private var mReply: IQLiveInteractQuestionViewV3Reply? = null

    private var mRTC: IQLiveInteractQuestionViewV3RTC? = null

    private var mPlayer: IQLiveInterQuestionViewV3Player? = null

    /**
     * Must be set before initWithSessionAndQuestionV3, because initWithRule dereferences it with
     * !! for every helper.
     */
    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null

    override fun generateRequestId() = createRequestId()

    override fun reportInteractStart() {
        reportOnceIntraceStart()
    }

    /**
     * Writes the identifying fields into the shared LiveCourseReporter.reportLiveInfo. It then
     * reports using the reply, feedback, video, listen and evaluation values already held in that
     * object, plus this view's requestId, with -1 as the second argument.
     */
    override fun reportInteractEnd(correct: Boolean) {
        LiveCourseReporter.reportLiveInfo.userId = UserConstants.userInfo.userId
        LiveCourseReporter.reportLiveInfo.startTime = LiveCourseDataWrapper.liveStartTime
        LiveCourseReporter.reportLiveInfo.questionId = questionV3.questionId
        LiveCourseReporter.reportLiveInfo.questionName = questionV3.qname
        LiveCourseReporter.reportLiveInfo.courseId = qListener?.getCourseId() ?: 0
        LiveCourseReporter.reportLiveInfo.courseName = LiveCourseActivity.courseNameForReport

        reportOnceIntrace(
            correct, -1,
            LiveCourseReporter.reportLiveInfo.replyVideo, LiveCourseReporter.reportLiveInfo.feedbackType,
            LiveCourseReporter.reportLiveInfo.qtVideo, LiveCourseReporter.reportLiveInfo.listenDuration,
            requestId, LiveCourseReporter.reportLiveInfo.evaluateRequestId
        )
    }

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
     * super runs first so that regulation, questionV3 and sessionV3 are set before initWithRule
     * reads them. The cast throws if the regulation is not an RLiveInteractV3.
     */
    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        mSession = session
        initWithRule(regulation as BaseRegulation.RLiveInteractV3)
    }

    /**
     * Resets currentState to 0, so the next showQuestion treats the question as a fresh start.
     * Each !! throws if liveAction, boardStatusListener or the course info is missing at this
     * point.
     */
    private fun initWithRule(rule: BaseRegulation.RLiveInteractV3) {
        currentState = 0

        //创建各个功能实现类 , 并且通过管理类管理
        //ASR
        mASR = QLiveInteractQuestionViewV3ASR(
            liveAction!!, boardStatusListener!!,
            questionV3, sessionV3, rule
        )

        mReply = QLiveInteractQuestionViewV3Reply(
            liveAction!!, boardStatusListener!!,
            questionV3, sessionV3, rule, qListener?.getCourseInfoDto()!!
        )

        mRTC = QLiveInteractQuestionViewV3RTC(
            liveAction!!, boardStatusListener!!,
            questionV3, sessionV3, rule
        )

        mPlayer = QLiveInteractQuestionViewV3Player(
            liveAction!!, boardStatusListener!!,
            questionV3, sessionV3, rule
        )

        // Built last because it needs all four helpers to exist.
        mIQVideoTalkQuestionRootManager = QLiveInteractQuestionViewManager(
            mASR!!, mReply!!, mRTC!!,
            this, liveAction!!, mPlayer!!,rule, this
        )
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // startTimer cancels any earlier timer, so adding the view again never leaves two pollers
        // running.
        startTimer()
    }

    private var timer: Timer? = null
    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer ")
        val startTime = getStartTime()
        // With no post time (-1), message 10011 is sent at once and no timer is created.
        if (startTime == -1L) {
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        val currentTimer = Timer()
        timer = currentTimer
        // Polls the video position until it reaches the question's start time
        timer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    var currentPosition = 0L
                    // The video position is read on the main thread; the comparison that follows
                    // runs back in the launched coroutine.
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0
                    }
                    // The window is exclusive on both ends. For a start time of 5000, only
                    // positions from 4901 to 5099 match. If playback skips past the window between
                    // ticks, no message is sent and polling continues.
                    if (currentPosition > startTime - START_TIMER_MIN && currentPosition < startTime + START_TIMER_MAX) {
                        // Stops this repeating task and its timer. Coroutines already launched by
                        // earlier ticks can still reach the check below.
                        cancel()
                        currentTimer.cancel()
                        XLog.d(TAG, "isStart " + isFirstStart.get())
                        // compareAndSet lets only the first coroutine that passes the check send
                        // 10010, even when several overlap.
                        if (isFirstStart.compareAndSet(false, true)) {
                            XLog.d(TAG, "isStart2 " + isFirstStart.get())
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                }
            }
        }, 0, QUERY_VIDEO_TIME_DELAY)
    }


    /**
     * Does nothing when no timer exists. Nulling the field lets startTimer create a fresh one.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.apply {
            cancel()
            timer = null
        }
    }

    private fun getStartTime(): Long {
        return QRegulationManager.getPostTime(regulation)
    }

    override fun showQuestion() {
        super.showQuestion()
        // State 0 means a fresh run: the view is cleared, stage 1 is reported, and the manager is
        // reset. A restored non-zero state skips all of this, so the manager keeps its restored
        // data and is only started.
        if (currentState == 0) {
            cleanQuestion()
            reporter?.reportInteract(
                liveAction?.roomId ?: "", requestId, qListener?.getCourseId() ?: 0,
                sessionV3.sessionId, questionV3.questionId, 1,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
            mIQVideoTalkQuestionRootManager?.reset()
        }
        mIQVideoTalkQuestionRootManager?.start()
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val finishRecord = LiveCourseLiveRecordDto()
        finishRecord.questionId = questionV3.questionId
        val interactRecord =
            mIQVideoTalkQuestionRootManager?.getRecord() ?: LiveInteractV3RecordDto()
        interactRecord.questionStartTime = getStartTime()
        finishRecord.setQuestionRecord(interactRecord)
        return finishRecord
    }


    /**
     * Worked example with a start time of 5000: a liveTime of 4900 meets the 100 margin, so the
     * question rewinds to state 0 and waits for the timer again. A liveTime of 4950 takes the
     * restore branch instead.
     */
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        XLog.d(TAG, "setQuestionRecord -> liveTime = $liveTime,record = ${Gson().toJson(record)}")
        // Clearing isFinished lets finishQuestion run again after a restore.
        isFinished = false
        if (liveTime <= getStartTime() - 100) {
            XLog.d(TAG, "liveTime < getStartTime() $liveTime  ${getStartTime()}")
            isFirstStart.set(false)
            currentState = 0
            startTimer()
        } else {
            val interactRecord =
                record.getQuestionRecord(regulation?.qTypeId)
                        as? LiveInteractV3RecordDto


            // Restores the saved progress only when resuming is allowed and the stored record is
            // of the V3 type. Otherwise the question restarts from state 0.
            if (!record.reStartInteractiveWhenResume && interactRecord != null) {
                mIQVideoTalkQuestionRootManager?.setQuestionRecord(interactRecord)
                // Sends 10010 directly without waiting for the timer. isFirstStart is left
                // unchanged on this path.
                changeQuestionState(interactRecord.questionStatus)
            } else {
                changeQuestionState(0)
            }
        }
    }

    override fun changeQuestionState(state: Int) {
        currentState = state
        // This is the same message the start-time timer sends, so both paths lead to one place.
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun onActivityResume() {
        super.onActivityResume()
        mIQVideoTalkQuestionRootManager?.onResume()
        // Restarts interaction reporting only for a question that has started and not yet
        // finished, matching the error report sent on pause.
        if (!isFinished && isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        mIQVideoTalkQuestionRootManager?.onPause()
        // Leaving mid-question is reported as an error, and only after the question has started.
        if (!isFinished && isFirstStart.get()) {
            reportOnceIntraceError()
        }
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // Stops polling so that no tick sends a message after release.
        cancelTimer()
        mIQVideoTalkQuestionRootManager?.release()
    }

    fun finishQuestion(selectErrorNumber: Int, perfectEnd: Boolean, statModel: QuestionStatModel) {
        XLog.d(TAG, "finish question")
        // The isFinished guard makes repeat calls do nothing until setQuestionRecord clears it.
        if (isFinished) return
        isFinished = true
        this.lifecycleScope?.launch(Dispatchers.Main) {
            liveAction?.playMainTeacherVideo(null)
            // Stage 2 is always reported on finish, and stage 3 is added only when perfectEnd is
            // true.
            reporter?.reportInteract(
                liveAction?.roomId ?: "", requestId, qListener?.getCourseId() ?: 0,
                sessionV3.sessionId, questionV3.questionId, 2,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
            if (perfectEnd) {
                reporter?.reportInteract(
                    liveAction?.roomId ?: "", requestId, qListener?.getCourseId() ?: 0,
                    sessionV3.sessionId, questionV3.questionId, 3,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                )
            }
            qListener?.showMagicStoneLottie(
                selectErrorNumber,
                "",
                "",
                "",
                100,
                0,
                true,
                false,
                ArrayList(),
                statModel
            )
        }
    }

    companion object {
        private const val TAG = "QLiveInteractQuestionViewV3"
        /**
         * QUERY_VIDEO_TIME_DELAY is the Timer period in milliseconds. START_TIMER_MIN and
         * START_TIMER_MAX bound the match window below and above the start time, in the video
         * position's units.
         */
        private const val QUERY_VIDEO_TIME_DELAY: Long = 30
        private const val START_TIMER_MIN: Long = 100
        private const val START_TIMER_MAX: Long = 100
    }

}
