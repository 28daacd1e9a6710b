/*
 * Abstract base view for live-course interactive questions. It ties one interaction together with
 * a generated request id and sends start, success and error records to the live action's local
 * video manager from coroutines on the main dispatcher. It marks a question finished in
 * LiveCourseReporter's shared map and then changes the question state. While a question is shown
 * it can run a 100 ms background timer that calls doWhenLoopInteract. createRequestId must run
 * before reportOnceIntraceStart or reportOnceIntraceError, because both copy the requestId field
 * when they are called; showQuestion starts the loop and releaseQuestion stops it.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.ReportQuestionStudyStatusInfo
import com.ixtavan.user.UserConstants
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @desc 互动课件基类
 *
 */
abstract class QBaseLiveInteractQuestionView : QBaseLiveQuestion {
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
     * The INTERACT_STATE_* constants are the values held by currentInteractState, from INIT (-1)
     * through AI_STREAM_PLAYING (4).
     */
    companion object {
        const val TAG = "QBaseLiveInteractQuestionView"
        val interactQIDs = setOf(
            514,
            520,
            515,
            521,
            526,
            527,
            531
        )

        /**
         * 等待问答
         */
        val INTERACT_STATE_LISTENING = 0

        /**
         * 等待回复
         */
        val INTERACT_STATE_WAIT_FOR_REPLY_RESPONSE = 1

        /**
         * 正在播放视频
         */
        val INTERACT_STATE_VIDEO_PLAYING = 2

        /**
         * 等待ai流
         */
        val INTERACT_STATE_AI_STREAM_WAITING = 3

        /**
         * ai流开始
         */
        val INTERACT_STATE_AI_STREAM_PLAYING = 4

        /**
         * 初始化
         */
        val INTERACT_STATE_INIT = -1
    }

    /**
     * 请求id用于上报一次完整流程用于排序
     */
    var requestId = ""
        /**
         * Readable from anywhere, but only this class and its subclasses can replace it, normally
         * through createRequestId.
         */
        protected set

    /**
     * return String
     * 创建请求id并创建回放上报对象
     */
    protected fun createRequestId(): String {
        // The parts are joined with no separator, and a null listener value shows up as the text
        // "null". For example, userId 12, courseTableId 7, courseId 40, sessionId 5, questionId 9
        // and millis 1000 give "12740591000". The timestamp makes repeated calls for the same
        // question differ, unless they fall in the same millisecond.
        requestId =
            "${UserConstants.userInfo.userId}${qListener?.getCourseInfoDto()?.courseTableId}${qListener?.getCourseId()}${sessionV3.sessionId}${questionV3.questionId}${System.currentTimeMillis()}"
        // Replaces playBackModel, so the playback record always carries the id just made.
        createPlayBackModel(requestId)
        return requestId
    }

    /**
     * 回放model
     */
    protected var playBackModel = LiveCoursePlaybackInteractRecordDto()

    /**
     *return LiveCoursePlaybackInteractRecordDto
     * 创建回放上报对象
     */
    private fun createPlayBackModel(requestId: String): LiveCoursePlaybackInteractRecordDto {
        // A new object, so fields set during the previous interaction do not carry over.
        playBackModel = LiveCoursePlaybackInteractRecordDto()
        playBackModel.requestId = requestId
        return playBackModel
    }

    /**
     * 是否结束
     */
    protected var isFinished = false


    /**
     * Filled in onAdd from qListener.getReporter().
     */
    internal var reporter: LiveCourseReporter? = null

    /**
     * 互动流程结束
     * @param state 服务端规定的结束标准
     */
    protected fun correctFinished(state: Int = 9, count: Int = 1, condition: String = "") {
        XLog.d(TAG, "correctFinished ${javaClass.name}")
        XLog.d(TAG, "correctFinished $condition")
        val questionInfo =
            LiveCourseReporter.liveQuestionInfoMap[questionV3.questionId] as ReportQuestionStudyStatusInfo?
        if (questionInfo == null || questionInfo.count != 1) {
            // A new entry is written only when none exists or the stored count is not 1. An entry
            // already holding count 1 is kept, and an empty condition is stored as "前后台".
            LiveCourseReporter.liveQuestionInfoMap[questionV3.questionId] =
                ReportQuestionStudyStatusInfo(
                    count,
                    questionV3,
                    condition.ifEmpty { "前后台" }
                )
        }
        // Runs whether or not the map entry was replaced; the default 9 is passed when no state is
        // given.
        changeQuestionState(state)
    }

