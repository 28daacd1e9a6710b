/*
 * Drives playback of a recorded live course by keeping the main teacher and courseware videos, the
 * question view laid over them, a progress looper and a user action manager in step with one
 * playing-or-paused status. Player controls, seeks, player state callbacks and question callbacks
 * all end in dispatchStatus, which uses the current progress to decide whether videos run or a
 * question takes over. In that case it seeks both videos to the slot start and builds the question
 * view. createQuestionView and removeQuestionView are the only paths that swap the shown question.
 * Each swap updates the container, the interact board, the looper and the data wrapper's current
 * question together. Activity lifecycle calls are forwarded to the question view, the players and
 * the view holder, and onDestroy releases them.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.aliyun.player.IPlayer
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.LivePlaybackPlayerManager
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.ILiveVolcInfoProvider
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestionPlayer
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.MainTeacherInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.ui.living.ILiveCoursePlayback
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.ILiveStatusChangeListener
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseQuestionDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackTimeSlotStatus
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as session action, live status listener, player controller listener and Volc info provider
 * at once. The collaborators are wired to it in init, so it must be built before any of them fires
 * a callback.
 */
class LiveCoursePlaybackManager(
    context: Context,
    viewHolder: ILiveCourseViewHolder,
    iLiveCourse: ILiveCoursePlayback,
    livePlayerManager: LivePlaybackPlayerManager,
    liveCourseLiveActionManager: ILivePlaybackAction,
    lifecycleScope: LifecycleCoroutineScope,
    liveCourseRecordManager: LiveCourseRecordManager
) :
    ISessionAction, ILiveStatusChangeListener, ILiveCoursePlayerListener, ILiveVolcInfoProvider {
    internal val TAG = "LiveCoursePlaybackManager"

    private val mTimer: ITimerCheckAndSyncManager = ServiceManager.getInstance()
        .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
    /**
     * Holds the playback status: refresh maps play to 10 and pause to 11, and the field starts at
     * 10. The started-state listener reads it to keep videos paused while it is 11.
     */
    internal var mLiveStatus: Int = 10

    internal val mContext: Context = context

    internal val mViewHolder: ILiveCourseViewHolder = viewHolder

    internal val mILiveCourse: ILiveCoursePlayback = iLiveCourse

    internal val mLivePlayerManager: LivePlaybackPlayerManager = livePlayerManager

    private val mActionManager: ILivePlaybackAction

    private val mUserActionManager: ILiveCoursePlaybackUserActionManager

    internal val mLiveCourseRecordManager: LiveCourseRecordManager = liveCourseRecordManager

    private val mReporter: LiveCourseReporter

    private val mLifecycleScope: LifecycleCoroutineScope

    /**
     * Supplies the current progress, main video position and duration when dispatchStatus and
     * onPlayStart are called without an explicit target. It is also told which playback question
     * is active.
     */
    private val mLiveCoursePlayerProgressLooper: LiveCoursePlaybackPlayerProgressLooper

    /**
     * Callbacks handed to every question view built in createQuestionView, so each question talks
     * back to this manager through this one object.
     */
    private val questionListener: QuestionListenerAdapter

    /**
     * The question view currently in the container, or null. It is replaced only through
     * createQuestionView and removeQuestionView so that container, board and looper stay
     * consistent.
     */
    private var questionView: BaseQuestionView? = null

    private val mMainPlayerStatusListener: IPlayer.OnStateChangedListener

    /**
     * Set to true in onResume and false in onPause.
     */
    private var isResume: Boolean = false

    private var mLiveCourseFeedbackDialog: AlertDialog? = null

    private var mLiveCourseLagDialog: BaseDialog? = null

    private var mscInitialize: Boolean = false

    init {
        mActionManager = liveCourseLiveActionManager
        // The user action manager is built before the progress looper because the looper takes it
        // as a constructor argument.
        mUserActionManager =
            LiveCoursePlaybackUserActionManager(
                mILiveCourse,
                liveCourseLiveActionManager,
                mViewHolder
            )
        // Lets the action manager push status changes into mLiveStatus through updateLiveStatus.
        liveCourseLiveActionManager.setLiveStatusChangeListener(this)

        val courseInfoDto = mILiveCourse.getDataWrapper().courseInfoDto

        // The reporter's name joins course name and type name with an underscore, for example
        // "Math" and "Live" give "Math_Live".
        mReporter = LiveCourseReporter(
            courseInfoDto.courseId,
            courseInfoDto.courseName.plus("_").plus(courseInfoDto.courseTypeName),
            this@LiveCoursePlaybackManager
        )
        mLifecycleScope = lifecycleScope
        mLiveCoursePlayerProgressLooper = LiveCoursePlaybackPlayerProgressLooper(
            mViewHolder.getPlayerController(),
            mLivePlayerManager,
            mILiveCourse,
            mUserActionManager
        )
        // The controller is optional. When it is null, play, pause and seek from the UI never
        // reach onPlayStart, onPlayPause or seek here.
        mViewHolder.getPlayerController()?.setLiveCoursePlayerControllerListener(this@LiveCoursePlaybackManager)
        questionListener = object : QuestionListenerAdapter() {

            override fun getCourseId(): Int {
                return mILiveCourse.getDataWrapper().courseId
            }

            override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto? {
                XLog.d(TAG, "findPackageInfoById $id")
                return mILiveCourse.getDataWrapper().liveCourseInfoDto.getPackageInfoById(id)
            }

            // View visibility must change on the UI thread, and question callbacks may arrive on
            // another thread, so the change is posted there.
            override fun needBackBtn(need: Boolean) {
                ThreadUtils.runOnUiThreadImmediately {
                    mViewHolder.backButton.visibility = if (need) View.VISIBLE else View.GONE
                }
            }

            override fun back() {
                ThreadUtils.runOnUiThreadImmediately {
                    mViewHolder.backButton.performClick()
                }
            }

            override fun getCourseInfoDto(): CourseInfoDto {
                return mILiveCourse.getDataWrapper().courseInfoDto
            }

            override fun generateVideoTalkContext(
                promptId: Int,
                qid: Int,
                sessionId: Int
            ) {
                // Runs on IO under the lifecycle scope. Any failure is only logged, so a failed
                // request leaves no saved context and does not crash the screen.
                mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "generateVideoTalkContext error ${throwable.message}")
                }) {
                    requestAndSaveVideoTalkContext(
                        promptId,
                        sessionId,
                        qid
                    )
                }
            }

            override fun getVideoTalkContext(qid: Int, sessionId: Int): String? {
                return mLiveCourseRecordManager.getVideoTalkContext(qid, sessionId)
            }

            override fun clearVideoTalkContext(qid: Int, sessionId: Int) {
                return mLiveCourseRecordManager.clearVideoTalkContext(qid, sessionId)
            }

            override fun onQuestionFinished(
                qId: Int,
                qType: Int,
                star: Int,
                data: Any?
            ) {
                // The main video position is read before anything changes. The data wrapper's next
                // then advances from this time.
                val liveTime = mLivePlayerManager.getMainVideoPosition()
                XLog.d(
                    TAG,
                    "onQuestionFinished -> liveTime=$liveTime,questionId=$qId"
                )
                //本地回放，链式题直接展示下一题
                val questionById: Question? =
                    mILiveCourse.getDataWrapper().getQuestionById(qId)
                // A chained follow-up is shown at once, without going through dispatchStatus, so
                // the videos stay where they are.
                var nextQuestionNow = showNextQuestionImmediately(questionById)
                if (null != nextQuestionNow) {
                    createQuestionView(nextQuestionNow)
                    questionView?.showQuestion()
                } else {
                    // Re-runs the current status so video and question state are re-evaluated
                    // after the question ends. It is queued on the main dispatcher rather than run
                    // inline.
                    lifecycleScope.launch(Dispatchers.Main) {
                        dispatchStatus(mLiveStatus)
                    }
                    //调用Wrapper进行数据更新
                    mILiveCourse.getDataWrapper().next(liveTime, qId)
                    // With no argument this builds the view for whatever current question the
                    // wrapper holds after next. If there is none, the old view is just removed.
                    createQuestionView()
                }

                // The playback record is saved locally only when the isTS config flag is on.
                // Otherwise the method ends here.
                if (!ConfigConstants.getConfigData().isTS) {
                    return
                }
                // Saving runs on IO after the in-memory record has been updated by next. Errors
                // are logged and dropped.
                mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "onQuestionFinished error ${throwable.message}")
                }) {
                    mLiveCourseRecordManager.saveLiveCoursePlaybackRecord(
                        mILiveCourse.getDataWrapper().liveCoursePlaybackRecord
                    )
                }
            }

            override fun getReporter(): LiveCourseReporter {
                return mReporter
            }

            override fun questionReport(
                sessionId: Int,
                uid: String?,
                questionId: Int,
                qTypeId: Int,
                stoneVal: Int,
                xmlTojsonResult: String?,
                audioFileName: String,
                requestId: String?,
                score: Int,
                learnDuration: Long,
                voiceInfo: List<VoiceInfoForReport>,
                questionStatModel: QuestionStatModel?
            ) {
                // Logs the call stack so the caller of each report can be traced.
                XLog.d(
                    TAG,
                    "report $questionId ${Throwable().stackTraceToString()}"
                )
                // Only the stat model is reported. Without one nothing is sent, and a null uid is
                // sent as an empty string.
                questionStatModel?.let {
                    mReporter.reportStat(
                        sessionId,
                        uid.orEmpty(),
                        questionId,
                        qTypeId,
                        mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
                        questionStatModel
                    )
                }
            }

            override fun showMagicStoneLottie(
                selectErrorNumber: Int,
                voiceResult: String,
                voiceUrl: String,
                requestId: String,
                score: Int,
                learnDuration: Long,
                needChangeMagicStoneLottie: Boolean,
                withBackground: Boolean,
                voiceInfo: List<VoiceInfoForReport>,
                questionStatModel: QuestionStatModel?
            ) {
                XLog.d(
                    TAG,
                    "showMagicStoneLottie $selectErrorNumber needChangeMagicStoneLottie $needChangeMagicStoneLottie"
                )

                // The report is sent only when both a current session and a current question
                // exist. The ids are taken from those objects.
                mILiveCourse.getDataWrapper().currentSession?.run {
                    mILiveCourse.getDataWrapper().currentQuestion?.run {
                        // The stone value counts down from 3 by the number of wrong selections,
                        // for example 1 wrong selection gives 2.
                        questionReport(
                            sessionId,
                            UserConstants.userInfo.uid,
                            questionId,
                            qTypeId,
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
                }
                // The question is then finished with 3 stars whatever the error count, which runs
                // the same next-question path as a normal finish.
                mILiveCourse.getDataWrapper().currentQuestion?.run {
                    onQuestionFinished(
                        questionId,
                        qTypeId,
                        3,
                        null
                    )
                }
            }

            override fun reportAudioFile(
                filePath: String,
                fileWavPath: String,
                url: String,
                taskId: String
            ) {
            }

            // Returns the next chain question only when it exists, its id is neither 0 nor -1, and
            // it is itself flagged as a chain. Otherwise it returns null, and the caller goes back
            // to normal status dispatch.
            fun showNextQuestionImmediately(
                questionById: Question?
            ):Question? {
                return questionById?.let {
                    val nextQuestionById: Question? = questionById.nextChainQuestion
                    val hasValidNextQuestion: Boolean =
                        nextQuestionById != null && nextQuestionById.questionId != 0 && nextQuestionById.questionId != -1
                    val isNextChain: Boolean = nextQuestionById?.isChain ?: false
                    if (hasValidNextQuestion && isNextChain) {
                        nextQuestionById
                    } else {
                        null
                    }
                }
            }
        }
        // Watches the main player so that playback started by the player itself respects a paused
        // status, and end of video acts as a pause.
        mMainPlayerStatusListener = object : IPlayer.OnStateChangedListener {
            override fun onStateChanged(newState: Int) {
                XLog.d(TAG, "mMainPlayerStatusListener newState $newState")
                when (newState) {
                    IPlayer.started -> {
                        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                            XLog.d(TAG, "mMainPlayerStatusListener error ${throwable.message}")
                        }) {
                            // If the player starts while the status is 11, all videos are paused
                            // again, so an automatic start cannot override a user pause.
                            if (mLiveStatus == 11) {
                                mLivePlayerManager.pauseAllVideo()
                            }
                        }
                    }

                    // When the video completes, status 11 is dispatched, so the screen ends in the
                    // paused state with the question view updated.
                    IPlayer.completion -> {
                        XLog.d(TAG, "player is complete")
                        lifecycleScope.launch {
                            dispatchStatus(11)
                        }
                    }
                }
            }

        }
        mLivePlayerManager.bindMainPlayerStatusListener(mMainPlayerStatusListener)
    }

    /**
     * Only records the status. Nothing is dispatched, so players and question views are not
     * touched until the next dispatchStatus.
     */
    override fun updateLiveStatus(status: Int) {
        mLiveStatus = status
    }

    /**
     * A targetProgress of -1 or less means use the looper's current progress and main position. A
     * value of 0 or more is a seek target, converted to a main position by the data wrapper.
     */
    internal suspend fun dispatchStatus(status: Int, targetProgress: Long = -1) {

        // The status is stored before any suspension, so the started-state listener sees the new
        // value even while this call is still running.
        mLiveStatus = status
        XLog.d(
            TAG,
            "dispatchStatus : status=$status , targetTimeLong=$targetProgress"
        )

        //播放开始时暂停时，当前进度，需要从队列中获取
        val progress =
            if (targetProgress >= 0) targetProgress else mLiveCoursePlayerProgressLooper.currentProgress
        val mainPosition =
            if (targetProgress >= 0) mILiveCourse.getDataWrapper().getMainPositionByProgress(
                targetProgress
            ) else mLiveCoursePlayerProgressLooper.mainPosition
        XLog.d(TAG, "dispatchStatus : progress=$progress")
        XLog.d(TAG, "dispatchStatus : mainPosition=$mainPosition")
        // For play, the time slot at the progress decides between running the videos and handing
        // the screen to a question.
        if (status == 10) {

            val status: LiveCoursePlaybackTimeSlotStatus =
                mILiveCourse.getDataWrapper().getTimeSlotStatusByProgress(progress)
            XLog.d(TAG, "dispatchStatus : status=" + Gson().toJson(status))

            // Moves the wrapper's current session and question to match the progress before any
            // view is built from them.
            mILiveCourse.getDataWrapper().nextWhenSeekEnd(progress)

            //已上课
            if (status.status == 1) {

                // Player and view calls must run on the main thread, so the whole branch switches
                // there.
                withContext(Dispatchers.Main) {
                    (questionView as? IPlayBackQuestion)?.setQuestionPlayerStatus(2)

                    // With no current session the videos are neither started nor seeked. The
                    // question view is still rebuilt and the player is still resumed.
                    mILiveCourse.getDataWrapper().currentSession?.run {
                        //提前播放视频
                        mLivePlayerManager.start(
                            arrayOf(
                                VideoType(
                                    0,
                                    sessionBody.teacherVideoUrl
                                ),
                                VideoType(
                                    1,
                                    sessionBody.coursewareVideoUrl
                                )
                            )
                        )

                        //对齐进度
                        mLivePlayerManager.seek(
                            arrayOf(
                                VideoType(0),
                                VideoType(1)
                            ), mainPosition
                        )

                    }


                    //准备新题
                    createQuestionView()
                    (questionView as? IPlayBackQuestion)?.setProgress(
                        0
                    )

                    XLog.d(
                        TAG,
                        "currentQuestionView.questionId = ${questionView?.questionV3?.questionId}"
                    )


                    // Resume is called after start and seek, so playback continues from the
                    // aligned main position.
                    mLivePlayerManager.resume()

                    // The user action manager is told the progress so its state follows the point
                    // playback resumed from.
                    mUserActionManager.onResume(progress)
                }

            }


            //未上课
            else {
                // Videos are paused before seeking so they stay still while the question owns the
                // screen.
                mLivePlayerManager.pause()

                withContext(Dispatchers.Main) {
                    // Both videos are moved to the slot's start time, so they are at the right
                    // place when the question ends and playback goes on.
                    mILiveCourse.getDataWrapper().currentSession?.run {
                        mLivePlayerManager.seek(
                            arrayOf(
                                VideoType(0),
                                VideoType(1)
                            ), status.liveStartTime
                        )
                    }


                    //准备新题
                    createQuestionView()


                    XLog.d(
                        TAG,
                        "currentQuestionView.questionId = ${questionView?.questionV3?.questionId}"
                    )
                    XLog.d(
                        TAG,
                        "dispatchStatus : liveStartTime=${status.liveStartTime}"
                    )
                    // The question's own progress is set only for a positive seek target. It is
                    // the distance into the slot, for example main position 65000 with slot start
                    // 60000 gives 5000. A target of 0 or a plain resume leaves it unset.
                    if (targetProgress > 0) {
                        val questionProgress = mainPosition - status.liveStartTime
                        XLog.d(
                            TAG,
                            "dispatchStatus : questionProgress=$questionProgress"
                        )
                        (questionView as? IPlayBackQuestion)?.setProgress(
                            questionProgress
                        )
                    }

                    //设置播放器状态
                    (questionView as? IPlayBackQuestion)?.setQuestionPlayerStatus(1)

                }

            }
        }


        else if (status == 11) {

            // Pausing also syncs the wrapper to the progress, so a pause right after a seek leaves
            // session and question data current.
            mILiveCourse.getDataWrapper().nextWhenSeekEnd(progress)

            withContext(Dispatchers.Main) {
                //暂停视频播放
                mLivePlayerManager.pause()

                // After the players are paused the user action manager is paused too. A question
                // that has started and not ended then gets player status 2.
                mUserActionManager.onPause()

                (questionView as? IPlayBackQuestion)?.run {
                    if (hasStarted() && !isEnd()) {
                        setQuestionPlayerStatus(2)
                    }
                }

            }

        }
        // This debug check does nothing.
        if (AppConfig.isDebug()) {
        }

    }

    /**
     * Both directions go through dispatchStatus on the main dispatcher. time is passed on
     * unchanged, so -1 keeps the looper's progress.
     */
    suspend fun refresh(play: Boolean, time: Long = -1) {
        XLog.d(
            TAG,
            "refresh -> play=$play,time=$time"
        )

        // Switching to Main here lets callers launch refresh from any scope while dispatchStatus
        // still runs on the UI thread.
        withContext(Dispatchers.Main) {
            if (play) {
                dispatchStatus(10, time)
            } else {
                dispatchStatus(11, time)
            }
        }


        XLog.d(
            TAG,
            "LIVE START TIME = ${mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime}"
        )
    }

    /**
     * With no argument it uses the wrapper's current question. Passing a question makes it the
     * wrapper's current question as well.
     */
    fun createQuestionView(qDto: Question? = null) {
        val questionDto = qDto ?: mILiveCourse.getDataWrapper().currentQuestion

        // Questions whose final type is in the restart set are removed first. That clears the
        // same-id check below, so such a question is always rebuilt from scratch.
        if (Constants.LIVE_PLAYBACK_RESTART_SET.contains(
                QuestionFactroyJava.getFinalQuestionType(
                    questionDto?.qTypeId ?: 0
                )
            )
        ) {
            removeQuestionView()
        }

        // A null question only clears the view. addQuestionView below then sets the looper's
        // current question to null.
        if (null == questionDto) {
            removeQuestionView()
        } else {
            XLog.d(
                TAG,
                "createQuestionView ${questionDto.qTypeId} ${questionDto.questionId} ${Throwable().stackTraceToString()}"
            )
            // If the same question is already shown, the method returns early without calling
            // addQuestionView, so the existing view keeps its state.
            if (questionView != null && questionDto.questionId == questionView?.getQuestionRegulation()?.questionId) {
                //本来就是这个题，不创建
                return
            }

            // The wrapper's current question is updated before building, so later reads of
            // currentQuestion match the shown view.
            mILiveCourse.getDataWrapper().currentQuestion = questionDto


            removeQuestionView()
            // The factory picks the view class from the question type. It may return null, and
            // each later call is null-safe.
            questionView =
                QuestionFactroyJava.getInstance().getBaseQuestionView(mContext, questionDto.qTypeId)
            questionView?.setActLifecycleScope(mLifecycleScope)
            questionView?.setQuestionListener(questionListener)
            // This requires a current session and throws if the wrapper has none.
            questionView?.initWithSessionAndQuestionV3(
                mILiveCourse.getDataWrapper().currentSession!!,
                questionDto
            )


            questionView?.setVideoActionListener(mActionManager.getIQuestionVideoAction())

            // Roll-call data for this question id is merged only into views whose regulation can
            // accept it. A missing entry passes null.
            val questionDto2: LiveCourseQuestionDto? =
                (mILiveCourse.getDataWrapper().liveCourseInfoDto)
                    .getQuestionById(questionDto.questionId)
            (questionView?.getQuestionRegulation() as? ILiveCourseInteractDtoMerge)?.mergeCallRollData(
                questionDto2?.callRollInfo
            )


            XLog.d(
                TAG,
                "createQuestionView -> questionView is ${questionView as? IPlayBackQuestion}"
            )
            XLog.d(
                TAG,
                "createQuestionView -> questionId = ${questionDto.questionId}"
            )
            XLog.d(
                TAG,
                "createQuestionView -> liveCoursePlaybackRecord = ${mILiveCourse.getDataWrapper().liveCoursePlaybackRecord}"
            )
            (questionView as? IPlayBackQuestion)?.let {
                // Saved interaction records for this question are restored into the view. If there
                // is no record, or it has another type, an empty record is used so the view always
                // gets data.
                val records =
                    (mILiveCourse.getDataWrapper().liveCoursePlaybackRecord.interactRecordMap[questionDto.questionId]
                            as? LiveCoursePlaybackLocalInteractQuestionRecordDto
                            ?: LiveCoursePlaybackLocalInteractQuestionRecordDto())
                XLog.d(
                    TAG,
                    "questionView records = ${Gson().toJson(records)}"
                )




                it.setData(records)
                it.setILivePlaybackAction(mActionManager)


            }
        }

        // Adds the view to the container even on the null path, so the looper is kept in sync in
        // every case that gets this far.
        addQuestionView(0)

    }

    /**
     * Adds or removes the interact board that belongs to an interactive question view. It does
     * nothing if the container or the board is missing.
     */
    private fun addOrRemoveInteractBoard(
        isAdd: Boolean,
        questionView: QBaseLiveInteractQuestionView
    ) {
        val interactBoardContainer = mViewHolder.interactBoardContainer ?: return
        val interactBoard = questionView.interactBoard ?: return
        // The board is added only when it is not already a child, since adding a view that already
        // has a parent throws on Android. Removal is always tried.
        if (isAdd && interactBoardContainer.indexOfChild(interactBoard) == -1) {
            interactBoardContainer.addView(interactBoard)
        } else if (!isAdd) {
            interactBoardContainer.removeView(interactBoard)
        }
    }

    /**
     * Clicks on the container itself are turned off. The view is added only if it is not already
     * there, so calling this twice does not add it twice.
     */
    override fun addQuestionView(delay: Long) {
        mViewHolder.questionContainer.isClickable = false
        if (questionView != null && mViewHolder.questionContainer.indexOfChild(questionView) == -1) {
            mViewHolder.questionContainer.addView(questionView)
            questionView?.onAdd(0, 0, 0)
        }
        if (questionView is QBaseLiveInteractQuestionView) {
            (questionView as? QBaseLiveInteractQuestionView)?.let {
                addOrRemoveInteractBoard(true, it)
            }
        }
        // Points the looper at the shown question, or at null when the view is not a playback
        // question.
        mLiveCoursePlayerProgressLooper.currentQuestion = questionView as? IPlayBackQuestion
    }

    /**
     * Teardown runs in order: detach from the looper and the action listener, remove the board,
     * release the question, then remove it from the container. After this questionView is always
     * null.
     */
    override fun removeQuestionView() {
        mLiveCoursePlayerProgressLooper.currentQuestion = null
        mActionManager.setLiveCoursePlaybackActionListener(null)

        if (questionView is QBaseLiveInteractQuestionView) {
            (questionView as? QBaseLiveInteractQuestionView)?.let {
                addOrRemoveInteractBoard(false, it)
            }
        }
        questionView?.releaseQuestion()
        mViewHolder.questionContainer.removeView(questionView)
        questionView = null
    }

    fun onStart() {
        XLog.d(TAG, "onStart")
        questionView?.onActivityStart()
    }

    /**
     * Walks back through valid preChainQuestion links, with ids other than 0 or -1, to the first
     * question of the chain. For example C with previous B, B with previous A, and A with a
     * previous id of 0 gives A. Returns null only when there is no current question.
     */
    private fun findTargetQuestion() : Question? {
        var tmp = mILiveCourse.getDataWrapper().currentQuestion ?: return null
        while (null != tmp.preChainQuestion
            && tmp.preChainQuestion!!.questionId != 0
            && tmp.preChainQuestion!!.questionId != -1
        ) {
            tmp = tmp.preChainQuestion!!
            XLog.d(TAG, "current start question is ${tmp.questionId}")
        }
        return tmp
    }

    /**
     * Returns whether the main player was allowed to resume by itself. It is false when a running
     * restart-type question had to be rebuilt from the start of its chain.
     */
    fun onResume() : Boolean {
        XLog.d(TAG, "onResume")
        // True only when the view's type is in the restart set and its player has started and not
        // ended. Missing answers count as not started or already ended.
        val onGoingQuestionIsRestart = Constants.LIVE_PLAYBACK_RESTART_SET.contains(questionView?.getType()?:-1)
                && (questionView as? IPlayBackQuestionPlayer)?.hasStarted() ?: false
                && !((questionView as? IPlayBackQuestionPlayer)?.isEnd() ?: true)

        //创建链条起始题
        if (onGoingQuestionIsRestart) {
            createQuestionView(findTargetQuestion())
        }

        // While a chain is being restarted, the main player is kept from resuming by itself.
        val isMainPlayerAutoResume = !onGoingQuestionIsRestart

        isResume = true
        questionView?.onActivityResume()
        mLivePlayerManager.onActivityResume(isMainPlayerAutoResume)


        mViewHolder.onResume()

        mLiveCoursePlayerProgressLooper.onResume()
        return isMainPlayerAutoResume
    }

    /**
     * questionView is told at once. Pausing players, view holder and looper is queued on the main
     * dispatcher, with errors logged.
     */
    fun onPause() {
        XLog.d(TAG, "onPause")
        isResume = false
        questionView?.onActivityPause()

        mLifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPause error ${throwable.message}")
        }) {
            mLivePlayerManager.pauseAllVideo()
            mViewHolder.onPause()
            mLiveCoursePlayerProgressLooper.onPause()
        }


    }

    fun onStop() {
        XLog.d(TAG, "onStop")
        questionView?.onActivityStop()
    }

    /**
     * Destroys all seven video types, 0 to 6, before removing the question view and destroying the
     * action manager.
     */
    fun onDestroy() {

        questionView?.onActivityDestroy()
        mLivePlayerManager.destroy(
            VideoType(0),
            VideoType(1),
            VideoType(3),
            VideoType(4),
            VideoType(2),
            VideoType(5),
            VideoType(6)
        )

        removeQuestionView()
        mActionManager.onDestroy()
    }

    /**
     * The status is set to 10 at once, before the queued refresh runs, so a player start in
     * between is not paused again by the started listener.
     */
    override fun seek(time: Long) {

        mLiveStatus = 10

        mLifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "seek error ${throwable.message}")
        }) {
            XLog.d(TAG, "seek -> time = $time")

            refresh(true, time)
        }

    }

    override fun onPlayStart() {
        mLifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPlayStart error ${throwable.message}")
        }) {
            // If less than one second remains, for example duration 600000 and progress 599500
            // leaves 500, playback restarts from 0. Otherwise it continues from the current
            // progress.
            if (mLiveCoursePlayerProgressLooper.duration - mLiveCoursePlayerProgressLooper.currentProgress < 1000) {
                refresh(true, 0)
            } else {
                refresh(true)
            }
        }

    }

    /**
     * Pausing keeps the current progress, because refresh gets no explicit time.
     */
    override fun onPlayPause() {
        mLifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPlayPause error ${throwable.message}")
        }) {
            refresh(false)
        }

    }

    /**
     * Builds a snapshot of the main video position, whether the main player is playing, and the
     * current status.
     */
    override fun getMainTeacherInfo(): MainTeacherInfo {
        return MainTeacherInfo(
            mLivePlayerManager.getMainVideoPosition(),
            mLivePlayerManager.mainPlayerIsPlaying(),
            mLiveStatus
        )
    }

    /**
     * No question info is provided here, so this always returns null.
     */
    override fun getQuestionInfo(): QuestionInfo? {
        return null
    }

    override fun showLottieTransition(animType: Int) {
    }

}
