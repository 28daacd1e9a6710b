/*
 * Runs one live-course screen: the constructor builds the player, record, report and question
 * helpers and binds this object to them as a listener, and the activity lifecycle then drives
 * them. On resume it checks expiry, resumes each helper and calls resumeLive, which restores the
 * last interactive record, asks the user to restart or continue, or just refreshes. A refresh runs
 * on IO and returns through mRefreshListener into dispatchStatus. dispatchStatus stores the
 * status, runs a one-time preload, then joins the channel or shows the next module, and sets
 * initSuccess. pauseLive pushes a quit record only while initSuccess is set, and question views
 * are swapped so the live action manager stays bound to the current view only.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.content.Context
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
import com.ixtavan.lib.speech.SpeechAPI
import com.ixtavan.syrabex.course.data.Question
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
import com.ixtavan.syrabex.course.ui.living.manager.LiveCountDownHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseAudioUploadManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseConfigRecord
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseLiveActionManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerErrorRefreshHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCoursePlayerLagManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseStartLoadChecker
import com.ixtavan.syrabex.course.ui.living.manager.OnErrorRefreshListener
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ixtavan.common_library.utils.isFirstResume
import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelperV3
import kotlin.coroutines.AbstractCoroutineContextElement

/**
 * Serves as session action, live-status listener, info provider and bandwidth listener at once.
 * The constructor registers this instance with the action manager, EventBus and player manager,
 * and onResume registers it with the bandwidth monitor, so one instance receives all of those
 * callbacks.
 */
class LiveCourseManagerV3 : ISessionAction, ILiveStatusChangeListener,ILiveVolcInfoProvider, NetworkBandwidthMonitor.BandwidthListener {

    internal val TAG = "LiveCourseManagerV3"

    internal val countDownHelper: LiveCountDownHelper
    /**
     * Timer service looked up by interface and name key. Its getCurrentTime is the clock for the
     * expiry check in onResume, for record timestamps in pauseLive and pushQuestionRecord, and for
     * the preload duration log.
     */
    internal val mTimer: ITimerCheckAndSyncManager
    internal val mContext: Context
    internal val mViewHolder: ILiveCourseViewHolder
    internal val mILiveCourse: ILiveCourse
    internal val mLivePlayerManager: LivePlayerManager
    internal val mLiveCourseLiveActionManager: LiveCourseLiveActionManager
    internal val mLiveCourseRecordManager: LiveCourseRecordManager
    internal val mReporter: LiveCourseReporter
    private val mAttendReporter: LiveCourseAttendReporter
    internal val mLiveCourseAudioUploadManager: LiveCourseAudioUploadManager
    internal val mLiveCoursePlayerLagManager: LiveCoursePlayerLagManager
    private val mLiveCourseRealStudentWordBoardManager: LiveCourseRealStudentWordBoardManager
    internal val mLiveCourseStartLoadChecker: LiveCourseStartLoadChecker
    private val mLiveCourseManagerErrorRefreshHelper: LiveCourseManagerErrorRefreshHelper
    internal val mLifecycleScope: LifecycleCoroutineScope
    internal val mLiveCourseLateSalutationManager: LiveCourseLateSalutationManager
    private val mLiveCourseRealUserItem: LiveCourseRealUserItem

    /**
     * These three managers get no live status; only onResume and onPause are forwarded to them,
     * always in the same order.
     */
    private val mLiveCourseOpenMicManagerV3: LiveCourseOpenMicManagerV3
    private val mLiveCourseCheckEndManagerV3: LiveCourseCheckEndManagerV3
    private val mLiveCourseManagerLooperV3: LiveCourseManagerLooperV3

    /**
     * Given to every new question view in createQuestionView; it supplies course info and routes
     * disableLive to takenCourseWareError and updateLiveStatus back to this manager.
     */
    private val questionListener: QuestionListenerAdapter
    private val mLiveCoursePlayerLagListener: ILiveCoursePlayerLagListener
    private val mRefreshListener: LiveCourseRefreshListener

    /**
     * Set once in the constructor and handed to the error refresh helper, which calls it to show
     * the lag dialog, refresh, or toast the restart state.
     */
    private var onErrorRefreshListener: OnErrorRefreshListener? = null
    private val mMainPlayerStatusListener: IPlayer.OnStateChangedListener

    private val mExoPlayerRenderStartListener: IPlayer.OnRenderingStartListener

    /**
     * Stays -1 until updateLiveStatus or dispatchStatus stores a value. pauseLive pushes no quit
     * record while it is -1, and both onResume and pauseLive skip the enter/out report when it is
     * 3.
     */
    internal var mLiveStatus = -1
    /**
     * Guards preload so that only the first dispatchStatus of this instance preloads videos.
     */
    private var isFirst = true

    //流程是不是已经初始化，防止多次初始化
    @Volatile
    internal var initSuccess = false

    //是否正在互动
    internal var isInteracting = false

    //是否已经上报退出课程
    private var hasReportExitCourse = false

    //是否已经进入过课堂
    internal var hasReportComeInCourse = false

    /**
     * The one question view currently shown, or null. createQuestionView replaces it and
     * removeQuestionView clears it and its bindings.
     */
    internal var questionView: BaseQuestionView? = null

    /**
     * A fresh instance is created on each resumeLive path. It is told of each dispatched status,
     * dismissed once the main player reaches the started state, and dismissed on pause.
     */
    private var mLiveCoursePlayerStartView: LiveCoursePlayerStartView? = null

    //首次进入课程的时间
    internal var firstComeInCourseTime = 0L
    internal var mLiveCourseFeedbackDialog: AlertDialog? = null