    /**
     *  完成动作
     */
    internal suspend fun correctFinishedOnce(model: LiveCoursePlaybackInteractRecordDto) {
        XLog.d(TAG, "correctFinishedOnce $model")
        // If liveAction or its manager is null, the stop call is skipped and nothing is reported.
        val manager = liveAction?.getILiveCourseLocalVideoActionManager()
        manager?.stopPushUserInteractStream(model)
    }

    protected fun reportOnceIntraceStart(rollCallQuestionId: Int = -1) {
        // 启动协程前记录当前请求id
        val tempRequestId = requestId
        // The body runs later on the main thread. Exceptions are only logged, and nothing runs if
        // lifecycleScope is null.
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(
                TAG,
                "reportOnceIntraceStart error${throwable.stackTraceToString()}"
            )
        }) {
            XLog.d(TAG, "reportOnceIntraceStart")
            // Missing course info falls back to -1 for ids and an empty string for roomId.
            val courseTableId: Int = qListener?.getCourseInfoDto()?.courseTableId ?: -1
            val questionId = questionV3.questionId
            val roomId = qListener?.getCourseInfoDto()?.roomId ?: ""
            val courseId = qListener?.getCourseId() ?: -1
            val videoTimeStamp = videoListener?.getCurrentPosition() ?: -1
            // Type 3 is the record sent when an interaction starts; success uses 4 and error uses
            // 5.
            val dto = LiveCoursePlaybackInteractRecordDto(
                requestId = tempRequestId,
                cTableId = courseTableId,
                questionId = questionId,
                mainPlayerTime = videoTimeStamp,
                roomId = roomId,
                courseId = courseId,
                mainTeacherUrl = sessionV3.sessionBody.teacherVideoUrl,
                coursewareUrl = sessionV3.sessionBody.coursewareVideoUrl,
                playbackReportType = 3,
                rollCallQuestionId = rollCallQuestionId
            )
            liveAction?.getILiveCourseLocalVideoActionManager()?.startPushUserInteractStream(
                dto
            )
        }
    }

    /**
     *
     * 单次为一个动作
     */
    internal open fun reportOnceIntrace(
        correct: Boolean,
        rollCallQuestionId: Int = -1,
        feedBackUrl: String? = "",
        feedbackType: Int = 1,
        listenerUrl: String? = "",
        listenerDuration: Long = -1,
        requestId: String,
        evaluatRequestId: String? = ""
    ) {
        // Unlike the start and error reports, this one takes requestId as a parameter instead of
        // reading the field.
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportOnceIntrace error${throwable.stackTraceToString()}")
        }) {
            XLog.d(TAG, "reportOnceIntrace $correct")
            // A wrong answer goes to reportOnceIntraceError. That method launches its own
            // coroutine and uses the requestId field and the shared evaluateRequestId, not the
            // arguments given here.
            if (!correct) {
                reportOnceIntraceError()
                return@launch
            }
            val courseTableId: Int = qListener?.getCourseInfoDto()?.courseTableId ?: -1
            val questionId = questionV3.questionId
            val roomId = qListener?.getCourseInfoDto()?.roomId ?: ""
            val courseId = qListener?.getCourseId() ?: -1
            val videoTimeStamp = videoListener?.getCurrentPosition() ?: -1
            // Read when the coroutine body runs, so it reflects the shared reporter state at that
            // moment.
            val userAudio = LiveCourseReporter.reportLiveInfo.userAudio
            val dto = LiveCoursePlaybackInteractRecordDto(
                requestId = requestId,
                cTableId = courseTableId,
                questionId = questionId,
                mainPlayerTime = videoTimeStamp,
                roomId = roomId,
                courseId = courseId,
                customerAudioUrl = userAudio,
                feedBackUrl = feedBackUrl ?: "",
                mainTeacherUrl = sessionV3.sessionBody.teacherVideoUrl,
                coursewareUrl = sessionV3.sessionBody.coursewareVideoUrl,
                listenUrl = listenerUrl ?: "",
                playbackReportType = 4,//成功
                feedbackType = feedbackType,
                listenDuration = listenerDuration,
                rollCallQuestionId = rollCallQuestionId,
                evaluateRequestId = evaluatRequestId ?: ""
            )
            correctFinishedOnce(dto)
        }
        // Runs right after the launch is scheduled, so it comes before the coroutine body. It runs
        // for both correct and wrong answers, and even when lifecycleScope is null.
        LiveCourseReporter.reportAllLiveInfo(LiveCourseReporter.reportLiveInfo)
    }

    /**
     *
     * 单次为一个动作
     */
    internal fun reportOnceIntraceError() {
        // 启动协程前记录当前请求id
        val tempRequestId = requestId
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportOnceIntrace error${throwable.stackTraceToString()}")
        }) {
            XLog.d(TAG, "reportOnceIntraceError")
            val courseTableId: Int = qListener?.getCourseInfoDto()?.courseTableId ?: -1
            val questionId = questionV3.questionId
            val roomId = qListener?.getCourseInfoDto()?.roomId ?: ""
            val courseId = qListener?.getCourseId() ?: -1
            val videoTimeStamp = videoListener?.getCurrentPosition() ?: -1
            val userAudio = LiveCourseReporter.reportLiveInfo.userAudio
            // evaluateRequestId comes from the shared LiveCourseReporter info, because this path
            // has no parameter for it.
            val dto = LiveCoursePlaybackInteractRecordDto(
                requestId = tempRequestId,
                cTableId = courseTableId,
                questionId = questionId,
                mainPlayerTime = videoTimeStamp,
                roomId = roomId,
                courseId = courseId,
                customerAudioUrl = userAudio,
                mainTeacherUrl = sessionV3.sessionBody.teacherVideoUrl,
                coursewareUrl = sessionV3.sessionBody.coursewareVideoUrl,
                playbackReportType = 5,//错误
                evaluateRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
            correctFinishedOnce(dto)
        }
    }

    /**
     * 如果需要加载timer预加载请重写该方法
     */
    /**
     * Moves a multi-step interaction on to its next step; questions with steps override it.
     */
    open fun showQuestionNextStep() {
    }

    /**
     * When false, showQuestion never starts the loop timer.
     */
    open fun needPreActive(): Boolean = false

    /**
     * 互动状态
     */
    protected var currentInteractState = INTERACT_STATE_INIT

    /**
     * 互动板
     */
    var interactBoard: View? = null

    /**
     * Called from initWithSessionAndQuestionV3; the result is stored in interactBoard, and null
     * means no board.
     */
    open fun initLiveInteractBoard(regulation: BaseRegulation): View? {
        return null
    }

    /**
     * Invoked on the Timer's own background thread every 100 ms, so overrides must not touch views
     * directly.
     */
    open fun doWhenLoopInteract() {

    }

    /**
     * 循环定时器
     */
    private var timer: Timer? = null

    /**
     * 是否正循环
     */
    @Volatile
    protected var loopInteracting = AtomicInteger(0)

    override fun onActivityPause() {
        super.onActivityPause()
        // Drops every pending callback and message on the question handler while the activity is
        // paused.
        questionHandler?.removeCallbacksAndMessages(null)
    }


    /**
     *  重写 onAdd 设置参数
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // isShowing returns this flag, so it reports false right after onAdd.
        isFirstStart.set(false)
        reporter = qListener?.getReporter()
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        // regulation must be set by the super call or earlier; a null value throws here.
        interactBoard = initLiveInteractBoard(regulation!!)
    }

    override fun showQuestion() {
        super.showQuestion()
        // The loop starts only after the base class has shown the question.
        loopForInteract()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // Resets the loop counter before the timer is cancelled.
        loopInteracting.set(0)
        cancelLoopInteractTimer()
    }

    /**
     * Null by default; subclasses that can describe their current state return a QuestionInfo.
     */
    open fun snapShot(): QuestionInfo? {
        return null
    }

    /**
     * 循环互动
     */
    private fun loopForInteract() {
        //初始化任务
        XLog.d(TAG, "loopForInteract ${needPreActive()}")
        if (needPreActive()) {
            startLoopInteractTimer()
        }
    }

    fun cancelLoopInteractTimer() {
        XLog.d(TAG, "cancelLoopInteractTimer() called")
        // Cancelling stops future runs; a run already in progress still finishes.
        timer?.cancel()
        timer = null
    }

    private fun startLoopInteractTimer() {
        // Cancelling first keeps repeated showQuestion calls from leaving two timers running.
        cancelLoopInteractTimer()
        XLog.d(TAG, "startLoopInteractTimer() called")
        timer = Timer()
        // First run is immediate, then every 100 ms with fixed delay, so a slow run pushes the
        // later ones back.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                doWhenLoopInteract()
            }
        }, 0, 100)
    }

    override fun isShowing(): Boolean {
        // Reports the isFirstStart flag rather than whether the view is on screen.
        return isFirstStart.get()
    }
}
