/*
 * Runs a roll-call interaction inside a live course video and decides what plays after it. onAdd
 * loads the roll-call rule, preloads the roll-call video and starts a 30 ms timer that polls the
 * main video position. When the position reaches the rule's timestamp, the question starts once.
 * showQuestion then plays the roll-call video, and the player callbacks route to next(). next()
 * either plays a follow-up ask video or returns to the main teacher, possibly seeking ahead to a
 * linked next question found in the background by parseNextQuestion.
 */
package com.ixtavan.syrabex.course.question.view.callroll

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.TYPE_ENUM
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionBaseRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.ReportQuestionStudyStatusInfo
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

/**
 * Roll-call question view; the fields below are shared between the polling timer, IO coroutines
 * and player callbacks.
 */
open class QLiveRollCallQuestionView : QBaseLiveInteractQuestionView {

    /**
     * Clock used for questionStartTime; the cast assumes the service manager returns this type for
     * that key.
     */
    private val mTimer: ITimerCheckAndSyncManager = ServiceManager.getInstance()
        .getService(
            ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager"
        ) as ITimerCheckAndSyncManager

    /**
     * Default rule is used only until onAdd replaces it with the cast regulation.
     */
    protected var rule: BaseRegulation.RLiveRollCall = BaseRegulation.RLiveRollCall()

    /**
     * Written from timer-launched coroutines after a main-thread read, so it is volatile for
     * cross-thread visibility.
     */
    @Volatile
    var currentPosition: Long = 0

    private var timer: Timer? = null

    private var hasTakenQuestion = false

    private var currentRecord: LiveCourseLiveRecordDto? = null

    private var isError = false

    /**
     * Main-video time of the linked next question, or 0 if there is none; it is filled in
     * asynchronously, so it may still be 0 when readyToMainTeacher runs.
     */
    internal var nextQuestionPostTime: Long = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    companion object {
        const val TAG = "QLiveRollCallQuestionView"
    }

    /**
     * rule must be assigned before startTimer, because preparePlayer and the timer window both
     * read rule.promptCallRoll and rule.timeStamp.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        rule = regulation as BaseRegulation.RLiveRollCall
        startTimer()
        parseNextQuestion()
    }

    /**
     * Looks up the next question on IO and links it only when its body names this question's id as
     * its roll-call id.
     */
    private fun parseNextQuestion() {
        lifecycleScope?.launch(Dispatchers.IO) {
            val nextQuestionV3 = this@QLiveRollCallQuestionView.qListener?.getNextQuestionV3(questionV3.questionId) ?: Question(-1)
            // Stays 0 if no body item matches; if several match, the last one wins.
            var rollCallId = 0
            nextQuestionV3.qBody.forEach {
                if (it.typeEnum == TYPE_ENUM.CALLROLLQUESTIONID.typeNameStr) {
                    rollCallId = it.content.toInt()
                }
            }
            XLog.d(TAG, "rollCallId $rollCallId")
            // For example, with this questionId 42 and a next question whose roll-call item holds
            // "42", nextQuestionPostTime becomes the first post time of that next question.
            if (nextQuestionV3.questionId != -1 && this@QLiveRollCallQuestionView.questionV3.questionId == rollCallId) {
                XLog.d(TAG, "进行关联的互动题 nextQuestion:" + nextQuestionV3)
                val postTimeByQuestion = QRegulationManager.getPostTimeByQuestion(nextQuestionV3)
                nextQuestionPostTime = postTimeByQuestion[0]
            }
        }
    }