    /**
     * Built lazily on the first showRefreshDialog and reused on later calls, so repeated network
     * errors show the same dialog object.
     */
    internal var mLiveCourseLagDialog: CommonDialogV2? = null

    //是否是在不活跃状态恢复
    internal var isResume = false

    /**
     * Kept so that a repeat resumeLive can dismiss the previous continue/restart dialog and
     * onPause can close it.
     */
    internal var continueDialog : AlertDialog ? = null

    constructor(
        context: Context, viewHolder: ILiveCourseViewHolder, iLiveCourse: ILiveCourse,
        livePlayerManager: LivePlayerManager,
        liveCourseLiveActionManager: LiveCourseLiveActionManager,
        lifecycleScope: LifecycleCoroutineScope,
        liveCourseRecordManager: LiveCourseRecordManager
    ) {
        // Steps run in order: helpers are built first, then the listeners that use them, then the
        // player, lag and error-refresh chains are bound, so no callback can reach a field that is
        // still unset.
        this.countDownHelper = LiveCountDownHelper(viewHolder,lifecycleScope)
        this.mTimer = ServiceManager.getInstance()
            .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
        this.mContext = context
        this.mViewHolder = viewHolder
        this.mILiveCourse = iLiveCourse
        this.mLivePlayerManager = livePlayerManager
        // Virtual students are bound only when the view holder exposes them.
        this.mViewHolder.iLiveCourseVirtualStudents?.bindPlayerManager(livePlayerManager)
        this.mLiveCourseLiveActionManager = liveCourseLiveActionManager
        // Registering this as the status listener is how updateLiveStatus calls reach this
        // manager.
        this.mLiveCourseLiveActionManager.setLiveStatusChangeListener(this)
        this.mLiveCourseRecordManager = liveCourseRecordManager
        // The report name joins two fields with an underscore, e.g. course name "A" and type name
        // "B" give "A_B"; passing this lets the reporter read getMainTeacherInfo and
        // getQuestionInfo.
        this.mReporter = LiveCourseReporter(
            iLiveCourse.getDataWrapper().courseInfoDto.courseId,
            iLiveCourse.getDataWrapper().courseInfoDto.courseName + "_" + iLiveCourse.getDataWrapper().courseInfoDto.courseTypeName,this
        )
        this.mAttendReporter = LiveCourseAttendReporter(
            iLiveCourse.getDataWrapper().courseInfoDto.courseId,
            iLiveCourse.getDataWrapper().courseInfoDto.courseTableId
        )
        this.mLiveCourseAudioUploadManager = LiveCourseAudioUploadManager()
        this.mLiveCoursePlayerLagManager = LiveCoursePlayerLagManager()
        this.mLiveCourseRealStudentWordBoardManager = LiveCourseRealStudentWordBoardManager()
        // The word board follows the player with the interact show-point list of the current data.
        this.mLiveCourseRealStudentWordBoardManager.bind(
            livePlayerManager,
            mViewHolder.getLiveCourseRealStudentWordBoardListener(),
            iLiveCourse.getDataWrapper().getInteractShowPointList()
        )
        this.mLiveCourseStartLoadChecker = LiveCourseStartLoadChecker(context)
        this.mLiveCourseManagerErrorRefreshHelper = LiveCourseManagerErrorRefreshHelper()
        this.mLifecycleScope = lifecycleScope
        this.mLiveCourseLateSalutationManager = LiveCourseLateSalutationManager(iLiveCourse,liveCourseLiveActionManager,lifecycleScope)
        this.mLiveCourseRealUserItem = LiveCourseRealUserItem()
        // The appearance timestamps come from the current session and are null when there is no
        // session yet.
        this.mLiveCourseRealUserItem.bindData(
            iLiveCourse.getDataWrapper().currentSession?.sessionBody?.appearTimeStampList, viewHolder.getSpeakerPlatformViewHolder(),
            iLiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname
        )
        this.mLiveCourseOpenMicManagerV3 = LiveCourseOpenMicManagerV3()
        this.mLiveCourseOpenMicManagerV3.initData(viewHolder, iLiveCourse)
        this.mLiveCourseCheckEndManagerV3 = LiveCourseCheckEndManagerV3()
        this.mLiveCourseCheckEndManagerV3.initData(context, iLiveCourse.getDataWrapper().liveExpireTime)
        this.mLiveCourseManagerLooperV3 = LiveCourseManagerLooperV3(lifecycleScope,livePlayerManager)
        // Speech engines are set up before any question view can be created.
        initializeMsc(context)
        this.questionListener = object : QuestionListenerAdapter() {
            override fun getCourseInfoDto() = mILiveCourse.getDataWrapper().courseInfoDto

            fun disableLive() {
                //禁止直播
                takenCourseWareError(lifecycleScope)
            }

            fun updateLiveStatus(status: Int) {
                //更新直播状态
                this@LiveCourseManagerV3.updateLiveStatus(status)
            }

        }
        this.mLiveCoursePlayerLagListener = LiveCourseManagerV3LagListener(this, lifecycleScope)

        // Every outcome of a refresh is funnelled into dispatchStatus on the lifecycle scope. An
        // error is treated as status 3 with no record, so it ends in the same branch as playback
        // completion.
        this.mRefreshListener = object : LiveCourseRefreshListener {
            override fun onError() {
                lifecycleScope.launch {
                    dispatchStatus(3,null)
                }
            }

            // target becomes dispatchStatus's newPosition; onInsuranceSuccess passes none, so the
            // default 0 applies.
            override fun onSuccess(liveCourseStatus: Int, liveCourseLiveRecordDto: LiveCourseLiveRecordDto?,target:Long) {
                lifecycleScope.launch {
                    dispatchStatus(liveCourseStatus,liveCourseLiveRecordDto,target)
                }
            }

            override fun onInsuranceSuccess(liveCourseStatus: Int, liveCourseLiveRecordDto: LiveCourseLiveRecordDto?) {
                lifecycleScope.launch {
                    dispatchStatus(liveCourseStatus,liveCourseLiveRecordDto)
                }
            }

        }

        // Lag flows player → lag manager → mLiveCoursePlayerLagListener, so both bindings are
        // needed for lag callbacks to arrive.
        mLiveCoursePlayerLagManager.setOnLagListener(mLiveCoursePlayerLagListener)
        livePlayerManager.bindLagListener(mLiveCoursePlayerLagManager)
        // Needed for onEvent to be called; onDestroy unregisters it, so each constructed manager
        // must be destroyed.
        EventBus.getDefault().register(this)

        // The test panel listener is attached only when the config flag or the stored showTime
        // setting is on.
        if (ConfigConstants.getConfigData().isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            viewHolder.liveTestViewHolder?.liveTestClickListener = LiveTestListener(this)
        }

        this.onErrorRefreshListener = object : OnErrorRefreshListener {
            override fun showNetworkErrorDialog() {
                showRefreshDialog()
            }

            // A refresh from the error helper always restarts without a record, i.e. not from a
            // saved interaction.
            override fun refresh() {
                this@LiveCourseManagerV3.refresh(null)
            }

            override fun onFinish() {
                XLog.d(TAG,"onErrorListener:onFinish: #timeStamp ${System.currentTimeMillis()}")
                mViewHolder.showLiveCourseToast("重启课程成功",1000)
            }

            override fun onFail() {
                XLog.d(TAG,"onErrorListener:onFail: #timeStamp ${System.currentTimeMillis()}")
                mViewHolder.showLiveCourseToast("重启课程失败,请尝试重出后再试",1000)
            }

            override fun onStart() {
                XLog.d(TAG,"onErrorListener:onStart: #timeStamp ${System.currentTimeMillis()}")
                mViewHolder.showLiveCourseToast("提问链接已断开，正在重启课程",1000)
            }
        }
        mLiveCourseManagerErrorRefreshHelper.mListener = onErrorRefreshListener
        mLivePlayerManager.setLiveCourseManagerErrorRefreshHelper(mLiveCourseManagerErrorRefreshHelper)
        // Main player state changes map to actions: started dismisses the start view on Main,
        // error shows the refresh view, and completion ends the course. Other states are only
        // logged.
        mMainPlayerStatusListener = IPlayer.OnStateChangedListener { newState ->
            XLog.d(TAG, "mMainPlayerStatusListener newState $newState")
            when (newState) {
                IPlayer.started -> {
                    // The handler only logs, so a failure while dismissing the view cannot crash
                    // the scope.
                    lifecycleScope.launch (Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                        XLog.d(TAG,"mMainPlayerStatusListener $e")
                    }){
                        mLiveCoursePlayerStartView?.dismiss()
                    }
                }
                IPlayer.error -> {
                    takenLag(lifecycleScope)
                }
                IPlayer.completion -> {
                    XLog.d(TAG, "player is complete")
                    // The completion record carries status 3, eventType -2 and realFinished, and
                    // is pushed with kind 1 before status 3 is dispatched locally; pauseLive
                    // pushes with 2 and pushQuestionRecord with 3.
                    val dto = LiveCourseLiveRecordDto()
                    dto.liveStatus = 3
                    dto.eventType = -2
                    dto.realFinished = true
                    mLiveCourseRecordManager.pushRecord(dto,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,1);
                    lifecycleScope.launch {
                        dispatchStatus(3,dto)
                    }
                }
                else -> {

                }
            }
        }
        livePlayerManager.bindMainPlayerStatusListener(mMainPlayerStatusListener)

