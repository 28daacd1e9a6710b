/*
 * Drives the interactive questions of a live course against the teacher's playback position.
 * findAndShowNextQuestion asks the data wrapper for the next question at a given time, builds and
 * attaches its view, and shows it at once if the time falls inside the question's window.
 * Otherwise it resumes the teacher stream and hands the window to the show timer, which later
 * calls back either to show the question or to search again. When a question finishes, the view
 * calls back through QuestionListener; the scheduler settles stones and reports, then starts the
 * next search. Shared state: the current view, the monitor job, the paused flag and the active
 * flag.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.callroll.NextQuestionSeekTime
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import kotlin.math.max

/**
 * 在线直播的Scheduler，负责根据直播时间查找下一题，
 * 并在题目的时间窗口内显示对应的QuestionView，
 * 未命中窗口时恢复主讲视频并等待出题时间。
 */
abstract class BaseLiveCourseQuestionScheduler(
    context: Context,
    viewHolder: ILiveCourseViewHolder,
    iLiveCourse: ILiveCourse,
    lifecycleScope: LifecycleCoroutineScope,
) : QuestionListener {

    /**
     * Gates the scheduler. While false, the teacher position reads as -999, no question window can
     * be hit, and the delayed playback monitor reports nothing.
     */
    protected var isActive: Boolean = false

    /**
     * 当前是否正在进行互动题
     */
    protected var isInteracting: Boolean = false
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    protected val TAG: String = this::class.java.simpleName
    protected val mContext: Context = context
    protected val mViewHolder: ILiveCourseViewHolder = viewHolder
    protected val mILiveCourse: ILiveCourse = iLiveCourse
    protected val mLifecycleScope: LifecycleCoroutineScope = lifecycleScope
    /**
     * initShowTimer runs during base-class construction, before any subclass property is
     * initialised. Overrides must therefore not read subclass state.
     */
    private val mShowTimer: ILiveCourseQuestionSchedulerShowTimer = initShowTimer()

    protected var mCurrentQuestionView: BaseQuestionView? = null

    val currentQuestionView: BaseQuestionView?
        get() = mCurrentQuestionView

    /**
     * Delayed check that the main player resumed after a question. It is cancelled by every new
     * search, by the timer's show callback, by pause and by stop.
     */
    private var startCheckJob: Job? = null
    /**
     * Checked at the start of each search coroutine. A search that was queued before a pause does
     * nothing once it runs.
     */
    private var isPaused = false
    /**
     * Pending delayed board detach. Only an immediate removal cancels it.
     */
    private var removeBoardJob: Job? = null
    /**
     * With no board container this does nothing. Adding attaches the view to the board. Removing
     * either clears the whole container at once, cancelling any pending detach, or detaches this
     * view after its own delay, running the delay in the lifecycle scope.
     */
    private fun addOrRemoveInteractBoard(
        isAdd: Boolean,
        questionView: QBaseLiveInteractQuestionView,
        removeRightNow: Boolean
    ) {
        val boardContainer = mViewHolder.interactBoardContainer ?: return
        if (isAdd) {
            XLog.d(TAG, "addInteractBoard")
            questionView.attachedToBoardContainer(boardContainer, mViewHolder)
        } else {
            val delayTime = questionView.interactBoardDetachDelayTime
            XLog.d(TAG, "removeInteractBoard removeNow: $removeRightNow delayTime: $delayTime")
            if (removeRightNow) {
                removeBoardJob?.cancel()
                boardContainer.removeAllViews()
            } else {
                if (delayTime <= 0) {
                    questionView.detachedFromBoardContainer(boardContainer)
                } else {
                    removeBoardJob = mLifecycleScope.launch {
                        delay(delayTime)
                        questionView.detachedFromBoardContainer(boardContainer)
                    }
                }
            }
        }
    }

    /**
     * -999 stands for "no position". Because window starts are clamped to at least 0, it can never
     * fall inside a question window.
     */
    private fun getTeacherCurrentPosition(): Long {
        return if (isActive) InnerGetTeacherCurrentPosition() else -999L
    }

    /**
     * Order matters: the view is told first, then the monitor is cancelled. Stashed stones are
     * then popped and discarded, the timer is paused, and further searches are blocked.
     */
    open fun onActivityPause() {
        mCurrentQuestionView?.onActivityPause()
        cancelMonitorJob()
        mILiveCourse.getDataWrapper().popAllStone();
        mShowTimer.pauseTimer()
        pauseFind(true)
    }

    /**
     * Only lifts the search block. It neither restarts the show timer nor starts a search itself.
     */
    open fun onActivityResume() {
        mCurrentQuestionView?.onActivityResume()
        pauseFind(false)
    }

    fun onActivityStart() {
        mCurrentQuestionView?.onActivityStart()
    }

    fun onActivityStop() {
        mCurrentQuestionView?.onActivityStop()
    }

    fun onActivityDestroy() {
        mCurrentQuestionView?.onActivityDestroy()
        mShowTimer.release()
    }

    /**
     * The start time is trusted, so the timer gets -1 instead of a mock time, and no previous
     * question is monitored.
     */
    open fun start(startTime: Long): Unit {
        findAndShowNextQuestion(startTime, true, null)
    }

    /**
     * Anonymous timer whose clock is the gated teacher position, so an inactive scheduler feeds it
     * -999.
     */
    open fun initShowTimer(): ILiveCourseQuestionSchedulerShowTimer {
        return object : LiveCourseQuestionSchedulerShowTimer() {
            override fun getCurrentPosition(): Long {
                return getTeacherCurrentPosition()
            }
        }
    }

    internal fun cancelMonitorJob() {
        startCheckJob?.cancel()
        startCheckJob = null
    }

    /**
     * removeQuestionView(true) releases the view and clears the interact board immediately,
     * dropping any delayed detach.
     */
    fun stop() {
        cancelMonitorJob()
        removeQuestionView(true)
        mCurrentQuestionView?.releaseQuestion()
        mShowTimer.pauseTimer()
    }

    /**
     * A non-negative startTime is used as the live time; a negative one falls back to the teacher
     * position. trustStartTime chooses whether the timer gets -1 or the time returned by next().
     * prevQuestion, when given, gets a playback monitor.
     */
    internal fun findAndShowNextQuestion(
        startTime: Long,
        trustStartTime: Boolean,
        prevQuestion: Question?
    ) {
        // Any monitor from the previous question is dropped before the new search, even when that
        // search returns early because it is paused.
        cancelMonitorJob()
        MainScope().launch {
            if (isPaused) {
                return@launch
            }
            var liveTime: Long = if (startTime >= 0) {
                startTime
            } else {
                getTeacherCurrentPosition()
            }
            XLog.d(TAG, "findAndShowNextQuestion -> liveTime=${liveTime}")
            // Non-forced removal, so an interact board may stay up for its detach delay while the
            // next view is being prepared.
            removeQuestionView(false)
            // Returns the next question, or null, together with a time that is passed to the timer
            // only when the start time is not trusted.
            val (question, time) = mILiveCourse.getDataWrapper().next(liveTime)
            if (question != null) {
                //有题，
                mCurrentQuestionView = createQuestionView(question)
                addQuestionView()
                mCurrentQuestionView?.onPrepare()
                //判断当前时间是否在该question的执行时间窗口内
                val questionStartTime = mILiveCourse.getDataWrapper().getStartTime(question.questionId)
                val questionEndTime = mILiveCourse.getDataWrapper().getEndTime(question.questionId)
                // The window opens 100 ms early but not below 0. A missing end (-1), or an end
                // equal to the start, gives a 1200 ms window. Example: start 5000 and end -1 give
                // the window [4900, 6200). Start 50 and end 900 give [0, 900).
                val windowStartTime = max(0L, questionStartTime - 100L)
                val windowEndTime = if (questionEndTime == -1L || questionEndTime == questionStartTime) {
                    questionStartTime + 1200
                } else {
                    questionEndTime
                }
                XLog.d(TAG, "findAndShowNextQuestion -> liveTime=${liveTime}，questionStartTime=${questionStartTime},questionEndTime=${questionEndTime},windowStartTime=${windowStartTime},windowEndTime=${windowEndTime}")

                if (!isActive) {
                    //未激活时用特定值，不命中窗口
                    liveTime = -999
                }
                // The end is exclusive. With the window above, a live time of 6200 misses and
                // falls through to the timer.
                if (liveTime >= windowStartTime && liveTime < windowEndTime) {
                    //在这里判断出来需要立刻显示
                    XLog.d(TAG, "findAndShowNextQuestion -> 命中窗口")
                    mCurrentQuestionView?.showQuestion()
                    val stopVideoPos =
                        mCurrentQuestionView?.getQuestionRegulation()?.stopVideoPos ?: -1L
                    // -1 is passed when the view or its regulation gives no stop position.
                    checkAndStopMainPlayer(stopVideoPos)
                } else {
                    XLog.d(TAG, "findAndShowNextQuestion -> 未命中窗口")
                    //要放流
                    startMainTeacherFromQuestion()
                    prevQuestion?.let {
                        scheduleMonitorJob(this, it)
                    }
                    val mockTime = if (trustStartTime) -1L else time
                    mShowTimer.startTimer(
                        mockTime,
                        windowStartTime,
                        windowEndTime,
                        object : LiveCourseQuestionSchedulerShowTimer.TimerListener {
                            override fun questionTimeOut(currentTime: Long) {
                                XLog.d(
                                    TAG,
                                    "findAndShowNextQuestion -> looper出题时间超时了"
                                )
                                VolcReportConstants.onEvent("too_large_playback_position")
                                    .report()
                                // Searches again from the timer's time, now untrusted and without
                                // a previous question to monitor.
                                findAndShowNextQuestion(currentTime, false, null)
                            }

                            override fun showQuestion() {
                                // The question is now showing, so the pending playback monitor
                                // must not report.
                                cancelMonitorJob()
                                MainScope().launch {
                                    XLog.d(
                                        TAG,
                                        "findAndShowNextQuestion -> looper命中了出题时间"
                                    )
                                    mCurrentQuestionView?.showQuestion()
                                    val stopVideoPos =
                                        mCurrentQuestionView?.getQuestionRegulation()?.stopVideoPos
                                            ?: -1L
                                    checkAndStopMainPlayer(stopVideoPos)
                                }
                            }
                        })
                }
            } else {
                //无题，继续等
                startMainTeacherFromQuestion()
                prevQuestion?.let {
                    scheduleMonitorJob(this, it)
                }
                val mockTime = if (trustStartTime) -1L else time
                mShowTimer.startTimer(
                    mockTime,
                    Long.MAX_VALUE,
                    Long.MAX_VALUE,
                    object : LiveCourseQuestionSchedulerShowTimer.TimerListener {
                        override fun showQuestion() {
                            //do nothing
                        }

                        override fun questionTimeOut(currentTime: Long) {
                            XLog.d(
                                TAG,
                                "findAndShowNextQuestion -> looper突然跳变到之前的时间戳，重新找题"
                            )
                            findAndShowNextQuestion(currentTime, false, null)
                        }
                    })
            }
        }
    }

    /**
     * The job is launched in the caller's coroutine scope and stored so cancelMonitorJob can stop
     * it. After 3 s, if the scheduler is still active and the main player is not playing, it
     * reports an exception for the previous question.
     */
    private fun scheduleMonitorJob(scope: CoroutineScope, prevQuestion: Question) {
        startCheckJob = scope.launch {
            delay(3000L)
            if (isActive) {
                val isPlaying = checkMainPlayerIsPlaying()
                if (!isPlaying) {
                    getReporter()?.monitorQuestionException(
                        100000,
                        "0",
                        "",
                        prevQuestion.questionId,
                        prevQuestion.qTypeId,
                        emptyMap()
                    )
                }
            }
        }
    }

    /**
     * Called only while active; inactive reads return -999 instead.
     */
    abstract fun InnerGetTeacherCurrentPosition(): Long


    abstract fun stopPushUserStream(qType: Int)

    abstract fun startMainTeacherFromQuestion()

    /**
     * 判断主播放器是否在播放
     */
    abstract fun checkMainPlayerIsPlaying(): Boolean

    /**
     * Receives the view's stop position, or -1 when the view or its regulation does not supply
     * one.
     */
    abstract fun checkAndStopMainPlayer(stopVideoPos: Long);


    /**
     * 在主线程把当前题目的View加入题目容器
     */
    protected open fun addQuestionView() {
        // Posted to the main dispatcher, so the attach happens after the caller's current
        // main-thread work.
        MainScope().launch {
            mViewHolder.questionContainer.isClickable = false
            mCurrentQuestionView?.let {
                // Checked first because addView fails for a view that already has a parent.
                if (mViewHolder.questionContainer.indexOfChild(it) == -1) {
                    mViewHolder.questionContainer.addView(it)
                }
                if (it is QBaseLiveInteractQuestionView) {
                    addOrRemoveInteractBoard(true, it, false)
                }
            }
        }
    }

    /**
     * 释放并移除当前题目的View
     */
    open fun removeQuestionView(forceRemoveNow: Boolean) {
        // Releases, detaches the board and clears the live action before dropping the reference.
        // After this the scheduler holds no current view.
        mCurrentQuestionView?.releaseQuestion()
        mViewHolder.questionContainer.removeView(mCurrentQuestionView)
        if (mCurrentQuestionView is QBaseLiveInteractQuestionView) {
            addOrRemoveInteractBoard(
                false,
                mCurrentQuestionView as QBaseLiveInteractQuestionView,
                forceRemoveNow
            )
        }
        if(mCurrentQuestionView is QBaseLiveQuestion){
            (mCurrentQuestionView as QBaseLiveQuestion).setLiveAction(null)
        }
       
        mCurrentQuestionView = null
    }

    protected open fun createQuestionView(question: Question): BaseQuestionView {
        // The view class comes from the factory by qTypeId. It gets the lifecycle scope and uses
        // this scheduler as its listener.
        XLog.d(TAG, "createQuestionView -> qTypeId=${question.qTypeId},questionId=${question.questionId}")
        val baseQuestionView =
            QuestionFactroyJava.getInstance().getBaseQuestionView(mContext, question.qTypeId)
        XLog.d(TAG, "createQuestionView -> 1")
        baseQuestionView.setActLifecycleScope(mLifecycleScope)
        baseQuestionView.setQuestionListener(this)
        // currentSession is force-unwrapped, so creating a view without a current session throws.
        baseQuestionView.initWithSessionAndQuestionV3(
            mILiveCourse.getDataWrapper().currentSession!!,
            question
        )
        val serverQuestion =
            mILiveCourse.getDataWrapper().liveCourseInfoDto.getQuestionById(question.questionId)
        val questionRegulation = baseQuestionView.getQuestionRegulation()
        // Server-side settings for this question are merged into the view's regulation only when
        // the regulation supports merging. A question the server does not know is left unchanged.
        if (questionRegulation is ILiveCourseInteractDtoMerge) {
            serverQuestion?.mergeTo(questionRegulation)
        }
        val interactQuestionView: QBaseLiveInteractQuestionView? =
            (baseQuestionView as? QBaseLiveInteractQuestionView)
        // Interact views report board state to the word-board root view.
        interactQuestionView?.let { view ->
            view.setBoardStatusListener(mViewHolder.interactWordBoardRootView)
        }
        return baseQuestionView
    }

    /**
     * 留给 Question 使用的 Back
     */
    override fun back() {
        // Reuses the back button's click handler on the UI thread, so a question's back behaves
        // like the user pressing back.
        ThreadUtils.runOnUiThreadImmediately {
            mViewHolder.backButton.performClick()
        }
    }

    /**
     * Like the other plain overrides below, this forwards to the QuestionListener default
     * unchanged.
     */
    override fun setRootViewBg(drawable: Drawable) {
        super.setRootViewBg(drawable)
    }

    override fun setRootViewBg(bg: Int) {
        super.setRootViewBg(bg)
    }

    override fun setRootViewBgWithColor(color: Int) {
        super.setRootViewBgWithColor(color)
    }

    /**
     * These course properties are read live from the data wrapper on each access.
     */
    override val courseId: Int
        get() = mILiveCourse.getDataWrapper().courseId

    override fun getVideoMode(): Int {
        return mILiveCourse.getDataWrapper().videoMode
    }

    override val courseInfoDto: CourseInfoDto
        get() = mILiveCourse.getDataWrapper().courseInfoDto

    override val liveInfoDto: LiveCourseInfoDto?
        get() = mILiveCourse.getDataWrapper().liveCourseInfoDto

    /**
     * 提前展示 Lottie 动画。
     */
    override fun showMagicStoneLottieOnly(
        selectErrorNumber: Int,
        withBackground: Boolean
    ) {
        // The stack-trace log records which caller triggered the early animation.
        super.showMagicStoneLottieOnly(selectErrorNumber, withBackground)
        XLog.d(
            TAG,
            "showMagicStoneLottieOnly -> from=${Throwable().stackTraceToString()}"
        )
        XLog.d(
            TAG,
            "showMagicStoneLottieOnly -> selectErrorNumber=${selectErrorNumber}"
        )
        // Stones are 3 minus the errors. Example: 1 error gives 2. As in realShowMagicActiveLottie,
        // at least one stone is awarded.
        val stashStoneNum = (3 - selectErrorNumber).coerceAtLeast(1)
        // With a chained question next, the stones are held until the chain ends. Otherwise
        // everything stashed is popped and shown with this award. Example: 2 stashed and 1 error
        // give 2 + 2 = 4.
        val hasChain = mILiveCourse.getDataWrapper().nextIsChain()
        if(hasChain){
            //判断selectErrorNumber->stashStone->下一题
            mILiveCourse.getDataWrapper().stashStone(stashStoneNum)
        }else{
            val stashedStoneNum = mILiveCourse.getDataWrapper().popAllStone()
            mViewHolder.encourageRootAnimeView?.showAnimeV3(
                stashedStoneNum + stashStoneNum,
                withBackground,
                null
            )
        }
        // Posts a debug event only when the log board setting is enabled.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            EventBus.getDefault().post(
                RecognizeResultEvent().apply
                {
                    externContent = "提前展示Lottie"
                })
        }
    }

    override suspend fun showTransferAnim() {
        super.showTransferAnim()
    }

    /**
     * 上报答题结果并展示金币动画
     */
    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStone: Boolean,
        withBackground: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        XLog.d(TAG, "showMagicStoneLottie -> from=${Throwable().stackTraceToString()}")
        XLog.d(TAG, "showMagicStoneLottie -> selectErrorNumber=${selectErrorNumber}")
        XLog.d(TAG, "showMagicStoneLottie -> score=${score}")
        XLog.d(TAG, "showMagicStoneLottie -> needChangeMagicStoneLottie=${needChangeMagicStone}")
        // Listeners left on the shared Lottie view by an earlier question are removed before the
        // new award.
        val lottieAnimationView: LottieAnimationView? = mViewHolder.activeLottieView
        lottieAnimationView?.removeAllAnimatorListeners()
        val currentQuestion = mILiveCourse.getDataWrapper().currentQuestion
        var questionType = currentQuestion?.qTypeId ?: 0
        XLog.d(TAG, "showMagicStoneLottie -> qTypeId=${questionType}")
        // The mapped final type, not the raw qTypeId, decides the stone behaviour.
        questionType = QuestionFactroyJava.getFinalQuestionType(questionType)
        XLog.d(TAG, "showMagicStoneLottie -> qTypeId=${questionType}")
        var needChangeMagicStoneLottie = needChangeMagicStone
        // Listed types keep the caller's flag. Every other type always awards stones.
        when (questionType) {
            -10000, 529, 514,
            515, 520,
            521, 526,
            527, 531,
            532, 538,
            539 -> {}

            else -> {
                needChangeMagicStoneLottie = true
            }
        }
        XLog.d(
            TAG,
            "showMagicStoneLottie -> needChangeMagicStoneLottie=${needChangeMagicStoneLottie}"
        )
        // The arguments follow realShowMagicActiveLottie's order, in which voiceInfo comes before
        // withBackground.
        realShowMagicActiveLottie(
            selectErrorNumber,
            voiceResult,
            voiceUrl,
            requestId,
            score,
            learnDuration,
            needChangeMagicStoneLottie,
            voiceInfo,
            withBackground,
            questionStatModel
        )
    }

    public override fun getRecoveryMode(): Int {
        return super.getRecoveryMode()
    }

    override fun needBackBtn(need: Boolean) {
        // Runs on the UI thread so it can be called from any thread. GONE also removes the button
        // from layout.
        ThreadUtils.runOnUiThreadImmediately {
            mViewHolder.backButton.visibility = if (need) View.VISIBLE else View.GONE
        }
    }

    override fun slientVideo(isSilent: Boolean) {
        super.slientVideo(isSilent)
    }

    override fun getVideoTalkContext(qId: Int, qType: Int): String {
        return super.getVideoTalkContext(qId, qType)
    }

    override fun generateVideoTalkContext(qId: Int, qType: Int, talkContextType: Int) {
        super.generateVideoTalkContext(qId, qType, talkContextType)
    }

    override fun clearVideoTalkContext(qId: Int, qType: Int) {
        super.clearVideoTalkContext(qId, qType)
    }

    /**
     * Switching off makes later searches miss every window and silences the playback monitor.
     */
    fun activate(active: Boolean) {
        this.isActive = active
    }

    /**
     * Looked up in the live course info held by the data wrapper.
     */
    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto? {
        XLog.d(TAG, "findPackageInfoById $id")
        return mILiveCourse.getDataWrapper().liveCourseInfoDto.getPackageInfoById(id)
    }

    override fun getNextQuestionV3(id: Int): Question {
        return mILiveCourse.getDataWrapper().findNextQuestionById(id)
    }

    /**
     * Only type IDs in the interact list set the flag. onQuestionFinished clears it for any
     * question.
     */
    override fun onQuestionStart(question: Question, session: Session) {
        if (QBaseLiveInteractQuestionView.interactQIDs.contains(question.qTypeId)) {
            isInteracting = true
        }
    }

    override fun onQuestionStart() {
        // The switch-question test view is hidden while a question runs, and shown again in
        // onQuestionFinished.
        if (ConfigConstants.configData.isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            XLog.d("LiveCourseTS", "hide switchQuestion view")
            mViewHolder.liveTestViewHolder?.showSwitchQuestionView(false)
        }
    }

    override fun onQuestionFinished(
        qId: Int,
        qType: Int,
        star: Int,
        data: Any?
    ) {
        isInteracting = false
        XLog.d(TAG, "onQuestionFinished -> questionId=${qId}")
        // The user stream is stopped and the wrapper updated before the next search, so the search
        // reads the wrapper's state after this question.
        stopPushUserStream(qType)
        mILiveCourse.getDataWrapper().onQuestionFinished(qId)
        // Any other data, including null, gives -1, so the search falls back to the teacher
        // position.
        val seekTime: Long = if (data is NextQuestionSeekTime) {
            data.seekTime
        } else -1L

        // The start time is trusted, and whatever the wrapper now reports as current becomes the
        // previous question for the playback monitor.
        findAndShowNextQuestion(seekTime, true, mILiveCourse.getDataWrapper().currentQuestion)
        if (ConfigConstants.configData.isTS) {
            XLog.d("LiveCourseTS", "show switchQuestion view")
            // Runs on IO, and failures are only logged, so clearing the record cannot disturb the
            // question flow.
            mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "clearRecord error :" + throwable.stackTraceToString())
            }) {
                XLog.d(TAG, "clearRecord")
                CourseDataRepo.instance.clearRecord(
                    mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                    mILiveCourse.getDataWrapper().courseId,
                    mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
                )
            }
        }
        if (ConfigConstants.configData.isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            mViewHolder.liveTestViewHolder?.showSwitchQuestionView(true)
        }
    }

    private fun realShowMagicActiveLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        withBackground: Boolean,
        questionStatModel: QuestionStatModel?
    ) {
        //上报互动题
        val currentQuestion = mILiveCourse.getDataWrapper().currentQuestion
        val currentLiveSession = mILiveCourse.getDataWrapper().currentSession
        if (currentQuestion != null && currentLiveSession != null) {
            questionReport(
                currentLiveSession.sessionId,
                UserConstants.userInfo.uid,
                currentQuestion.questionId,
                currentQuestion.qTypeId,
                3 - selectErrorNumber,
                voiceResult,
                voiceUrl,
                requestId,
                score,
                learnDuration,
                voiceInfo,
                questionStatModel
            )
        }
        //动画表现
        var seekTime: Long = -1L
        // Read once and used both for the stones and for choosing the seek time.
        val nextIsChain = mILiveCourse.getDataWrapper().nextIsChain()

        // With stones awarded: a chain stashes them, otherwise the stash is popped and shown with
        // this award. Without an award, only a non-empty stash is shown, and only when no chain
        // follows.
        if (needChangeMagicStoneLottie) {
            val stoneNum = (3 - selectErrorNumber).coerceAtLeast(1)
            if (nextIsChain) {
                XLog.d(TAG, "后面有级联题，暂存获得的金币数: $stoneNum，等级联题全部完成后再展示和上报")
                mILiveCourse.getDataWrapper().stashStone(stoneNum)
            } else {
                val stashStoneNum = mILiveCourse.getDataWrapper().popAllStone()
                XLog.d(TAG, "后面无被级联题，pop所有暂存的金币数: $stashStoneNum，加上自己的金币数: $stoneNum，一起进行展示和上报 -> showAnimeV3")
                mViewHolder.encourageRootAnimeView?.showAnimeV3(
                    stoneNum + stashStoneNum,
                    withBackground,
                    null
                )
            }
        } else {
            //后面无级联题，需要展示暂存的金币数
            if (!nextIsChain) {
                val stashStoneNum = mILiveCourse.getDataWrapper().popAllStone()
                XLog.d(TAG, "后面无级联题，pop所有暂存金币数，$stashStoneNum")
                if (stashStoneNum > 0) {
                    XLog.d(TAG, "stashed金币数 > 0, 进行展示并上报")
                    mViewHolder.encourageRootAnimeView?.showAnimeV3(
                        stashStoneNum,
                        withBackground,
                        null
                    )
                }
            }
        }
        // In a chain, a start time of 0 or less becomes -1, so the next search uses the teacher
        // position. Outside a chain, the expected finish time is used.
        if (nextIsChain) {
            //后面有级联题，取当前题目的开始时间作为seek时间，不合法时为-1
            currentQuestion?.let {
                seekTime = mILiveCourse.getDataWrapper().getStartTime(it.questionId)
                if (seekTime <= 0) {
                    seekTime = -1
                }
            }
        } else {
            //当前题目预期的结束时间
            currentQuestion?.let {
                seekTime = mILiveCourse.getDataWrapper().findExpectedFinishTime(it.questionId)
            }
        }
        // Re-read before finishing, then passed with star 3 and the seek time. onQuestionFinished
        // uses that time to start the next search.
        val currentQuestion1 = mILiveCourse.getDataWrapper().currentQuestion
        if (currentQuestion1 != null) {
            onQuestionFinished(currentQuestion1.questionId, currentQuestion1.qTypeId, 3, NextQuestionSeekTime(seekTime))
        }
    }

    fun questionIsShowing(): Boolean {
        // False when no view is current.
        return mCurrentQuestionView?.isShowing() ?: false
    }

    /**
     * 暂停或恢复查找下一题
     */
    fun pauseFind(pause: Boolean) {
        // Only blocks or unblocks future searches; a running timer is left untouched.
        isPaused = pause
    }

}