    override fun showQuestion() {
        super.showQuestion()
        // Wall-clock start from the shared timer service; setQuestionRecord only overwrites this
        // when it is still 0 or less.
        questionStartTime = mTimer.getCurrentTime()
        XLog.d(TAG, "showQuestion $currentState")
        currentState = 1
        readyToRollCall()
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    override fun onRollCallPlayerError(
        videoId: String, liveError: LivePlayerErrorInfo
    ) {
        XLog.d(
            TAG, "onRollCallPlayerError -> url = ${videoId},errorMsg=${liveError.errorMsg}"
        )
        // Error -12305 in debug builds waits for the debug dialog's callback before moving on;
        // every other path calls next() at once.
        if (liveError.errorCode == -12305) {
            if (AppConfig.isDebug()) {
                MainScope().launch {
                    LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(context) {
                        next()
                    }.show()
                }
            } else {
                next()
            }
        } else {
            next()
        }

    }

    override fun onRollCallPlayerComplete() {
        XLog.d(TAG, "onRollCallPlayerComplete")
        // Marks the question with status 1 for the reporter before continuing.
        LiveCourseReporter.liveQuestionInfoMap[questionV3.questionId] =
            ReportQuestionStudyStatusInfo(
                1, questionV3
            )
        next()
    }

    override fun onAiStreamAvailable() {}

    override fun onTransferPlayerError() {}

    override fun onTransferPlayerComplete() {
        XLog.d(TAG, "onTransferPlayerComplete")
        next()
    }

    override fun onAiStreamComplete() {}

    override fun onInteractPlayerError(
        videoId: String, liveError: LivePlayerErrorInfo
    ) {
        XLog.d(TAG, "onInteractPlayerError")
        // An interaction-video failure takes the same route as completion, back to the main
        // teacher or to the linked question.
        readyToMainTeacher(null)
    }

    override fun onInteractPlayerComplete(videoId: String, quality: String) {
        XLog.d(TAG, "onInteractPlayerComplete")
        readyToMainTeacher(null)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // Stops the roll-call video and the polling timer so no late timer tick can start the
        // question after release.
        liveAction?.cancelRollcallVideo()
        cancelTimer()
    }

    /**
     * Shared continuation after the roll-call or transfer video ends: a non-empty ask video URL
     * means a follow-up ask video plays first.
     */
    internal fun next() {
        val hasTakeQuestion = checkHasTakeQuestion()
        XLog.d(TAG, "next hasTakeQuestion :$hasTakeQuestion")
        if (hasTakeQuestion) {
            readyToTakeQuestion()
        } else {
            //播放回主讲视频
            readyToMainTeacher(null)
        }
    }

    /**
     * Plays the roll-call prompt from seekTime and reports the video-start event with the course,
     * question name and video URL.
     */
    protected open fun readyToRollCall(seekTime: Long = 0) {
        if (AppConfig.isDebug()) {
        }
        XLog.d(TAG, "readyToRollCall -> seekTime=${seekTime}")
        liveAction?.playRollCallVideo(
            rule.promptCallRoll.vodId,
            rule.promptCallRoll.videoUrl,
            seekTime,
            rule.promptCallRoll.content,
            rule.questionId
        )
        VolcReportConstants.onEvent("yd_call_interaction_video_start")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_name", questionV3.qname).addParam(
                "video", rule.promptCallRoll.videoUrl
            ).report()
    }

    /**
     * Runs on Main; it prefers jumping to the linked next question and falls back to resuming the
     * main teacher video.
     */
    protected open fun readyToMainTeacher(record: LiveCourseLiveRecordDto?) {
        if (AppConfig.isDebug()) {
        }
        lifecycleScope?.launch(Dispatchers.Main) {
            XLog.d(TAG, "readyToMainTeacher -> record=${Gson().toJson(record)}")
            // Both an ask video and a linked post time are needed before a seek is tried.
            if (checkHasTakeQuestion() && nextQuestionPostTime > 0) {
                //如果有互动题 试着去播放
                val lastInteractCue = readyToInteractNextQuestion()
                // false means the linked time lies before this roll call, so the main teacher
                // video resumes instead.
                if (!lastInteractCue) {//进行容错处理
                    XLog.d(TAG, "关联的题目时间戳异常，回主讲")
                    realChangeToMainTeacher(record)
                }
                return@launch
            }
            realChangeToMainTeacher(record)
        }
    }