        // The first rendered frame counts as a successful load and hides the prepare view.
        mExoPlayerRenderStartListener = IPlayer.OnRenderingStartListener {
            mLiveCourseStartLoadChecker.loadSuccess()
            mViewHolder.dismissPrepareView()
        }
        livePlayerManager.bindMainPlayerRenderStartListener(mExoPlayerRenderStartListener)

    }

    /**
     * 开始刷新流程
     */
    internal fun takenLag(lifecycleScope: LifecycleCoroutineScope) {
        // Called on a player error state; it only shows the refresh view and leaves recovery to
        // the user or the error helper.
        lifecycleScope.launch (Dispatchers.Main) {
            this@LiveCourseManagerV3.mViewHolder.showRefreshView()
        }
    }

    internal fun takenCourseWareError(lifecycleScope: LifecycleCoroutineScope) {
        // Like takenLag, but also fires the lag listener's onLag directly after showing the
        // refresh view.
        lifecycleScope.launch (Dispatchers.Main) {
            this@LiveCourseManagerV3.mViewHolder.showRefreshView()
            this@LiveCourseManagerV3.mLiveCoursePlayerLagListener.onLag()
        }
    }

    internal fun showRefreshDialog() {
        // The dialog's action refreshes from scratch with no record. The context must be a
        // FragmentActivity for the cast below.
        mLiveCourseLagDialog = mLiveCourseLagDialog ?: LiveCourseDialogHelper.showLiveCourseLagDialog(
            mContext
        ) {
            refresh(null)
        }
        // Showing runs on a new main scope, so it is not tied to the lifecycle scope.
        MainScope().launch {
            mLiveCourseLagDialog?.show(mContext as androidx.fragment.app.FragmentActivity)
        }
    }

    private var mscInitialize = false
    /**
     * The flag is per instance, so a second manager instance sets the speech utility up again.
     * Logging is enabled, and the other engine's environment is prepared with the application
     * object in both arguments.
     */
    private fun initializeMsc(context: Context) {
        if (mscInitialize) return
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID")
        Setting.setShowLog(true)
        mscInitialize = true
        SpeechEngineGenerator.PrepareEnvironment(AppConfig.application, AppConfig.application);
    }

    override fun updateLiveStatus(status: Int) {
        // Only stores the status; unlike dispatchStatus it starts no branch work. Status 2 also
        // marks the start-load check as succeeded.
        XLog.d(TAG, "updateLiveStatus -> status=$status")
        mLiveStatus = status
        if (status == 2) {
            mLiveCourseStartLoadChecker.loadSuccess()
        }
    }


    /**
     *  开始上课
     */
    internal suspend fun dispatchStatus(status: Int, record:LiveCourseLiveRecordDto?,newPosition:Long = 0){
        // Stored first so that getMainTeacherInfo and pauseLive see the new status even if a later
        // step throws.
        mLiveStatus = status
        mLiveCoursePlayerStartView?.recordSuccess(status)

        XLog.d(
            TAG,
            "dispatchStatus : status=$status , record=${Gson().toJson(record)}"
        )

        // Runs only on the first dispatch; later dispatches return at once.
        preload()

        // For status 1 the data wrapper seeks to newPosition with no question id (-1); for status
        // 2 it gets the record's question id.
        if (status == 1) {
            mILiveCourse.getDataWrapper().nextWhenSeekEnd(newPosition,-1)
            // Channel steps run only when a current session exists. The second argument is
            // liveStartTime in seconds plus 86100, e.g. 1,700,000,000,000 ms gives 1,700,000,000 +
            // 86,400 − 300 = 1,700,086,100. rtcUid is parsed with Integer.parseInt, which throws
            // on a non-numeric value.
            mILiveCourse.getDataWrapper().currentSession?.let {session ->
                mLivePlayerManager.joinChannel(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, ((mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime / 1000 + 86400 - 5 * 60)),
                    Integer.parseInt(mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcUid), mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcToken, mILiveCourse.getDataWrapper().liveCourseInfoDto.teacherLiveId)
                mLivePlayerManager.startPushPreview()
                // Status 1 passes true here and status 2 passes false; in status 1 the push
                // preview also starts only inside the session block.
                mLivePlayerManager.setCoursewareVideoResource("",session.sessionBody.coursewareVideoUrl,true)

                withContext(Dispatchers.Main){
                    mViewHolder.showLiveCourseWater(session)
                }
            }
            AppConfig.isDebug()
            withContext(Dispatchers.Main){
                mViewHolder.showLiveTestView(record,newPosition)
            }
            // Minutes come from integer division, e.g. newPosition 150,000 ms gives 150000/1000/60
            // = 2.
            LiveCourseReporter.report_yd_small_class_enter_live_room_success(LiveCourseActivity.courseNameForReport,(newPosition/1000/60).toInt())
            withContext(Dispatchers.Main){
                // Only status 1 shows the mirror view.
                mViewHolder.showMirrorView()
            }
        }else if(status == 2){
            mILiveCourse.getDataWrapper().nextWhenSeekEnd(newPosition,record?.questionId?:-1)
            mILiveCourse.getDataWrapper().currentSession?.let {session ->
                mLivePlayerManager.joinChannel(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, ((mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime / 1000 + 86400 - 5 * 60)),
                    Integer.parseInt(mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcUid), mILiveCourse.getDataWrapper().liveCourseInfoDto.rtcToken, mILiveCourse.getDataWrapper().liveCourseInfoDto.teacherLiveId)
                mLivePlayerManager.setCoursewareVideoResource("",session.sessionBody.coursewareVideoUrl,false)

                withContext(Dispatchers.Main){
                    mViewHolder.showLiveCourseWater(session)
                }
            }
            // In status 2 the push preview starts even when there is no current session.
            mLivePlayerManager.startPushPreview()
            AppConfig.isDebug()
            withContext(Dispatchers.Main){
                mViewHolder.showLiveTestView(record,newPosition)
            }
            LiveCourseReporter.report_yd_small_class_enter_live_room_success(LiveCourseActivity.courseNameForReport,(newPosition/1000/60).toInt())
        } else if(status == 3){
            // Status 3 (completion, refresh error, or server status) drops player caches and the
            // preload record. It then reports the time since entry in whole seconds, e.g. 95,400
            // ms gives "95".
            AliPlayerGlobalSettings.clearCaches()
            AliPreloadUtil.clearRecord()
            VolcReportConstants.onEvent("yd_client_small_class_complete")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("time", ((System.currentTimeMillis() - LiveCourseActivity.enterTime) / 1000).toString()).report()
            // Reports room state 3; onResume and pauseLive report 1 and 2 and skip it once status
            // is 3.
            LiveCourseReporter.reportEnterOrOut(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,3)
            withContext(Dispatchers.Main){
                mViewHolder.showNextModuleView()
            }
        } else {
            // Any status other than 1, 2 or 3 just hides the prepare view.
            mViewHolder.dismissPrepareView()
        }

        // Attendance is reported at most once per manager, only for status 1 or 2. The flag is set
        // only after reportAttendance returns, so a failed report leaves it false and the next
        // such dispatch tries again.
        if (!hasReportComeInCourse && (status == 2 || status == 1)) {
            mLifecycleScope.launch (Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                XLog.d(TAG, "reportAttendance error : $e")
            }){
                reportAttendance()//上报签到信息
                hasReportComeInCourse = true
            }
        }
        // Set for every status, including 3 and unknown ones; pauseLive pushes its quit record
        // only while this is true.
        initSuccess = true
        // The salutation check runs after every dispatch; the salutation manager decides whether
        // to start.
        mLiveCourseLateSalutationManager.checkAndStart()
    }

    /**
     * 上报签到信息
     */
    internal fun reportAttendance(){
        // Delegates to the reporter built from courseId and courseTableId.
        mAttendReporter.reportAttendance()
    }

    internal suspend fun preload(){
        // isFirst is cleared before the main-thread and preload work, so a failure there is not
        // retried on the next dispatch.
        if(!isFirst) return
        XLog.d(TAG, "preload start")
        val curtime = mTimer.getCurrentTime()
        isFirst = false
        withContext(Dispatchers.Main) {
            mViewHolder.setLiveCourseStatus(true)
        }
        preLoadVideo()
        XLog.d(TAG, "preload end timeLong=${mTimer.getCurrentTime() - curtime}")
    }

    fun refresh(first: LiveCourseLiveRecordDto?,target:Long = -1) {
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "refresh error : $e")
        }){
            // Runs on IO; results never come back from this call but through mRefreshListener into
            // dispatchStatus. first is the record to restore from, or null to start fresh, and
            // target defaults to -1.
            LiveCourseManagerV3Helper.refresh(first, target, mLivePlayerManager, mILiveCourse, mRefreshListener)
        }

    }


    /**
     * create QuestionView
     */
    fun createQuestionView(qInfo:Question? = null) {
        // Uses the given question or falls back to the data wrapper's current one.
        var q = qInfo ?: mILiveCourse.getDataWrapper().currentQuestion
        // Types in the restart set are removed first, so the same-id check below finds no view and
        // the question is always rebuilt; a null question is checked as type 0.
        if (Constants.LIVE_RESTART_QUESTION_SET.contains(QuestionFactroyJava.getFinalQuestionType(q?.qTypeId ?:0))){
            removeQuestionView()
        }
        if (q == null) {
            removeQuestionView()
        }

        if (q != null) {
            XLog.d(TAG, "createQuestionView ${q.qTypeId} ${q.questionId} ${Throwable().stackTraceToString()}")
            // When the current view already shows the same question id the method returns early,
            // skipping both rebuild and addQuestionView.
            questionView?.getQuestionRegulation()?.run {
                if (questionView?.getQuestionRegulation() != null && q.questionId == questionId) {
                    //相同的题目，直接用之前创建的
                    return
                }
            }
            // The data wrapper's current question follows the view being built.
            mILiveCourse.getDataWrapper().currentQuestion = q

            var oldQuestion = questionView
            XLog.d(TAG, "createQuestionView -> oldQuestion.hasCode = ${oldQuestion?.hashCode()}")
            // The old view is removed before the new one is created, so the action manager's
            // listener and liveAction never point at two views.
            removeQuestionView()
            // The view class comes from the factory by type id; a null result makes all the calls
            // below no-ops and addQuestionView adds nothing.
            questionView = QuestionFactroyJava.getInstance().getBaseQuestionView(mContext,q.qTypeId)
            XLog.d(TAG, "createQuestionView -> newQuestion.hasCode = ${questionView?.hashCode()?:0}")

            questionView?.setActLifecycleScope(this.mLifecycleScope)
            questionView?.setQuestionListener(questionListener)
            questionView?.setVideoActionListener(mLiveCourseLiveActionManager.getIQuestionVideoAction());
            (questionView as? LiveCourseRealStudentWordBoardStatusProvider)?.boardStatusListener = mViewHolder.getLiveCourseRealStudentWordBoardListener()
            // Only live question views get the action manager as liveAction; removeQuestionView
            // clears it again.
            if(questionView is QBaseLiveQuestion){
                (questionView as QBaseLiveQuestion).liveAction = this.mLiveCourseLiveActionManager//这里传递一个liveAction
            }

            if(questionView is QBaseLiveCountDownQuestionView){
                (questionView as QBaseLiveCountDownQuestionView).liveAppearAction = mLiveCourseLiveActionManager
            }

            // Requires a current session, since the !! throws when there is none.
            questionView?.initWithSessionAndQuestionV3(mILiveCourse.getDataWrapper().currentSession!!,q)
            val courseQuestionDto = mILiveCourse.getDataWrapper().liveCourseInfoDto.getQuestionById(q.questionId)
            (this.questionView?.getQuestionRegulation() as? ILiveCourseInteractDtoMerge)?.apply {
                // Merging runs only when the view's regulation implements the merge interface.
                // When no question entry matches the id, each merge gets null.
                this.mergeCallRollData(courseQuestionDto?.callRollInfo)
                this.mergeEncourageData(courseQuestionDto?.encourageInfo)
                this.mergeGuideData(courseQuestionDto?.guideInfo)
                this.mergeFinishData(courseQuestionDto?.finishInfo)
                this.mergePraiseInfoData(courseQuestionDto?.praiseInfo)
                this.mergeNameAskInfoData(courseQuestionDto?.nameAskInfo)
                this.mergeNameEncourageInfoData(courseQuestionDto?.nameEncourageInfo)
                this.mergeAgeAskInfoData(courseQuestionDto?.ageAskInfo)
                this.mergeAgeEncourageInfoData(courseQuestionDto?.ageEncourageInfo)
                this.mergeUnsaidOnceInfo(courseQuestionDto?.unsaidOnceInfo)
                this.mergeUnsaidTwiceInfo(courseQuestionDto?.unsaidTwiceInfo)
                this.mergeOnceMoreInfo(courseQuestionDto?.onceMoreInfo)
                this.mergeLittlePraiseInfo(courseQuestionDto?.littlePraiseInfo)
                this.mergeBigPraiseInfo(courseQuestionDto?.bigPraiseInfo)
                this.mergeEndEncourageInfo(courseQuestionDto?.endEncourageInfo)
                this.mergeListenGuideVideoUrlList(courseQuestionDto?.listenGuideVideoUrlList)
                this.mergeAiDialogPraiseVideo(courseQuestionDto?.aiDialoaPraiseVideo)
                this.mergeHotWordsInfo(courseQuestionDto?.hotWords)
            }
            (questionView as? QBaseLiveQuestion)?.let { mLiveCourseLiveActionManager.setLiveActionListener(it) }

        }

        // Reached also when q is null; the view was removed above, so nothing is added.
        addQuestionView(0)
    }

    /**
     * add QuestionView
     */
    override fun addQuestionView(delay:Long) {
        // The container is made non-clickable before adding. The view and its onAdd run only when
        // the view is not yet a child, so repeated calls add it once; the delay argument is not
        // read here.
        mViewHolder.questionContainer.setClickable(false)
        questionView?.run {
            if (mViewHolder.questionContainer
                    .indexOfChild(this) == -1
            ) {
                mViewHolder.questionContainer.addView(this)
                this.onAdd(0, 0, 0)
            }

            (questionView as? QBaseLiveInteractQuestionView)?.run {
                // Interact views also get their board added to the separate board container.
                addOrRemoveInteractBoard(true,this)
            }
        }
    }

    /**
     * remove QuestionView
     */
    override fun removeQuestionView() {
        // The listener is unbound before releasing the view, so no action reaches a view being
        // torn down.
        mLiveCourseLiveActionManager.setLiveActionListener(null)

        questionView?.apply {
            releaseQuestion()
        }
        mViewHolder.questionContainer.removeView(questionView)

        (questionView as? QBaseLiveInteractQuestionView)?.run {
            addOrRemoveInteractBoard(false,this)
        }

        //一定要把这个解除绑定
        (questionView as? QBaseLiveQuestion)?.liveAction = null
        questionView = null

    }

    /**
     * Does nothing when either the container or the view's board is null. Adding is skipped when
     * the board is already a child, while removing runs unconditionally.
     */
    private fun addOrRemoveInteractBoard(isAdd: Boolean, questionView: QBaseLiveInteractQuestionView) {
        mViewHolder.interactBoardContainer?.let { container ->
            questionView.interactBoard?.let { interactBoard ->
                if (isAdd && container.indexOfChild(interactBoard) == -1) {
                    container.addView(interactBoard)
                }else if(!isAdd){
                    container.removeView(interactBoard)
                }
            }
        }
    }


    /**
     * 预加载视频
     */
    private suspend fun preLoadVideo() {
        // Returns when there is no current session or no sessions. Only the first session's
        // questions are preloaded, one by one, and not the current session's.
        XLog.d(TAG, "preLoadVideo")
        if (mILiveCourse.getDataWrapper().currentSession == null || mILiveCourse.getDataWrapper().liveCourseInfoDto.sessionList.isEmpty()) {
            return
        }
        mILiveCourse.getDataWrapper().liveCourseInfoDto.sessionList.get(0).let {
            for (dto in it.questionList) {
                LivePlayerMediaPreLoader.realLoadQuestionVideo(dto)
            }
        }
    }

    /**
     * Delivered on a background thread; ignored unless the screen is resumed, and the merge itself
     * runs on IO with errors only logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LiveCourseInteractEvent) {
        if (!isResume) return
        XLog.d(TAG, "LiveCourseInteractEvent")
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            XLog.d(TAG, "upload error")
        }) {
            mILiveCourse.getDataWrapper().liveCourseInfoDto.mergeInteractListAsync()
        }

    }


    /**
     * 停止推送用户流
     */
    internal fun stopPushUserStream(qType: Int) {
        // Only the seven listed question type ids stop the user stream, on Main; any other type
        // does nothing.
        if (qType == 514 || qType == 515 || qType == 520
            || qType == 521 || qType == 526 || qType == 527 || qType == 531) {
            mLifecycleScope.launch (Dispatchers.Main){
                mLivePlayerManager.stopPushUserStream()
            }

        }
    }


    fun onStart() {
        XLog.d(TAG, "onStart")
        // Forwards to the current question view, if any.
        questionView?.onActivityStart()

    }


    /**
     * Releases all players on IO, with errors only logged; used by the restart choice in
     * resumeLive.
     */
    internal fun cleanCourse(){
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, error ->
            XLog.e(TAG, "focusChangeListener -> clear error = ${error}")
        }) {
            mLivePlayerManager.releaseAll()
        }
    }

    fun onResume() {
        XLog.d(TAG, "onResume")

        val liveExpireTime = mILiveCourse.getDataWrapper().liveExpireTime
        // An expired course shows the time-over dialog and returns before isResume is set, so no
        // helper is resumed. The context must be a FragmentActivity for this cast.
        if(mTimer.getCurrentTime() > liveExpireTime ){
            LiveCourseDialogHelper.showCourseTimeOverDialog(mContext as androidx.fragment.app.FragmentActivity)
            return
        }

        // Opens onEvent to interact events until onPause clears it.
        isResume = true

        val courseTableId : Int = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
        val courseId : Int = mILiveCourse.getDataWrapper().courseId
        // Scores are reloaded for this course table on every resume.
        LiveCourseStudentItemScoreManager.refreshScore(courseTableId, courseId, mViewHolder.realStudentItemView?.scoreView)
        // 注册带宽监听
        NetworkBandwidthMonitor.getInstance().addListener(this)

        // Helpers resume in a fixed order before any live reporting.
        mLiveCourseRealStudentWordBoardManager.onResume()
        questionView?.onActivityResume()
        mLivePlayerManager.onActivityResume()
        mViewHolder.onResume();
        mLiveCourseManagerErrorRefreshHelper.onResume()
        mLiveCourseOpenMicManagerV3.onResume()
        mLiveCourseCheckEndManagerV3.onResume()
        mLiveCourseManagerLooperV3.onResume()
        // Room state 1 is reported unless the course already reached status 3.
        if (mLiveStatus != 3) {
            LiveCourseReporter.reportEnterOrOut(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,1)
        }
        mReporter.reportLiveOnResume()
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onResume error : $throwable")
        }){
            // The full interact data is rebuilt on IO while resumeLive runs in parallel.
            mILiveCourse.getDataWrapper().calculateFullInteractDto()
        }
        // A failure in resumeLive shows the load-failed dialog through OnResumeExceptionHandler.
        mLifecycleScope.launch(OnResumeExceptionHandler()) {
            resumeLive()
        }
    }

    /**
     * Mirrors onResume: reporting uses isInteracting before any state changes, isResume is cleared
     * so interact events are dropped, and the bandwidth listener is removed.
     */
    fun onPause() {
        XLog.d(TAG, "onPause")
        mReporter.reportLiveOnPause(LiveCourseActivity.exitSrc,isInteracting)
        isResume = false
        mLivePlayerManager.onActivityPause()
        continueDialog?.dismiss()
        mLiveCoursePlayerStartView?.dismiss()
        questionView?.onActivityPause()
        mLiveCourseRealStudentWordBoardManager.onPause()
        mLiveCourseManagerErrorRefreshHelper.onPause()
        mLiveCourseOpenMicManagerV3.onPause()
        mLiveCourseCheckEndManagerV3.onPause()
        mLiveCourseManagerLooperV3.onPause()
        NetworkBandwidthMonitor.getInstance().removeListener(this)
        // pauseLive runs in the lifecycle scope, and its errors are only logged.
        mLifecycleScope.launch(OnPauseExceptionHandler()) {
            pauseLive()
        }

        mLifecycleScope.launch (Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPause error : $throwable")
        }){
            // The feedback dialog is dismissed on Main.
            mLiveCourseFeedbackDialog?.dismiss()
        }
    }

    fun onStop() {
        XLog.d(TAG, "onStop")
        // Forwards to the current question view, if any.
        questionView?.onActivityStop()
    }

    fun onDestroy() {
        // Players are released before the answer upload is launched.
        LiveCourseStudentItemScoreManager.clearData()
        questionView?.onActivityDestroy()
        mLivePlayerManager.releaseMainPlayer()
        mLivePlayerManager.releaseAll()

        // GlobalScope keeps the answer upload running after the lifecycle scope is cancelled with
        // the screen.
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.e(
                TAG,
                "onDestroy error : $throwable"
            )
        }) {
            mILiveCourse.getDataWrapper().liveCourseInfoDto.updateUserAnswer()

        }

        SpeechAPI.setTestEnv(AppConfig.isDebug(),false)
        // The question view is removed before EventBus is unregistered and the action manager is
        // destroyed, so its listener is unbound first.
        removeQuestionView()
        EventBus.getDefault().unregister(this)
        mLiveCourseLiveActionManager.onDestroy()
        mLiveCourseRealUserItem.onDestroy()
        // Resets the shared flag so the next course reports entering the room again.
        LiveCourseReporter.hasReport_yd_small_class_enter_live_room_success= false

        // Leaves this course's name and room id in the shared config record.
        LiveCourseConfigRecord.currentLiveCourseName = mILiveCourse.getDataWrapper().courseInfoDto.courseName
        LiveCourseConfigRecord.currentRoomId = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId
    }


    override fun getMainTeacherInfo(): MainTeacherInfo {
        // Combines main video position, playing state and the stored live status.
        return MainTeacherInfo(mLivePlayerManager.getMainVideoPosition(),mLivePlayerManager.mainPlayerIsPlaying(),this.mLiveStatus)
    }

    override fun getQuestionInfo(): QuestionInfo? {
        // A snapshot is returned only while interacting and only from interact views; otherwise
        // null.
        return if(isInteracting){
            (questionView as? QBaseLiveInteractQuestionView)?.snapShot()
        }else null
    }

    /**
     * Both rates are logged, but only the app's own rate is shown.
     */
    override fun onBandwidthUpdate(totalKbps: Long, appKbps: Long) {
        XLog.d(
            "bandwidth",
            "network = ${totalKbps}kbps/s，appNetWork = ${appKbps}kbps"
        )
        mViewHolder.setNetwork(appKbps)
    }

    override fun showLottieTransition(type: Int) {

    }



    /**
     * Pushes only for live question views that have a record, with kind 3. Fields are filled on
     * Main before the push, with eventType 0 and the view's question id.
     */
    private suspend fun pushQuestionRecord() {
        val question = questionView as? QBaseLiveQuestion ?: return
        val dto = question.getQuestionRecord() ?: return
        withContext(Dispatchers.Main) {
            dto.tableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
            dto.recordServerTime = mTimer.getCurrentTime()
            dto.liveTime = mLivePlayerManager.getMainVideoPosition()
            dto.eventType = 0
            dto.questionId = question.questionV3.questionId
            dto.liveStatus = mLiveStatus
        }
        mLiveCourseRecordManager.pushRecord(
            dto,
            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
            3
        )
    }

    private suspend fun pauseLive() {
        // Videos pause and the view holder pauses before any record is built.
        mLivePlayerManager.pauseAllVideo()
        mViewHolder.onPause()

        // The quit record is built only after a successful dispatch. It comes from a view
        // implementing ILiveStateListener, or is empty; a question id of 0 is filled from the
        // current view, or stays 0 without one.
        if (initSuccess) {
            val record = (questionView as? ILiveStateListener)?.getQuestionRecord()?.also {
                if (it.questionId == 0) {
                    it.questionId = questionView?.questionV3?.questionId ?: 0
                }
            } ?: LiveCourseLiveRecordDto()

            record.liveStatus = mLiveStatus
            record.tableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
            record.recordServerTime = mTimer.getCurrentTime()
            record.liveTime = mLivePlayerManager.getMainVideoPosition()
            record.quitTime = mTimer.getCurrentTime()
            record.eventType = -1

            // With status -1 the method returns here, so initSuccess stays true and the report and
            // salutation steps below are skipped.
            if (record.liveStatus == -1) {
                return
            }
            // The quit record carries eventType -1 and is pushed with kind 2.
            mLiveCourseRecordManager.pushRecord(
                record, mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 2
            )
        }

        // Cleared so that the next pause pushes no record until another dispatch succeeds.
        initSuccess = false

        // Room state 2 is reported unless status is 3.
        if (mLiveStatus != 3) {
            LiveCourseReporter.reportEnterOrOut(
                mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 2
            )
        }
        mLiveCourseLateSalutationManager.onPause()

        // Only live statuses 1, 2 and 3 stop the user stream and report unanswered questions
        if (mLiveStatus != 1 &&
            mLiveStatus != 2 &&
            mLiveStatus != 3
        ) {
            return
        }

        // For statuses 1, 2 and 3 the user stream stops.
        mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager().stopPushUserStream()

        // The number of questions due at the current position is reported as failed under the
        // phase name, or an empty name when there is no phase.
        val count =
            mILiveCourse.getDataWrapper().getShouldShowQuestionList(
                firstComeInCourseTime,
                mLivePlayerManager.getMainVideoPosition(),
                mLiveStatus
            )
        LiveCourseReporter.reportLiveQuestionFailed(
            mILiveCourse.getDataWrapper().phaseInfo?.name.orEmpty(), count
        )
        // Reset so that the next count starts again from 0.
        firstComeInCourseTime = 0

    }

    /**
     * Uses the CoroutineExceptionHandler key, so the coroutine context treats it as the handler;
     * it only logs the message.
     */
    private inner class OnPauseExceptionHandler: AbstractCoroutineContextElement(
        CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: kotlin.coroutines.CoroutineContext,
            exception: Throwable
        ) {
            XLog.d(TAG, "onPause -> error = " + exception.message)
        }

    }

    private suspend fun resumeLive() {

        // The load check starts before records are read and is marked successful when the dialog
        // path is taken.
        mLiveCourseStartLoadChecker.startLoad()

        val roomId = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId

        // Records are refreshed for the room first, so getLastInteractRecord sees the latest
        // state.
        mLiveCourseRecordManager.refreshRecord(roomId)

        val lastInteractiveRecord = mLiveCourseRecordManager.getLastInteractRecord()

        // With a saved interactive record, the path depends on whether its interaction is still
        // showing and whether this is the first resume.
        if (lastInteractiveRecord != null) {
            val isDoingInteractive = LiveCourseManagerHelperV3.checkIsShowingInteractQuestion(
                lastInteractiveRecord, mILiveCourse
            )

            // Only a later resume with the interaction still showing restores at once, without
            // restarting it.
            if (!mContext.isFirstResume() && isDoingInteractive) {
                //非首次恢复且互动进行中 直接恢复互动
                lastInteractiveRecord.reStartInteractiveWhenResume = false
                refresh(lastInteractiveRecord)
            } else {
                //弹窗让用户选择重新开始或继续互动
                mLiveCourseStartLoadChecker.loadSuccess()

                // Any earlier dialog is dismissed so only one is shown.
                continueDialog?.dismiss()
                // The first action restarts: it shows a start view, releases players, clears local
                // records and scores, removes the question and refreshes with no record. The
                // second shows a start view and refreshes from the saved record with
                // reStartInteractiveWhenResume set.
                continueDialog =
                    LiveCourseDialogHelper.getContinueDialog(mContext, {
                        mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
                        mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
                        mLiveCoursePlayerStartView?.show()
                        cleanCourse()

                        mLiveCourseRecordManager.clearLocalRecord()

                        LiveCourseStudentItemScoreManager.clearAndRefreshLocally(
                            mViewHolder.realStudentItemView?.scoreView
                        )

                        removeQuestionView()
                        refresh(null)
                    }, {
                        mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
                        mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
                        mLiveCoursePlayerStartView?.show()
                        lastInteractiveRecord.reStartInteractiveWhenResume = true
                        refresh(lastInteractiveRecord)
                    })
                continueDialog?.show()
            }
        } else {
            //如果互动记录不存在 则直接播放视频
            mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
            // With no saved interactive record the course simply refreshes from scratch behind a
            // new start view.
            mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
            mLiveCoursePlayerStartView?.show()
            refresh(null)
        }
    }

    /**
     * Handler for resumeLive; besides logging, it shows the load-failed dialog so the user sees
     * the failed resume.
     */
    private inner class OnResumeExceptionHandler: AbstractCoroutineContextElement(
        CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: kotlin.coroutines.CoroutineContext,
            exception: Throwable
        ) {
            XLog.d(TAG, "error -> message = " + exception.message)
            mLiveCourseStartLoadChecker.showLoadFailedDialog()
        }
    }
}
