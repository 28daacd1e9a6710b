/*
 * Coordinates a live class screen: it turns live-status records into player actions, manages the
 * single question view shown over the courseware video, and forwards the activity's lifecycle to
 * the player, question and reporting helpers. Records come in through refresh(), which validates
 * them and derives a status and a main-player position. dispatchStatus() then joins the RTC
 * channel, loads or seeks the courseware video, and records first entry. Player callbacks
 * installed in init feed back into this flow: completion dispatches status 3, and an error runs
 * takenLag(), which either shows a lag dialog or calls refresh() again. The status in mLiveStatus
 * and the isFirst and isInteracting flags are shared by these paths.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope

import com.aliyun.player.AliPlayerGlobalSettings
import com.aliyun.player.IPlayer
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.SessionBody
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.manager.LivePlayerMediaPreLoader
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.ILiveVolcInfoProvider
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.MainTeacherInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveCountDownQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.ILiveStatusChangeListener
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.LiveCourseRefreshListener
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.listener.ILiveCoursePlayerLagListener
import com.ixtavan.syrabex.course.ui.living.manager.report.LiveCourseAttendReporter
import com.ixtavan.syrabex.course.ui.living.manager.salutation.LiveCourseLateSalutationManager
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreManager
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePlayerStartView
import com.ixtavan.syrabex.course.ui.living.view.childs.LiveCourseRealUserItem
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardManager
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardStatusProvider
import com.ixtavan.syrabex.course.utils.AliPreloadUtil
import com.ixtavan.network.http.bandwidth.NetworkBandwidthMonitor
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.report.VolcReportConstants
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.google.gson.Gson
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Built once per live course screen. The constructor wires every helper to the shared
 * LivePlayerManager and registers this object with EventBus, so onDestroy() must run to undo those
 * registrations.
 */