    /**
     * Resumes the main teacher video with the record, tells the listener the question finished
     * with state 3, and reports completion.
     */
    internal suspend fun realChangeToMainTeacher(
        record: LiveCourseLiveRecordDto?
    ) {
        liveAction?.playMainTeacherVideo(record)
        qListener?.onQuestionFinished(
            rule.questionId, rule.qTypeId, 3, ""
        )
        VolcReportConstants.onEvent("yd_call_interaction_video_complete")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_name", questionV3.qname).addParam(
                "video", rule.promptCallRoll.videoUrl
            ).report()
    }

    /**
     * Example: timeStamp 60000 and nextQuestionPostTime 120000 seek the main video to 120000 and
     * return true; a post time of 50000 returns false without seeking or finishing the question.
     */
    internal suspend fun readyToInteractNextQuestion(): Boolean {
        //检查题目时间戳是否正常，如果不正常，回主讲
        var seekTime = nextQuestionPostTime
        XLog.d(TAG, "readyToInteractNextQuestion -> seekTime=${seekTime}" + " rule.timeStamp:" + rule.timeStamp)
        if (seekTime < rule.timeStamp) {
            return false
        }
        liveAction?.seekMainTeacherVideo(seekTime)
        qListener?.onQuestionFinished(
            rule.questionId, rule.qTypeId, 3, ""
        )
        VolcReportConstants.onEvent("yd_call_interaction_video_complete")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_name", questionV3.qname).addParam(
                "video", rule.promptCallRoll.videoUrl
            ).report()
        return true
    }

    private fun readyToTakeQuestion() {
        // Plays the ask video at rule.qAskVideoUrl with an empty first argument.
        liveAction?.playOfflineAIVideo(
            "", rule.qAskVideoUrl
        )
    }

    /**
     * When true, the interaction report in startTimer is skipped.
     */
    open val isPlayBack: Boolean
        get() = false

    /**
     * The ask-video URL alone decides whether a follow-up ask step exists.
     */
    internal fun checkHasTakeQuestion(): Boolean {
        return rule.qAskVideoUrl.isNotEmpty()
    }

    override fun changeQuestionState(type: Int) {
        // The stack trace is logged to show the caller; every type value sends the same message
        // 10010.
        XLog.d(TAG, "changeQuestionState $type ${Throwable().stackTraceToString()}")
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun getType(): Int {
        return 516
    }

    private fun preparePlayer() {
        XLog.d(TAG, "preparePlayer")
        liveAction?.preparedRollCallVideo(
            rule.promptCallRoll.vodId,
            rule.promptCallRoll.videoUrl,
            0,
            rule.promptCallRoll.content,
            rule.questionId
        )
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        // The start time stored is the rule's video timestamp, not the wall-clock
        // questionStartTime.
        var questionRecord  = LiveCourseLiveRecordDto()
        val questionBaseRecordDto = LiveCourseQuestionBaseRecordDto()
        questionBaseRecordDto.questionStartTime = this.rule.timeStamp
        questionRecord.questionId = questionV3.questionId
        questionRecord.setQuestionRecord(questionBaseRecordDto)
        return questionRecord
    }

    private var questionStartTime = 0L

    /**
     * Restores state from a live record: it either waits for the timestamp or starts the roll call
     * right away.
     */
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        this.currentRecord = record

        val questionRecord =
            record.getQuestionRecord(rule.qTypeId) as? LiveCourseQuestionBaseRecordDto
        // This local shadows the field; the record's value only fills a field that is still 0 or
        // less.
        var questionStartTime = questionRecord?.questionStartTime ?: 0L
        if (this.questionStartTime <= 0) {
            this.questionStartTime = questionStartTime
        }

        // Example: with timeStamp 60000, liveTime 59900 restarts polling, while liveTime 59950
        // pauses the main video and plays the roll call from 0.
        if (liveTime <= rule.timeStamp - 100) {
            //等待时间到来
            startTimer()
            return
        }
        // diffTIme is only logged.
        val diffTIme = mTimer.getCurrentTime() - this.questionStartTime
        XLog.d(
            TAG,
            "setQuestionRecord -> eventType=${record.eventType},liveStatus=${record.liveStatus},liveTime=${record.liveTime},diffTIme=$diffTIme"
        )
        liveAction?.pauseMainTeacherVideo()
        readyToRollCall(0)
    }

    /**
     * Cancelling discards the whole Timer; setting it to null lets startTimer create a fresh one.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * 轮询播放位置，到达题目时间戳时开始题目
     */
    protected fun startTimer() {
        // The player is prepared first; cancelTimer then ensures only one polling timer exists at
        // a time.
        preparePlayer()
        this.cancelTimer()
        // The timestamp is captured once, so later changes to rule do not move this timer's
        // window.
        val startTimeStamp = rule.timeStamp
        XLog.d(TAG, "startTimer() called startTimeStamp: $startTimeStamp")
        this.timer = Timer()
        // Runs at once, then every 30 ms, on the Timer thread; each tick launches a coroutine that
        // reads the position on Main.
        this.timer?.schedule(object : TimerTask() {
            override fun run() {
                val timerTask = this
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0
                    }
                    // Strict ±100 window: with startTimeStamp 60000, positions 59901 to 60099
                    // match, while 59900 and 60100 do not.
                    if (currentPosition < startTimeStamp + 100 && currentPosition > startTimeStamp - 100) {
                        XLog.d(
                            TAG,
                            "currentPosition=${currentPosition},rule.timeStamp: $startTimeStamp"
                        )
                        timerTask.cancel()
                        // Ticks can overlap before cancel takes effect, so the compare-and-set
                        // lets only the first match start the question and report it.
                        if (isFirstStart.compareAndSet(false, true)) {
                            changeQuestionState(1)
                            doWhenStartQuestion()
                            //questionV3不在视频回放时上报
                            if (!isPlayBack) {
                                CourseDataRepo.instance.interactQuestionReport(
                                    qListener?.getCourseInfoDto()?.courseTableId ?: 0,
                                    qListener?.getCourseInfoDto()?.courseId ?: 0,
                                    sessionV3.sessionId,
                                    questionV3.questionId,
                                    qListener?.getCourseInfoDto()?.roomId ?: "",
                                    requestId
                                )
                            }
                        }
                    }
                }
            }
        }, 0, 30)
    }

    /**
     * 具体开始题目时做的事，在startTimer()中调用
     */
    open fun doWhenStartQuestion() {}
}