class LiveCourseManager(
    internal val mContext: Context,
    internal val mViewHolder: ILiveCourseViewHolder,
    internal val mILiveCourse: ILiveCourse,
    internal val mLivePlayerManager: LivePlayerManager,
    internal val mLiveCourseLiveActionManager: LiveCourseLiveActionManager,
    internal val mLifecycleScope: LifecycleCoroutineScope,
    val mLiveCourseRecordManager: LiveCourseRecordManager
) : ISessionAction, ILiveStatusChangeListener, ILiveVolcInfoProvider,
    NetworkBandwidthMonitor.BandwidthListener {
    val countDownHelper = LiveCountDownHelper(mViewHolder, mLifecycleScope)

    /**
     * Course-time source looked up from ServiceManager by interface and name. The status-0 minute
     * count, the 0-or-1 choice in refresh(), preload timing and firstComeInCourseTime all read it.
     * takenCourseWareError() and the completion report read System.currentTimeMillis() instead.
     */
    val mTimer: ITimerCheckAndSyncManager = ServiceManager.getInstance()
        .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")

    /**
     * At most one question view at a time. createQuestionView() replaces it, removeQuestionView()
     * detaches it and sets it to null, and the lifecycle methods forward to it only when it is
     * non-null.
     */
    var questionView: BaseQuestionView? = null

    private var onErrorRefreshListener: OnErrorRefreshListener? = null

    /**
     * Becomes true on the first dispatch of status 1 or 2 and is never reset here. Together with
     * hasReportExitCourse it decides whether onResume() clears the exit flag and whether
     * onDestroy() sets it.
     */
    var hasReportComeInCourse = false

    private var hasReportExitCourse = false

    /**
     * Course-timer time of the first status 1 or 2 dispatch; it stays 0 if the class is only ever
     * in status 0 or 3.
     */
    var firstComeInCourseTime: Long = 0L

    val mReporter: LiveCourseReporter

    private val mAttendReporter: LiveCourseAttendReporter

    val mLiveCourseAudioUploadManager: LiveCourseAudioUploadManager

    val mLiveCoursePlayerLagManager: LiveCoursePlayerLagManager

    private val mLiveCourseRealStudentWordBoardManager: LiveCourseRealStudentWordBoardManager

    val mLiveCourseStartLoadChecker: LiveCourseStartLoadChecker

    private val mLiveCourseManagerErrorRefreshHelper: LiveCourseManagerErrorRefreshHelper

    val mLiveCourseLateSalutationManager: LiveCourseLateSalutationManager

    var mLiveCourseFeedbackDialog: AlertDialog? = null

    private val mLiveCourseRealUserItem: LiveCourseRealUserItem

    private val questionListener: QuestionListenerAdapter

    var mLiveCourseLagDialog: CommonDialogV2? = null

    private val mLiveCoursePlayerLagListener: ILiveCoursePlayerLagListener

    val mRefreshListener: LiveCourseRefreshListener

    private val mMainPlayerStatusListener: IPlayer.OnStateChangedListener

    private val mExoPlayerRenderStartListener: IPlayer.OnRenderingStartListener

    @Volatile
    var initSuccess = false

    /**
     * True between onResume() and onPause(). onEvent() drops EventBus events while it is false.
     */
    var isResume = false

    private var mscInitialize = false

    /**
     * Read by takenLag() to choose between the lag dialog and an immediate refresh, by
     * getQuestionInfo() to decide whether a snapshot exists, and by onPause() for its report.
     */
    var isInteracting = false

    /** Set by finishWithRecord on its first call, so the course's end refreshes only once. */
    internal var isFinishing = false

    /**
     * Created only in onResume() while isFirst is still true. dispatchStatus() passes each status
     * to it via recordSuccess; when it is null that call is skipped.
     */
    private var mLiveCoursePlayerStartView: LiveCoursePlayerStartView? = null

    /**
     * The helpers are created before the listener objects at the end of this block, because those
     * listeners receive this manager and use its fields. The player listeners are bound last, so
     * callbacks cannot arrive before the fields they touch are assigned.
     */
    init {

        mViewHolder.iLiveCourseVirtualStudents?.bindPlayerManager(mLivePlayerManager)

        this.mLiveCourseLiveActionManager.setLiveStatusChangeListener(this)

        val courseInfo = mILiveCourse.getDataWrapper().courseInfoDto
        // The reporter's second argument joins course name and type name with an underscore, e.g.
        // "Phonics" and "Trial" give "Phonics_Trial".
        mReporter = LiveCourseReporter(
            courseInfo.courseId,
            courseInfo.courseName + "_" + courseInfo.courseTypeName,
            this
        )

        mAttendReporter = LiveCourseAttendReporter(
            courseInfo.courseId,
            mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
        )

        mLiveCourseAudioUploadManager = LiveCourseAudioUploadManager()

        mLiveCoursePlayerLagManager = LiveCoursePlayerLagManager()

        mLiveCourseRealStudentWordBoardManager = LiveCourseRealStudentWordBoardManager()
        mLiveCourseRealStudentWordBoardManager.bind(
            mLivePlayerManager,
            mViewHolder.getLiveCourseRealStudentWordBoardListener(),
            mILiveCourse.getDataWrapper().getInteractShowPointList()
        )

        mLiveCourseStartLoadChecker = LiveCourseStartLoadChecker(mContext)

        mLiveCourseManagerErrorRefreshHelper = LiveCourseManagerErrorRefreshHelper()

        mLiveCourseLateSalutationManager = LiveCourseLateSalutationManager(
            mILiveCourse,
            mLiveCourseLiveActionManager,
            mLifecycleScope
        )

        mLiveCourseRealUserItem = LiveCourseRealUserItem()
        // Null when there is no current session or it has no body. The list is passed to bindData
        // as it is.
        val appearTimeStampList =
            mILiveCourse.getDataWrapper().currentSession?.sessionBody?.appearTimeStampList
        mLiveCourseRealUserItem.bindData(
            appearTimeStampList,
            mViewHolder.getSpeakerPlatformViewHolder(),
            mILiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname
        )

        initializeMsc(mContext)

        // All three listener objects hold this manager and the lifecycle scope. The lag listener
        // is connected through the lag manager, which the player manager then uses.
        questionListener = LiveCourseManagerQuestionListener(this, mLifecycleScope)
        mLiveCoursePlayerLagListener = LiveCourseManagerLagListener(this, mLifecycleScope)
        mRefreshListener = LiveCourseManagerRefreshListener(mLifecycleScope, this)
        mLiveCoursePlayerLagManager.setOnLagListener(mLiveCoursePlayerLagListener)
        mLivePlayerManager.bindLagListener(mLiveCoursePlayerLagManager)

        // Registration is paired with unregister in onDestroy(); without that, EventBus would keep
        // a reference to this manager after the screen is gone.
        EventBus.getDefault().register(this)
        // The test panel listener is attached only when the config flag isTS is set or the local
        // live-course config asks to show time. Otherwise the panel, if present, has no click
        // handling from here.
        if (ConfigConstants.getConfigData().isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            mViewHolder.liveTestViewHolder
                ?.liveTestClickListener = LiveCourseManagerTestListener(this)
        }
        // The error listener goes through the refresh helper, which is then handed to the player
        // manager. Player errors therefore reach this manager only through that helper.
        onErrorRefreshListener = LiveCourseManagerErrorListener(this)
        mLiveCourseManagerErrorRefreshHelper.mListener = onErrorRefreshListener
        mLivePlayerManager.setLiveCourseManagerErrorRefreshHelper(mLiveCourseManagerErrorRefreshHelper)

        // 播放器状态：3 开始播放，6 播放完成，7 出错
        mMainPlayerStatusListener = IPlayer.OnStateChangedListener { newState ->
            XLog.d(TAG, "mMainPlayerStatusListener newState $newState")
            // State 3 hides the lag indicator on the main thread. State 6 marks the course as
            // really finished. State 7 runs the lag path. Any other state is only logged.
            when (newState) {
                3 -> {
                    mLifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                        XLog.d(TAG, "mMainPlayerStatusListener error: ${throwable.message}")
                    }) {
                        mViewHolder.showIfIsLag(false)
                    }
                }
                6 -> {
                    XLog.d(TAG, "player is complete")
                    // Builds a finished record with status 3. It is pushed to the record manager
                    // for the current room before status 3 is dispatched with that same record.
                    val record = LiveCourseLiveRecordDto()
                    record.liveStatus = 3
                    record.eventType = -2
                    record.realFinished = true
                    mLiveCourseRecordManager.pushRecord(
                        record,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                        1
                    )
                    // dispatchStatus is a suspend function, so it runs in a lifecycle-scope
                    // coroutine. That coroutine is cancelled if the lifecycle is already
                    // destroyed.
                    mLifecycleScope.launch {
                        dispatchStatus(3, record)
                    }
                }
                7 -> {
                    takenLag(mLifecycleScope)
                }
            }
        }
        mLivePlayerManager.bindMainPlayerStatusListener(mMainPlayerStatusListener)

        // The first rendered frame counts as a successful load for the start-load checker and
        // removes the prepare view.
        mExoPlayerRenderStartListener = IPlayer.OnRenderingStartListener {
            mLiveCourseStartLoadChecker.loadSuccess()
            mViewHolder.dismissPrepareView()
        }
        mLivePlayerManager.bindMainPlayerRenderStartListener(mExoPlayerRenderStartListener)
    }


    /**
     * Handles a courseware failure on the main thread. It forces the status to 3 and arms the
     * start-load checker with a callback that refreshes the player. When the course never started,
     * it seeks the main player to the current wall-clock millis and releases it. Otherwise it
     * points the courseware resource at the SessionBody error constant.
     */
    fun takenCourseWareError(lifecycleScope: LifecycleCoroutineScope) {
        lifecycleScope.launch(Dispatchers.Main, block =
        {
            mLiveStatus = 3
            mLiveCourseStartLoadChecker.errorWithHandleCallback {
                // Runs only when the checker invokes the callback; this function does not call the
                // refresh itself.
                mLiveCourseStartLoadChecker.refreshPlayer(lifecycleScope, this@LiveCourseManager)
            }

            // 完全没有开播行为
            if (LiveCourseManagerHelper.isInitState(mLiveCourseRecordManager)) {
                if (mLivePlayerManager.mainPlayer != null) {
                    mLivePlayerManager.mainPlayerSeekTo(System.currentTimeMillis())
                    mLivePlayerManager.releaseMainPlayer()
                }
            } else {
                mLivePlayerManager.setCoursewareVideoResource(SessionBody.COURSEWARE_VIDEO_ERROR, "", false)
            }
        })
    }

    /**
     * Runs on the main thread and shows the lag indicator first. During an interaction on a
     * QBaseLiveQuestion view it only shows the refresh dialog, so the question is not disturbed.
     * Otherwise it re-plays from the last interact record through refresh(), which may find no
     * usable record and fall back to the start-time rule.
     */
    fun takenLag(lifecycleScope: LifecycleCoroutineScope) {
        lifecycleScope.launch(Dispatchers.Main, block =
        {
            mViewHolder.showIfIsLag(true)
            val questionView = questionView as? QBaseLiveQuestion
            if (questionView != null && isInteracting) {
                showRefreshDialog()
            } else {
                refresh(mLiveCourseRecordManager.getLastInteractRecord())
            }
        })
    }

    /**
     * Creates the dialog only when the field is null; later calls keep the same instance. Each
     * call schedules a dismiss 3000 ms later, and the field is not cleared after the dismiss.
     */
    fun showRefreshDialog() {
        mLiveCourseLagDialog = mLiveCourseLagDialog ?: LiveCourseDialogHelper.showLiveCourseLagDialog(
            mContext,
            RefreshDialogCallback(this)
        )
        // MainScope is not the lifecycle scope, so this delayed dismiss still runs after the
        // screen's lifecycle ends.
        MainScope().launch {
            delay(3000)
            mLiveCourseLagDialog?.dismiss()
        }
    }

    /**
     * Guarded by an instance flag, so the speech SDK utility is created once per manager instance,
     * not once per process. The second speech engine's environment is prepared with the
     * application object for both arguments.
     */
    private fun initializeMsc(context: Context) {
        if (mscInitialize) {
            return
        }
        SpeechUtility.createUtility(
            context,
            "appid=YOUR_IFLYTEK_APP_ID"
        )
        Setting.setShowLog(true)
        mscInitialize = true
        SpeechEngineGenerator.PrepareEnvironment(
            AppConfig.getApplication(),
            AppConfig.getApplication()
        )
    }

    /**
     * Called by the live action manager, which received this object as its status listener in
     * init.
     */
    override fun updateLiveStatus(status: Int) {
        mLiveStatus = status
    }

    /**
     * -1 until the first status arrives. 3 is written by course completion and by
     * takenCourseWareError(); onResume() skips its enter report when the value is 3.
     */
    internal var mLiveStatus: Int = -1

    /**
     * Applies one live status. It stores the status, notifies the start view, runs the one-time
     * preload, then acts per status: 0 plays the preview, 1 and 2 seek the session courseware, 3
     * finishes, and anything else only dismisses the prepare view. Player calls are switched to
     * Dispatchers.Main, while channel joins and data-wrapper moves run on the caller's dispatcher.
     * A non-numeric rtcUid makes Integer.parseInt throw NumberFormatException, which leaves this
     * function.
     */
    suspend fun dispatchStatus(
            pLiveStatus: Int,
            pRecord: LiveCourseLiveRecordDto?,
            newMainPosition: Long = 0
    ) {
        mLiveStatus = pLiveStatus
        mLiveCoursePlayerStartView?.recordSuccess(pLiveStatus)
        XLog.d(
                TAG,
                "dispatchStatus : status=$pLiveStatus , record=${Gson().toJson(pRecord)}"
        )
        // preload() returns at once after its first run, so only the first dispatch pays for it.
        preload()
        when (pLiveStatus) {
            // 未开播
            0 -> {
                withContext(Dispatchers.Main, block = {
                    mLivePlayerManager.setCoursewareVideoResource(
                            mILiveCourse.getDataWrapper().liveCourseInfoDto.courseWarePreviewUrl,
                            "",
                            false
                    )
                    mLivePlayerManager.bizVolume = 100
                    mLivePlayerManager.mainPlayerSeekTo(0)
                })
                // Before the course starts, the data wrapper is moved with -1 for both arguments.
                mILiveCourse.getDataWrapper().next(-1, -1)
                // The second argument is liveStartTime converted from milliseconds to seconds plus
                // 86,100 s, e.g. liveStartTime 10,000,000 ms gives 10,000 + 86,400 - 300 = 96,100.
                // Statuses 1 and 2 compute it the same way.
                mLivePlayerManager.joinChannel(
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime / 1000 + 3600 * 24 - 300,
                        Integer.parseInt(mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcUid),
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcToken,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.teacherLiveId
                )
                // Records the room as the first played live id, then starts the preview from
                // position 0. The config flag isCoursePlayerVolc selects the Volc player;
                // otherwise the Ali player is used.
                withContext(Dispatchers.Main) {
                    AliPreloadUtil.firstPlayLiveId =
                            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId
                    if (ConfigConstants.getConfigData().isCoursePlayerVolc) {
                        mLivePlayerManager.startPlayCourseWareOfVolc(
                                mILiveCourse.getDataWrapper().liveCourseInfoDto.courseWarePreviewUrl,
                                0
                        )
                    } else {
                        mLivePlayerManager.startPlayMainAliPlayer(
                                mILiveCourse.getDataWrapper().liveCourseInfoDto.courseWarePreviewUrl,
                                null,
                                0
                        )
                    }
                }

                // Minutes until start, truncated toward zero and reported negated. For example, a
                // start 600,000 ms ahead gives 10 and reports -10; 90 s ahead gives 1 and reports
                // -1; a start already 5 minutes past reports 5.
                val startTime = mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime
                val duration = startTime - mTimer.getCurrentTime()
                val courseMinute = duration / 1000 / 60
                LiveCourseReporter.report_yd_small_class_enter_live_room_success(
                        LiveCourseActivity.courseNameForReport,
                        (-courseMinute).toInt()
                )
                mLiveCourseStartLoadChecker.loadSuccess()
            }
            // The wrapper is first moved to the session at newMainPosition, with no question id.
            1 -> {
                mILiveCourse.getDataWrapper().nextWhenSeekEnd(
                        newMainPosition,
                        -1
                )
                // With no current session after the move, no channel join, push preview or
                // playback happens, but the report and the load-success mark below still run.
                mILiveCourse.getDataWrapper().currentSession?.let {

                    mLivePlayerManager.joinChannel(
                            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                            mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime / 1000 + 3600 * 24 - 300,
                            Integer.parseInt(mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcUid),
                            mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcToken,
                            mILiveCourse.getDataWrapper().liveCourseInfoDto.teacherLiveId
                    )
                    mLivePlayerManager.startPushPreview()

                    mLivePlayerManager.setCoursewareVideoResource(
                            "",
                            it.sessionBody.coursewareVideoUrl,
                            true
                    )

                    // The Volc path always starts fresh and then starts the main player. The Ali
                    // path creates the player only if none exists; otherwise it seeks the existing
                    // one, passing true as the state flag.
                    withContext(Dispatchers.Main) {
                        // 大星直播
                        if (ConfigConstants.getConfigData().isCoursePlayerVolc) {
                            // The Volc player gets the same position as the Ali player below.
                            mLivePlayerManager.startPlayCourseWareOfVolc(
                                    it.sessionBody.coursewareVideoUrl,
                                    newMainPosition
                            )
                            mLivePlayerManager.bizVolume = 100
                            mLivePlayerManager.mainPlayerStart()
                        } else {
                            // 阿里云直播
                            if (null == mLivePlayerManager.mainPlayer) {
                                mLivePlayerManager.startPlayMainAliPlayer(
                                        it.sessionBody.coursewareVideoUrl,
                                        null,
                                        newMainPosition
                                )
                            } else {
                                mLivePlayerManager.bizVolume = 100
                                mLivePlayerManager.mainPlayerSeekToWithState(
                                        newMainPosition,
                                        true
                                )
                            }
                        }
                    }
                }

                AppConfig.isDebug()
                // Writes a diagnostic line to the test panel when the view holder has one. When
                // there is no record, the fixed fallback number shows in the line.
                withContext(Dispatchers.Main) {
                    mViewHolder.liveTestViewHolder?.videoTime =
                            "query: " + (pRecord?.liveStatus ?: -12320)
                                    .toString() + " " + pRecord?.liveStatus + ".data " + pRecord?.eventType.toString()
                }

                // The position is reported in whole minutes, e.g. 150,000 ms gives 2.
                LiveCourseReporter.report_yd_small_class_enter_live_room_success(
                        LiveCourseActivity.courseNameForReport,
                        (newMainPosition / 1000 / 60).toInt()
                )
                withContext(Dispatchers.Main) {
                    mLiveCourseStartLoadChecker.loadSuccess()
                }
            }
            // Unlike status 1, status 2 joins the channel before moving the data wrapper, and it
            // passes the record's question id (or -1) so the wrapper can also select that
            // question.
            2 -> {
                mLivePlayerManager.joinChannel(
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime / 1000 + 3600 * 24 - 300,
                        Integer.parseInt(mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcUid),
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcToken,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.teacherLiveId
                )
                mILiveCourse.getDataWrapper().nextWhenSeekEnd(
                        newMainPosition,
                        pRecord?.questionId ?: -1
                )

                mILiveCourse.getDataWrapper().currentSession?.let {
                    mLivePlayerManager.setCoursewareVideoResource(
                            "",
                            it.sessionBody.coursewareVideoUrl,
                            false
                    )

                    withContext(Dispatchers.Main) {
                        if (null == mLivePlayerManager.mainPlayer) {
                            mLivePlayerManager.startPlayMainAliPlayer(
                                    it.sessionBody.coursewareVideoUrl,
                                    null,
                                    newMainPosition
                            )
                        } else {
                            // Seeks with false as the state flag, where status 1 passes true. The
                            // debug line below for this status starts with "pause:". This branch
                            // never calls the Volc player and does not mark the load checker as
                            // successful.
                            mLivePlayerManager.mainPlayerSeekToWithState(
                                    newMainPosition,
                                    false
                            )
                        }
                    }
                }

                // The push preview starts after playback is set up, and also when there is no
                // current session.
                mLivePlayerManager.startPushPreview()

                AppConfig.isDebug()
                withContext(Dispatchers.Main) {
                    mViewHolder.liveTestViewHolder?.videoTime =
                            "pause: query: " + (pRecord?.liveStatus ?: -12321)
                                    .toString() + " " + pRecord?.liveStatus + ".data " + pRecord?.eventType.toString()
                }
                LiveCourseReporter.report_yd_small_class_enter_live_room_success(
                        LiveCourseActivity.courseNameForReport,
                        (newMainPosition / 1000 / 60).toInt()
                )
            }
            // 课程结束
            3 -> {
                // Course end: clears the Ali player caches and preload records, then reports the
                // seconds since LiveCourseActivity.enterTime, e.g. 125,000 ms gives "125".
                AliPlayerGlobalSettings.clearCaches()
                AliPreloadUtil.clearRecord()
                VolcReportConstants.onEvent("yd_client_small_class_complete")
                    .addParam("course", LiveCourseActivity.courseNameForReport)
                    .addParam(
                        "time",
                        ((System.currentTimeMillis() - LiveCourseActivity.enterTime) / 1000).toString()
                    ).report()
                // Reports code 3 for the room; onResume() reports code 1 unless the status is
                // already 3.
                LiveCourseReporter.reportEnterOrOut(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 3)

                withContext(Dispatchers.Main) {
                    mViewHolder.liveControl?.onCourseComplete(true)
                }
            }
            else -> {
                // Statuses outside 0..3 only remove the prepare view, and this call is not moved
                // to the main thread.
                mViewHolder.dismissPrepareView()
            }
        }

        // The first-entry flag and time are set asynchronously on IO. The flag is therefore not
        // yet true when this function returns.
        if ((1 == pLiveStatus || 2 == pLiveStatus)
            && !hasReportComeInCourse
        ) {
            mLifecycleScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "dispatchStatus error: ${throwable.message}")
                }
            ) {
                hasReportComeInCourse = true
                firstComeInCourseTime = mTimer.getCurrentTime()
            }
        }
        initSuccess = true
        mLiveCourseLateSalutationManager.checkAndStart()
    }

    fun reportAttendance() {
        mAttendReporter.reportAttendance()
    }

    internal var isFirst = true

    /**
     * One-shot: the isFirst flag is cleared before any suspension point, so a concurrent second
     * call returns at once. Clearing isFirst also stops onResume() from creating the start
     * animation view. The listener and nextRoomId are set on the main thread before the question
     * videos are preloaded. The elapsed time is logged from course-timer readings.
     */
    suspend fun preload() {
        if (!isFirst) {
            return
        }
        XLog.d(TAG, "preload start")
        val startTime = mTimer.getCurrentTime()
        isFirst = false
        withContext(Dispatchers.Main) {
            AliPreloadUtil.stopPreLoad()
            AliPreloadUtil.onPlayListener = LivePreLoadListener(this@LiveCourseManager)
            AliPreloadUtil.nextRoomId =
                mILiveCourse.getDataWrapper().liveCourseInfoDto
        }
        preLoadVideo()
        val endTime = mTimer.getCurrentTime()
        val timeLong = endTime - startTime
        XLog.d(TAG, "preload end timeLong=$timeLong")
    }

    /**
     * Re-syncs playback from a record. A record that is null, or that isAvailable rejects for the
     * current data wrapper, is dropped. Status and position then come from
     * LiveCourseManagerHelper, using the record when there is one.
     */
    suspend fun refresh(pRecord: LiveCourseLiveRecordDto?) {
        XLog.d(
                TAG,
                "refresh -> record=${Gson().toJson(pRecord)}，needUseRecord=${LiveCourseManagerConfig.needUseRecord}"
        )
        // isAvailable returning false or being skipped for null both give null here, so only a
        // confirmed record is used.
        val record =
                if (pRecord?.isAvailable(mILiveCourse.getDataWrapper()) != true) null else pRecord

        if (record != null) {
            // 应该去播放哪个时间点
            val newMainPosition =
                    LiveCourseManagerHelper.getNewMainPosition(
                            record.liveStatus,
                            mILiveCourse,
                            record
                    )
            // 按照现在的逻辑，应该播放哪里
            val newStatus = LiveCourseManagerHelper.getNewStatus(
                    record.liveStatus,
                    mILiveCourse,
                    record
            )

            XLog.d(TAG, "refresh -> record newMainPosition = $newMainPosition")
            dispatchStatus(newStatus, record, newMainPosition)
        } else {
            // Without a record, the status comes only from the clock: a start time later than the
            // course timer gives 0, and an equal or earlier one gives 1.
            val newStatus = if (mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime > mTimer.getCurrentTime()) {
                0
            } else {
                1
            }
            val newMainPosition = LiveCourseManagerHelper.getNewMainPosition(
                    newStatus,
                    mILiveCourse,
                    null
            )

            XLog.d(TAG, "refresh -> newMainPosition = ${newMainPosition}")
            dispatchStatus(newStatus, null, newMainPosition)
        }

        XLog.d(
                TAG,
                "LIVE START TIME = ${mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime}"
        )
    }

    /**
     * Shows the given question, or the wrapper's current question when the argument is null. A
     * type in LIVE_RESTART_QUESTION_SET is torn down first, so even the same question id is built
     * again. A null question just removes the view. The same id on a live view returns early
     * without calling addQuestionView(). A new view is wired to the listeners, the session and the
     * merged per-question info.
     */
    fun createQuestionView(pQuestion: Question? = null) {
        val q = pQuestion ?: mILiveCourse.getDataWrapper().currentQuestion
        // A null question maps to type id 0 for this check.
        if (Constants.LIVE_RESTART_QUESTION_SET.contains(
                        QuestionFactroyJava.getFinalQuestionType(
                                q?.qTypeId ?: 0
                        )
                )
        ) {
            removeQuestionView()
        }
        if (q == null) {
            removeQuestionView()
        } else {
            XLog.d(
                    TAG,
                    "createQuestionView ${q.qTypeId} ${q.questionId} ${Throwable().stackTraceToString()}"
            )
            // Reached only when the view was not already removed above, so a repeated question of
            // a non-restart type keeps its existing view and state.
            val qR = questionView?.getQuestionRegulation()
            if (questionView != null && qR != null) {
                if (q.questionId == qR.questionId) {
                    return
                }
            }
            XLog.d(
                    TAG,
                    "createQuestionView -> oldQuestion.hasCode = ${questionView?.hashCode() ?: 0}"
            )
            // The wrapper's current question is updated before the old view is released, so it
            // already names the new question during teardown.
            mILiveCourse.getDataWrapper().currentQuestion = q
            removeQuestionView()
            questionView =
                    QuestionFactroyJava.getInstance()?.getBaseQuestionView(mContext, q.qTypeId)
            XLog.d(
                    TAG,
                    "createQuestionView -> newQuestion.hasCode = ${questionView?.hashCode() ?: 0}"
            )
            questionView?.setActLifecycleScope(mLifecycleScope)
            questionView?.setQuestionListener(questionListener)
            questionView?.setVideoActionListener(mLiveCourseLiveActionManager.getIQuestionVideoAction())

            val question = questionView as? QBaseLiveQuestion
            question?.liveAction = mLiveCourseLiveActionManager

            val countDownQuestion = questionView as? QBaseLiveCountDownQuestionView
            countDownQuestion?.liveAppearAction = mLiveCourseLiveActionManager
            val boardStatus = questionView as? LiveCourseRealStudentWordBoardStatusProvider
            boardStatus?.boardStatusListener = mViewHolder.getLiveCourseRealStudentWordBoardListener()

            // The current session must be non-null here; the !! throws NullPointerException
            // otherwise.
            questionView?.initWithSessionAndQuestionV3(
                    mILiveCourse.getDataWrapper().currentSession!!,
                    q
            )
            val infoQuestion = mILiveCourse.getDataWrapper().liveCourseInfoDto.getQuestionById(
                    q.questionId
            )

            // Each merge is skipped when the view's regulation does not implement
            // ILiveCourseInteractDtoMerge. When the course info has no entry for this question id,
            // every merge receives null.
            val dtoMerge = questionView?.getQuestionRegulation() as? ILiveCourseInteractDtoMerge
            dtoMerge?.mergeCallRollData(infoQuestion?.callRollInfo)
            dtoMerge?.mergeEncourageData(infoQuestion?.encourageInfo)
            dtoMerge?.mergeGuideData(infoQuestion?.guideInfo)
            dtoMerge?.mergeFinishData(infoQuestion?.finishInfo)
            dtoMerge?.mergePraiseInfoData(infoQuestion?.praiseInfo)
            dtoMerge?.mergeNameAskInfoData(infoQuestion?.nameAskInfo)
            dtoMerge?.mergeNameEncourageInfoData(infoQuestion?.nameEncourageInfo)
            dtoMerge?.mergeAgeAskInfoData(infoQuestion?.ageAskInfo)
            dtoMerge?.mergeAgeEncourageInfoData(infoQuestion?.ageEncourageInfo)
            dtoMerge?.mergeUnsaidOnceInfo(infoQuestion?.unsaidOnceInfo)
            dtoMerge?.mergeUnsaidTwiceInfo(infoQuestion?.unsaidTwiceInfo)
            dtoMerge?.mergeOnceMoreInfo(infoQuestion?.onceMoreInfo)
            dtoMerge?.mergeLittlePraiseInfo(infoQuestion?.littlePraiseInfo)
            dtoMerge?.mergeBigPraiseInfo(infoQuestion?.bigPraiseInfo)
            dtoMerge?.mergeEndEncourageInfo(infoQuestion?.endEncourageInfo)
            dtoMerge?.mergeListenGuideVideoUrlList(infoQuestion?.listenGuideVideoUrlList)
            dtoMerge?.mergeAiDialogPraiseVideo(infoQuestion?.aiDialoaPraiseVideo)
            dtoMerge?.mergeHotWordsInfo(infoQuestion?.hotWords)

            // Only QBaseLiveQuestion views receive live actions. For other types the listener
            // stays cleared by removeQuestionView().
            val listenQuestionView = questionView as? QBaseLiveQuestion
            if (listenQuestionView != null) {
                mLiveCourseLiveActionManager.setLiveActionListener(listenQuestionView)
            }
        }
        // Called in every case. When the question is null, questionView was just cleared, so
        // nothing is added.
        addQuestionView(0)
    }

    /**
     * The container is made non-clickable first. The ViewGroup cast requires questionContainer to
     * be non-null whenever a question view exists.
     */
    override fun addQuestionView(delay: Long) {
        mViewHolder.questionContainer?.isClickable = false
        questionView?.let {
            // The index check keeps a repeat call from adding the view twice, and onAdd runs only
            // on the real attach.
            if ((mViewHolder.questionContainer as ViewGroup).indexOfChild(it as View) == -1) {
                mViewHolder.questionContainer?.addView(it as View)
                it.onAdd(0, 0, 0)
            }
            val interactQuestion = it as? QBaseLiveInteractQuestionView
            if (interactQuestion != null) {
                addOrRemoveInteractBoard(true, interactQuestion)
            }
        }
    }

    /**
     * Returns quietly when there is no board container or the question has no board. Adding is
     * skipped if the board is already a child of the container; removing is done without a check.
     */
    private fun addOrRemoveInteractBoard(
            add: Boolean,
            pQuestionView: QBaseLiveInteractQuestionView
    ) {
        val questionContainer = mViewHolder.interactBoardContainer ?: return
        val interactBoard = pQuestionView.interactBoard ?: return
        if (add && (questionContainer as ViewGroup).indexOfChild(interactBoard) == -1) {
            questionContainer.addView(interactBoard)
        } else if (!add) {
            questionContainer.removeView(interactBoard)
        }

    }

    /**
     * Detaches the action listener before the view is released, so no live action reaches a
     * released question. The interact board is removed along with the view, and liveAction is
     * cleared before the field is set to null.
     */
    override fun removeQuestionView() {
        mLiveCourseLiveActionManager.setLiveActionListener(null)
        questionView?.releaseQuestion()
        mViewHolder.questionContainer?.removeView(questionView as View?)
        val interactQuestion = questionView as? QBaseLiveInteractQuestionView
        if (interactQuestion != null) {
            addOrRemoveInteractBoard(false, interactQuestion)
        }
        (questionView as? QBaseLiveQuestion)?.liveAction = null
        questionView = null
    }

    /**
     * Requires a current session and a non-empty session list. Only the questions of the first
     * session in sessionList are preloaded, one call per question.
     */
    suspend fun preLoadVideo() {
        XLog.d(TAG, "preLoadVideo")
        if (mILiveCourse.getDataWrapper().currentSession == null) {
            return
        }
        if (mILiveCourse.getDataWrapper().liveCourseInfoDto.sessionList.isEmpty()) {
            return
        }
        mILiveCourse.getDataWrapper().liveCourseInfoDto.sessionList[0].questionList.forEach {
            LivePlayerMediaPreLoader.realLoadQuestionVideo(it)
        }
    }


    /**
     * EventBus delivers this off the main thread. It is ignored while paused; otherwise it only
     * logs in an IO coroutine.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LiveCourseInteractEvent) {
        if (!isResume) {
            return
        }
        XLog.d(
                TAG,
                "LiveCourseInteractEvent"
        )
        mLifecycleScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "onEvent error: ${throwable.message}")
                }
        ) {
            XLog.d(TAG, "reportLearningData")
        }
    }

    /**
     * For the listed question types, speech is aborted and talking stopped on the main thread; any
     * other type does nothing.
     */
    fun stopPushUserStream(qType: Int) {
        if (qType == 514 ||
                qType == 515 ||
                qType == 520 ||
                qType == 521 ||
                qType == 526 ||
                qType == 527 ||
                qType == 531
        ) {
            mLifecycleScope.launch(Dispatchers.Main) {
                mLivePlayerManager.abortSpeeching()
                // 发送stop事件
                mLivePlayerManager.stopTalk(true)
            }
        }
    }

    fun onStart() {
        XLog.d(TAG, "onStart")
        questionView?.onActivityStart()
    }

    /**
     * isResume is set before the rest so onEvent() accepts events from now on. Bandwidth updates
     * are registered here and removed in onPause().
     */
    fun onResume() {
        XLog.d(TAG, "onResume")
        isResume = true

        // 首次播课，播放动画
        if (isFirst) {
            // Shown only before the first preload(). After that, isFirst is false and resumes show
            // no start animation.
            mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
            mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
            mLiveCoursePlayerStartView?.show()
        }

        LiveCourseStudentItemScoreManager.refreshScore(
            mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
            mILiveCourse.getDataWrapper().courseId,
            mViewHolder.realStudentItemView?.scoreView
        )
        NetworkBandwidthMonitor.getInstance().addListener(this)
        mLiveCourseRealStudentWordBoardManager.onResume()
        questionView?.onActivityResume()
        mLivePlayerManager.onActivityResume()

        mViewHolder.onResume()
        mLiveCourseManagerErrorRefreshHelper.onResume()
        // The enter report is skipped once the course has ended.
        if (mLiveStatus != 3) {
            LiveCourseReporter.reportEnterOrOut(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 1)
        }
        mReporter.reportLiveOnResume()
        mLifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "onResume error: ${throwable.message}")
            }
        ) {
            // Clears the exit mark on return, but only after a first entry has been recorded.
            if (hasReportComeInCourse && hasReportExitCourse) {
                hasReportExitCourse = false
            }
        }
        mLifecycleScope.launch(OnResumeExceptionHandler(CoroutineExceptionHandler, this)) {
            resumeLive()
        }
    }

    /**
     * isResume is cleared right after the pause report, so EventBus events are dropped from this
     * point on. The exit mark is set in a main-thread coroutine, so it is true only after this
     * method returns.
     */
    fun onPause() {
        XLog.d(TAG, "onPause")
        mReporter.reportLiveOnPause(LiveCourseActivity.exitSrc, isInteracting)
        isResume = false

        mLivePlayerManager.onActivityPause()
        questionView?.onActivityPause()
        NetworkBandwidthMonitor.getInstance().removeListener(this)
        mLiveCourseRealStudentWordBoardManager.onPause()
        mLiveCourseManagerErrorRefreshHelper.onPause()
        mLifecycleScope.launch(OnPauseExceptionHandler(CoroutineExceptionHandler)) {
            pauseLive()
        }

        mLifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPause error: ${throwable.message}")
        }) {
            hasReportExitCourse = true
        }
    }

    fun onStop() {
        XLog.d(TAG, "onStop")
        questionView?.onActivityStop()
    }

    /**
     * Releases the main player before the rest of the player resources, then the question view,
     * the EventBus registration and the action and user-item helpers. The reporter's static enter
     * flag is reset, and the course name and room id are stored in LiveCourseConfigRecord.
     */
    fun onDestroy() {
        LiveCourseStudentItemScoreManager.clearData()
        questionView?.onActivityDestroy()
        mLivePlayerManager.releaseMainPlayer()
        // 释放别的
        mLivePlayerManager.releaseAll()

        // GlobalScope is used so this launch does not depend on the lifecycle scope, which is
        // cancelled when the lifecycle is destroyed.
        GlobalScope.launch(
            Dispatchers.IO
                    + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "onDestroy error: ${throwable.message}")
            }
        ) {
            if (hasReportComeInCourse && !hasReportExitCourse) {
                hasReportExitCourse = true
            }
        }

        removeQuestionView()
        EventBus.getDefault().unregister(this)

        mLiveCourseLiveActionManager.onDestroy()
        mLiveCourseRealUserItem.onDestroy()

        LiveCourseReporter.hasReport_yd_small_class_enter_live_room_success = false

        LiveCourseConfigRecord.currentLiveCourseName =
            mILiveCourse.getDataWrapper().courseInfoDto.courseName
        LiveCourseConfigRecord.currentRoomId = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId

    }

    /**
     * Current main-video position, playing flag and mLiveStatus, read at call time.
     */
    override fun getMainTeacherInfo(): MainTeacherInfo {
        return MainTeacherInfo(
            mLivePlayerManager.getMainVideoPosition(),
            mLivePlayerManager.mainPlayerIsPlaying(),
            mLiveStatus
        )
    }

    /**
     * Returns a snapshot only while an interaction is running and the current view is a
     * QBaseLiveInteractQuestionView; in every other case it returns null.
     */
    override fun getQuestionInfo(): QuestionInfo? {
        val questionView = if (isInteracting) {
            questionView
        } else {
            null
        } ?: return null
        if (questionView !is QBaseLiveInteractQuestionView) {
            return null
        }
        return questionView.snapShot()
    }

    /**
     * Only the app's own bandwidth reaches the view; the total is just logged.
     */
    override fun onBandwidthUpdate(totalKbps: Long, appKbps: Long) {
        XLog.d("bandwidth", "network = $totalKbps" + "kbps/s，appNetWork = " + appKbps + "kbps")
        mViewHolder.setNetwork(appKbps)
    }

    override fun showLottieTransition(animType: Int) {

    }

    companion object {
        internal val TAG = "LiveCourseManager"
    }
}
