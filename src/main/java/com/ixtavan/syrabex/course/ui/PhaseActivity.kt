/*
 * Runs one course phase. It reads the course and phase data from the intent and from
 * CourseManagerV3's cache, gives them to PhaseViewModel, and then reacts to the view model's
 * LiveData: question state, video resources, play state and the all-over flag. In response it
 * builds question views, a pooled WebView for Cocos games or picture books, and the Aliyun video
 * player. Question views call back through the listener interfaces implemented here to control the
 * video, ask for permissions, report results and move on with phaseViewModel.next(). Handlers on
 * the main looper send attendance and enter/exit reports and run a picture-book heartbeat timeout,
 * a network-lag prompt and a late report for a video that does not finish. onCreate has to finish
 * its cache checks before initObserver and handlePhaseDataAndReady run, because both rely on the
 * fields set there.
 */
package com.ixtavan.syrabex.course.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.aliyunplayerbase.util.ScreenUtils
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.databinding.IncludeBackCourseBinding
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeApiAdapter
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.action.impl.IPictureBook
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.report.VolcReportConstants
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoUtils
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.model.PermissionModel
import com.ixtavan.common_library.permission.JumpPermissionUtil
import com.ixtavan.common_library.utils.ClickSoundPool
import com.ixtavan.common_library.utils.EffectAnims
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.TextSpanUtils
import com.ixtavan.common_library.utils.VoiceConstants
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.report.ReportConstants
import com.ixtavan.speech.SpeechManager
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeCallback
import com.ixtavan.syrabex.course.data.CocosDataModel
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.action.EndShowPictureBookEvent
import com.ixtavan.syrabex.course.question.action.PictureBookAction
import com.ixtavan.syrabex.course.question.action.WebViewLoadFinishEvent
import com.ixtavan.syrabex.course.question.interfaces.LottiePlayListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseJsBridge
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.vm.PlayStateInfo
import com.ixtavan.syrabex.course.vm.QuestionState
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.user.UserConstants
import java.io.File
import java.util.Collections
import java.util.Random
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Besides the activity lifecycle, this class is the callback target for question views, through
 * the permission, session, question, video and Cocos interfaces it implements. Each question view
 * is wired to these interfaces in createQuestionView before it is initialised.
 */
class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    companion object {
        const val TAG = "PhaseActivity"

        /**
         * These are intent extra keys. In the code shown, onCreate reads COURSE_TITLE,
         * COURSE_BASE_INFO, PHASE_POSITION and the SHOW_RESULT group. The course info and the
         * recovery mode are read under literal keys instead.
         */
        const val COURSE_ID = "course_id"
        const val COURSE_TITLE = "course_title"
        const val COURSE_SESSION = "course_session"
        const val COURSE_BASE_INFO = "course_base_info"
        const val PHASE_POSITION = "session_position"
        const val PHASE_NAME = "phase_name"
        const val PHASE_TYPE_ID = "phase_type_id"
        const val QUESTION_POSITION = "question_position"
        const val RIVE_NAME = "rive_name"
        const val SESSION_INDEX = "session_index"

        const val EXPANSION_CTABLE_ID = "expansion_ctable_id"

        /**
         * 是否展示当前阶段结果
         */
        const val SHOW_RESULT = "show_result"

        const val SHOW_RESULT_FOR_PHASE_NAME = "show_result_for_phase_name"

        const val SHOW_RESULT_FOR_PHASE_TYPE_ID = "show_result_for_phase_type_id"

        const val FINISH_AFTER_SHOW_RESULT = "finish_after_show_result"

        /**
         * These are the states passed to showClaritySwitchPrompt. Any value other than DOING,
         * SUCCESS or FAIL falls to its else branch, which hides both toasts.
         */
        private const val CHANGE_DEFAULT = 0
        private const val CHANGE_DOING = 1
        private const val CHANGE_SUCCESS = 2
        private const val CHANGE_FAIL = 3

        /**
         * These values match the `what` codes that ReportHandler handles: 1 is an enter/exit
         * report, with arg1 as the attend type and obj as the time in seconds, and 2 is an
         * attendance report.
         */
        private const val REPORT_TYPE_ENTER_OR_EXIT = 1 //enter in or exit
        private const val REPORT_TYPE_ATTEND = 2        //attended

        /**
         * This is the `what` code that heartBeat posts with a delay. If the message is delivered
         * before the next heartbeat removes it, HeartBeatHandler ends the picture book.
         */
        private const val PICTURE_BOOK_NOT_LANTELOR_MSG = 0


        /**
         * Runs on the main looper and holds the activity only through a WeakReference. A message
         * that is still queued therefore does not keep a finished activity alive, and it does
         * nothing once the activity has been collected.
         */
        class ReportHandler(act: WeakReference<PhaseActivity>) :
            Handler(
                Looper.getMainLooper()
            ) {
            private val activity = act

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val type = msg.what
                XLog.d("PhaseActivity", "ReportHandler type : $type")
                when (type) {
                    2 -> {
                        // 上报考勤
                        activity.get()?.reportAttendance()
                    }
                    1 -> {
                        // 上报进入或退出，obj 为上报时间（秒）
                        val arg = msg.arg1
                        // obj counts as seconds only when it is a Long. Any other or missing obj
                        // falls back to the current time divided by 1000; for example, 125500 ms
                        // becomes 125 s.
                        val currentSecond = if (msg.obj is Long) {
                            msg.obj as Long
                        } else {
                            System.currentTimeMillis() / 1000
                        }
                        activity.get()?.reportEnterOrExit(arg, currentSecond)
                    }
                    else -> {
                    }
                }
            }
        }
        /**
         * Its only live message is 0. The message is delivered when heartBeat(true) has not been
         * called again within 12 s, and delivery ends the picture book the same way the page's own
         * end event does.
         */
        class HeartBeatHandler(private val act: WeakReference<PhaseActivity>) :
            Handler(
                Looper.getMainLooper()
            ) {

            override fun handleMessage(msg: Message) {
                // Drops every message once the activity has been garbage collected, so a late
                // timeout does not touch a dead screen.
                if (act.get() == null) return

                when (msg.what) {
                    0 -> {
                        XLog.d("PhaseActivity", "finish PICTURE_BOOK_NOT_LANTELOR after heartbeat stops for a while")
                        act.get()?.apply {
                            finishPictureBook()
                        }
                    }

                    else -> {

                    }
                }
            }

        }
}

    lateinit var mCourseInfoDto: CourseInfoDto
    lateinit var phaseViewModel: PhaseViewModel

    lateinit var phaseBinding: ActivityPhaseBinding
    private lateinit var commonBack: IncludeBackCourseBinding

    /**
     * This is the question view currently in questionContainer. createQuestionView sets it and
     * removeQuestionView clears it, so it is null between questions and every use goes through a
     * safe call.
     */
    var currentQuestionView: BaseQuestionView? = null

    /**
     * createQuestionView builds the question view from this pair, and refreshUI and the exit
     * report read currentSession. Both must describe the current question before a view is
     * created.
     */
    var currentSession: Session = Session()
    var currentQuestion: Question = Question()
    /**
     * Holds the verified phases from the course cache. onCreate finishes the activity when they
     * are missing, and handlePhaseDataAndReady relies on the list being set because it uses
     * phaseList!!.
     */
    private var phaseList: List<PhaseInfo>? = null

    lateinit var reportAttendHandler: ReportHandler

    var permissionDialog: BaseDialog? = null

    /**
     * checkSessionTypeAndHandleSession sets this to a PictureBookAction when the session is a
     * picture-book session.
     */
    var action: IPictureBook? = null

    var courseTitle: String = ""
    internal var courseId: Int = 0
    /**
     * 0 is the normal flow. 1 means the phase was entered or resumed from a recording result: back
     * presses and finished questions then go to the record result instead of finishing or
     * advancing, and the follow-read progress bar stays hidden.
     */
    internal var recoveryMode: Int = 0
    /**
     * aliVideoId, videoUrl and sessionVideoVodId are filled by initPlayer. A non-empty vod id
     * selects auth-based playback and enables the network-lag prompt in showNetWorkLag.
     */
    private var aliVideoId = "" // 记录当前播放视频的aliyun id
    private var videoUrl = ""   // 同上
    private var sessionVideoVodId = "" // 记录当前播放视频的vodId
    /**
     * A local HTTP server on port 8887 that serves course files to the Cocos page. loadCocosWeb
     * stops any earlier instance before starting a new one, and onDestroy closes its connections.
     */
    private var server: CocosHttpServer? = null

    /**
     * True while the picture-book page is sending heartbeats. onPause clears the handler, so
     * onResume uses this flag to arm the timeout again.
     */
    private var isHearting = false

    /**
     * A WeakReference to the current sessionWebView. initWebView replaces it each time, and the
     * speech bridge call hands it to SpeechManager.
     */
    private var refWebView: WeakReference<BaseWebView>? = null
    var poemPlayer: AliyunVodPlayerView? = null // all PoetryIntro video player
    /**
     * Shared by picture books and Cocos games. Some sessions never create it, so release, recycle
     * and reuse first check isInitialized.
     */
    lateinit var sessionWebView: BaseWebView // all speaking session webview

    /**
     * True while the automatic track switch from changeHighestDefinition is pending.
     * onChangedSuccess clears the flag and shows no prompt for that first switch, so only later
     * successful switches show the success toast. It is reset to true when a video completes.
     */
    private var isStartChangeHighestDefinition = true //初始为最高清晰度
    /**
     * Set when the user opens the definition list or is offered a lower track by the lag prompt.
     * After that, a successful switch saves the new height in MMKV under vodDefinitionUserChanged.
     */
    private var isUserChangeDefinition = false

    private var cocosNativeApiAdapter: LanteLorNativeApiAdapter = LanteLorNativeApiAdapter()
    /**
     * The handler holds the activity weakly. heartBeat, onWebViewEnd and onPause remove its
     * message 0.
     */
    private var heartBeatHandler: HeartBeatHandler =
        HeartBeatHandler(
            WeakReference(
                this
            )
        )

    /**
     * All three are millisecond timestamps. comeInSessionTime is set when the phase start
     * completes, learnStartTime is set at the end of onCreate and gives the quit report's
     * duration, and loadCocosStartTime is set when the Cocos page starts loading.
     */
    var comeInSessionTime = 0L
    var learnStartTime = 0L
    var loadCocosStartTime = 0L

    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A separate handler for the unfinished-video report. cancelPlayerDetectorReport can then
     * clear it with removeCallbacksAndMessages(null) without removing the lag runnables queued on
     * mainHandler.
     */
    private var reportPlayerHandler = Handler(Looper.getMainLooper())
    /**
     * Tested with compareAndSet in checkPlayerFinish and reset to false by
     * cancelPlayerDetectorReport.
     */
    private var hasStartReportPlayerHandler = AtomicBoolean(false)
    var courseNameForReport: String = ""
    /**
     * Defaults to 1 and is overwritten in onCreate with the course table id from the intent's
     * course info. questionReport sends it with every question result.
     */
    var cTableId = 1
    /**
     * Lets changeHighestDefinition act only on the first start of a video. The player's completion
     * state resets it to true for the next video.
     */
    private var isFirstChangeDefinition = true

    /**
     * Attached to the player's seek bar. Starting a seek locks the controls, tells a question view
     * that implements IVideoScurbListener, and pauses the video, which also cancels the unfinished
     * report. Ending a seek resumes playback and passes the end position to
     * phaseViewModel.nextWhenSeekEnd.
     */
    private var onSeekListener = object : ControlView.OnSeekListener {
        override fun onSeekStart(position: Int) {
            XLog.d(TAG, "onSeekStart:$position")
            poemPlayer?.showLock()
            (currentQuestionView as? IVideoScurbListener)?.onScrubStart(position)
            stopPlay()
        }

        override fun onProgressChanged(progress: Int) {
            XLog.d(TAG, "onProgressChanged:$progress")
            poemPlayer?.hideLock()
        }

        override fun onSeekEnd(position: Int) {
            XLog.d(TAG, "onSeekEnd:$position")
            runOnUiThread { startPlay() }
            phaseViewModel.nextWhenSeekEnd(position)
        }

    }

    /**
     * Arms a one-shot report for a video that has not reached its end. Once 30 s or less remain,
     * it posts the report after the remaining time plus 10 s. For example, a duration of 600000
     * and a position of 580000 give a diff of 20000, so the report fires after 30000 ms unless
     * completion, pause or a seek start clears reportPlayerHandler first.
     */
    private fun checkPlayerFinish() {
        val duration: Int? = poemPlayer?.duration
        val currentPos: Long? = poemPlayer?.currentPosition
        // Nothing is armed without a player or while the duration is still 0, for example before
        // the media is prepared.
        if (currentPos != null && duration != null && duration > 0) {
            val diff = duration - currentPos
            if (diff <= 30000L && hasStartReportPlayerHandler.compareAndSet(false, true)) {
                XLog.d(TAG, "diff $diff")
                cancelPlayerDetectorReport()
                reportPlayerHandler.postDelayed({
                    VolcReportConstants.onEvent("yd_player_not_finished")
                        .addParam("course", courseNameForReport)
                        .addParam("segment", phaseViewModel.phaseInfo.name).report()
                    // Uploads the log file together with the event so the stalled playback can be
                    // looked at.
                    XLog.uploadFile()
                }, diff + 10 * 1000)
            }
        }
    }

    /**
     * Drops the pending report and resets the flag. stopPlay, onPause and the completion listener
     * call it, so a paused or completed video does not produce the report.
     */
    private fun cancelPlayerDetectorReport() {
        reportPlayerHandler.removeCallbacksAndMessages(null)
        hasStartReportPlayerHandler.set(false)
    }

    /**
     * Sets up views, the handler, EventBus and the view model, then validates the cached course
     * data before anything depends on it. If a check fails it finishes and returns early, skipping
     * observers, views, phase loading and the attendance report.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phaseBinding = ActivityPhaseBinding.inflate(layoutInflater)
        // The back button is bound from the same root view as the phase layout, so both bindings
        // refer to one view tree.
        commonBack = IncludeBackCourseBinding.bind(phaseBinding.root)
        setContentView(phaseBinding.root)
        ScreenUtils.hideNavigationBar(this)
        reportAttendHandler = ReportHandler(WeakReference(this))
        // Registration delivers RecordResultToResultEVENT, WebViewLoadFinishEvent,
        // EndShowPictureBookEvent and PermissionModel to the @Subscribe methods below.
        EventBus.getDefault().register(this)
        phaseViewModel = ViewModelProvider(this)[PhaseViewModel::class.java]

        // A missing course_info extra gives an empty CourseInfoDto instead of null, so later reads
        // of courseTableId and courseName get that object's defaults.
        mCourseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
        courseTitle = intent.getStringExtra(COURSE_TITLE) ?: ""

        // Three failures finish the activity before any setup: no cached course, a cached course
        // without a courseModel, or no verified phase list.
        CourseManagerV3.getCourseFromCache(courseTitle)?.let { iCourse ->
            val courseBaseInfoData = iCourse.courseModel
            if (courseBaseInfoData == null) {
                XLog.d(TAG, "onCreate -> data init failed")
                finish()
                return
            }
            this.phaseList =
                CourseManagerV3.getVerifiedPhase(courseTitle) ?: run {
                    XLog.d(TAG, "onCreate -> phaseList init fail")
                    finish()
                    return
                }
            courseId = courseBaseInfoData.courseId
            recoveryMode = intent.getIntExtra("session_recovery_mode_key", 0)

            cTableId = mCourseInfoDto.courseTableId
            XLog.d(TAG, "Phase cTableId: $cTableId")
            // From API 33 the typed getParcelableExtra is used and may return null. Older releases
            // fall back to an empty CourseBaseInfo, so only API 33 and above can leave
            // courseBaseInfo null, which courseNameForReport handles with ?: "".
            val courseBaseInfo = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(
                    COURSE_BASE_INFO, CourseBaseInfo::class.java
                )
            } else {
                intent.getParcelableExtra(COURSE_BASE_INFO) ?: CourseBaseInfo()
            }

            phaseViewModel.courseBaseInfo = courseBaseInfo
            phaseViewModel.mCourseInfoDto = mCourseInfoDto
            courseNameForReport = courseBaseInfo?.courseNameForReport ?: ""
        } ?: run {
            XLog.d(TAG, "onCreate -> data init failed")
            finish()
            return
        }

        // The phase position to open, 0 when the extra is missing. It is passed straight to
        // handlePhaseDataAndReady, either now or after the result layout has played.
        val result = intent.getIntExtra(PHASE_POSITION, 0)
        initObserver()

        initView()

        // When a finished phase's result should be shown first, the result layout plays, and its
        // callback either finishes the activity or loads the phase at the given position. With
        // FINISH_AFTER_SHOW_RESULT no next-phase label is passed, so the layout gets null for it.
        if (intent.getBooleanExtra(SHOW_RESULT, false)) {//汇报结果
            val phaseName = intent.getStringExtra(SHOW_RESULT_FOR_PHASE_NAME) ?: ""
            val phaseTypeId = intent.getStringExtra(SHOW_RESULT_FOR_PHASE_TYPE_ID) ?: "0"
            val finishAfterShowResult = intent.getBooleanExtra(FINISH_AFTER_SHOW_RESULT, false)
            phaseBinding.phaseResultLayout.apply {
                val description = "${phaseName}已完成～"
                setDescription(
                    description,
                    phaseTypeId,
                    if (finishAfterShowResult) null else resources.getString(R.string.next_phase)
                )
                start {
                    if (finishAfterShowResult) {
                        this@PhaseActivity.finish()
                    } else {
                        this@PhaseActivity.handlePhaseDataAndReady(result)
                    }
                }
            }
        } else {
            handlePhaseDataAndReady(result)
        }

        // Runs on every successful create, including when the result layout is still playing.
        // Attendance is sent once here, and ReportHandler message 2 sends the same report.
        learnStartTime = System.currentTimeMillis()
        reportAttendance()
    }

    /**
     * 网络卡顿展示逻辑
     */
    private var netWorkLagRunnable = Runnable {
        // mainHandler posts this 5 s after buffering starts and removes it when buffering ends, so
        // the prompt only appears when buffering lasts longer than 5 s.
        showNetWorkLag()
    }

    /**
     * 网络卡顿收起
     */
    private val hideNetWorkCatonRunnable = Runnable {
        // Posted 5 s after the lag prompt appears. When the user taps the prompt to switch, the
        // callback is removed and the runnable is run directly instead.
        AnimUtil.hideToast(phaseBinding.promptNetworkCatonText)
    }

    /**
     * Runs as fire-and-forget on GlobalScope with the IO dispatcher, so it is not cancelled when
     * the activity is destroyed. Failures are only logged.
     */
    private fun reportAttendance() {
        GlobalScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportAttendance error: ${throwable.message}")
            }
        ) {
            CourseDataRepo.instance
                .attendanceReport(
                    UserConstants.userInfo.uid,
                    courseId,
                    mCourseInfoDto.courseTableId
                )
        }
    }

    /**
     * attendType 1 is sent from onResume and 2 from onPause, each with the current epoch time in
     * seconds. The call runs on GlobalScope so it can still finish after the activity goes away.
     */
    private fun reportEnterOrExit(attendType: Int, time: Long) {
        GlobalScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportEnterOrExit $attendType $time error: ${throwable.message}")
            }
        ) {
            phaseViewModel.reportEnterOrExitAttend(attendType, time)
        }
    }

    /**
     * The shared back button starts hidden. onPhaseStartComplete shows it for sessions without a
     * video, and onQuestionFinished hides it again when the session has a video.
     */
    private fun initView() {
        needBackBtn(false)
        commonBack.commonBack.setOnClickListenerWithEffect {
            onBackPressed()
        }
    }

    /**
     * Loads the phase data for the given position into the view model and then shows the start
     * layout. It runs in lifecycleScope, so the work stops if the activity is destroyed, and
     * errors are only logged.
     */
    internal fun handlePhaseDataAndReady(phasePosition: Int) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "handlePhaseDataAndReady error: ${throwable.message}")
        }) {
            XLog.d(TAG, "handlePhaseDataAndReady $phasePosition")
            phaseViewModel.initCourseData(
                courseTitle,
                courseId,
                phaseList!!,
                phasePosition
            )
            showPhaseStartLayout()
        }
    }

    /**
     * Phase "8" and read-picture-books sessions skip the start animation. Every path ends in
     * onPhaseStartComplete. loadPicture is also started on IO at the same time, and it returns at
     * once unless the session is a picture book.
     */
    private suspend fun showPhaseStartLayout() {
        MainScope().launch {
            needBackBtn(false)
            // Phase "8" and sessions of type 31 go straight on without the start layout
            val isPhase8 = phaseViewModel.phaseInfo.id == "8"
            if (isPhase8) {
                onPhaseStartComplete()
            } else {
                val isSpecialLastSession = phaseViewModel.currentQuestionState.value?.currentSession?.sessionType == Constants.SESSION_TYPE_READ_PICTURE_BOOKS
                if (isSpecialLastSession) {
                    onPhaseStartComplete()
                } else {
                    // The phase id picks the start animation; a null id is passed as "0".
                    // onPhaseStartComplete runs only when the layout calls back.
                    phaseBinding.phaseStartLayout.show(phaseViewModel.phaseInfo.id ?: "0") {
                        onPhaseStartComplete()
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "showPhaseStartLayout error: ${throwable.message}")
            }) {
                loadPicture()
            }
        }
    }

    /**
     * Starts the session once the start layout has finished. With a video in the session it starts
     * the player and removes the cover while the back button stays hidden; without one it shows
     * the back button. Then it ends the question view's cloud animation, loads a Cocos game or
     * picture book if the session has one, and refreshes the progress bar.
     */
    fun onPhaseStartComplete() {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPhaseStartComplete error: ${throwable.message}")
        }) {
            XLog.d(TAG, "Rive notifyStop ${phaseViewModel.checkHasVideoInSession()}")
            comeInSessionTime = System.currentTimeMillis()
            // checkHasVideoInSession decides between the player and the back button.
            // onQuestionFinished and getCurrentPosition use the same check.
            if (phaseViewModel.checkHasVideoInSession()) {
                poemPlayer?.start()
                phaseBinding.playerCoverView.visibility = View.GONE
            } else {
                needBackBtn(true)
            }
            currentQuestionView?.cloudExitAnimEnd()
            loadCocosWeb()
            loadPicture()
            refreshUI()
        }
    }

    override fun onRestart() {
        super.onRestart()
        currentQuestionView?.onActivityRestart()
    }

    /**
     * The surprise notice layout can take over resume handling for the current question view. In
     * that case only the layout resumes; otherwise the question view resumes itself.
     */
    override fun onResume() {
        super.onResume()
        currentQuestionView?.run {
            if(phaseBinding.surpriseNoticeLayout.takeOverResume(currentQuestionView!!)) {
                phaseBinding.surpriseNoticeLayout.onActivityResumed()
            }else {
                currentQuestionView!!.onActivityResume()
            }
        }
        phaseBinding.phaseStartLayout.onActivityResumed()
        phaseBinding.phaseResultLayout.onActivityResumed()
        //上报返回或进来课程
        reportEnterOrExit(1,System.currentTimeMillis() / 1000)

        // If the record-audio dialog is still up on return, for example after a visit to system
        // settings, a granted permission closes it and tells the question view with code 0. A
        // permission that is still missing is reported as an event and the logs are uploaded.
        permissionDialog?.run {
            if(isShown()) {
                if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    dismiss()
                    currentQuestionView?.requestPermissionFinished(0)
                } else{
                    VolcReportConstants.onEvent("yd_ai_dont_have_permission").run {
                        addParam("segment",phaseViewModel.phaseInfo.name).addParam("course",courseNameForReport).report()
                    }
                   XLog.uploadFile()
                }
            }
        }
        // onPause removed the heartbeat message, so the 12 s timeout is armed again with the
        // current flag.
        if(isHearting){
            heartBeat(isHearting)
        }
        // Arms the unfinished-video report again, since onPause cancelled it.
        checkPlayerFinish()
    }

    /**
     * Mirrors onResume. It pauses the child views, sends exit report type 2, and clears the
     * heartbeat and unfinished-video timers so neither fires while the activity is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        currentQuestionView?.onActivityPause()
        phaseBinding.phaseStartLayout.onActivityPause()
        phaseBinding.phaseResultLayout.onActivityPause()
        phaseBinding.surpriseNoticeLayout.onActivityPause()
        reportEnterOrExit(2,System.currentTimeMillis()/1000)
        heartBeatHandler.removeCallbacksAndMessages(null)
        cancelPlayerDetectorReport()
    }

    override fun onStop() {
        super.onStop()
        currentQuestionView?.onActivityStop()
        poemPlayer?.onStop()
    }

    /**
     * Closing the server, unregistering from EventBus and destroying the player run in an IO
     * coroutine that is not tied to the lifecycle. The WebView goes back to the pool only if one
     * was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportAttendHandler?.removeCallbacksAndMessages(null)
        currentQuestionView?.onActivityDestroy()
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onDestroy error:$throwable")
        }).launch{
                server?.closeAllConnections()
                EventBus.getDefault().unregister(this@PhaseActivity)
                poemPlayer?.onDestroy()
        }
        if(this::sessionWebView.isInitialized) WebViewPool.getInstance().recycle(sessionWebView)
    }

    /**
     * Request 123 returns from recording and switches to recovery mode. The returned question
     * position is stored minus one before next() is called; for example, 3 is stored as 2. A
     * missing extra gives -1, which becomes -2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.d(TAG,"onActivityResult is called resultCode:$resultCode requestCode:$requestCode")
        if(resultCode == RESULT_OK && requestCode == 123) { //录音结果回来恢复模式
            recoveryMode = 1
            phaseViewModel.allOver.postValue(false)
            phaseViewModel.currentQuestionPosition = data?.getIntExtra("question_position",-1) ?: -1
            phaseViewModel.currentQuestionPosition--
            XLog.d(TAG,"currentQuestionPosition:${phaseViewModel.currentQuestionPosition}")
            phaseViewModel.next()
        }else if (resultCode == RESULT_OK && requestCode == 157){ //惊喜倍亲子互动播报结束回来
            if(phaseViewModel.currentSession.hasSurprise == true) {//有惊喜
                if(data?.getBooleanExtra("view_surprise",false) == true) { //播放惊喜
                    phaseViewModel.currentSessionPosition++
                    phaseViewModel.currentQuestionPosition = 0
                }else { //跳过惊喜
                    phaseViewModel.currentSessionPosition += 2
                    phaseViewModel.currentQuestionPosition = -1
                }
            }else {
                phaseViewModel.currentSessionPosition++
                phaseViewModel.currentQuestionPosition = -1
            }
            phaseViewModel.next()
        }
    }

    /**
     * In recovery mode, back releases the media player and returns to the record result without
     * asking. Otherwise the exit dialog decides.
     */
    override fun onBackPressed() {
        XLog.d(TAG,"onBackPressed")
        if(recoveryMode == 1) { //恢复模式下 后退回到解答结果
            MediaUtil.releasePlayer()
            phaseViewModel.gotoRecordResult()
        }else { //正常模式下退出
            showExitDialog()
        }
    }

    /**
     * Posted when the record result is left, and closes this phase.
     */
    @Subscribe
    fun onEvent(event: RecordResultToResultEVENT) {
        XLog.d(TAG,"RecordResultToResultEVENT")
        finish()
    }

    @Subscribe
    fun onHandleWebViewLoadFinish(event: WebViewLoadFinishEvent) { //收到WEBVIEW加载完成事件
        XLog.d(TAG,"onHandleWebViewLoadFinish is called")
        lifecycleScope.launch(Dispatchers.Main) {
            handleWebViewLoadFinish()
        }
    }

    /**
     * The page reported its end itself, so the pending heartbeat timeout is removed first. This
     * keeps HeartBeatHandler from calling finishPictureBook, and with it next(), a second time.
     */
    @Subscribe
    fun onWebViewEnd(event: EndShowPictureBookEvent) { //收到绘本展示结束事件
        XLog.d(TAG,"onWebViewEnd")
        if(isHearting) heartBeatHandler.removeMessages(0)
        finishPictureBook()
    }

    /**
     * Shared by the end event and the heartbeat timeout. It clears the heartbeat flag, then
     * releases the WebView and advances on the UI thread, because the caller may be on any thread.
     */
    private fun finishPictureBook() {
        isHearting = false
        runOnUiThread {
            if (this::sessionWebView.isInitialized) sessionWebView.release()
            phaseViewModel.next()
        }
    }

    /**
     * Each observer starts its handler in a main-thread coroutine so the handler can suspend. Each
     * emission has its own exception handler, so one failure is logged without stopping later
     * emissions.
     */
    private fun initObserver() {
        phaseViewModel.currentQuestionState.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "currentQuestionState error: ${throwable.message}")
            }) {
                // Every new question state goes to PhaseQuestionStateHandler first, and the
                // progress bar is refreshed after it returns.
                PhaseQuestionStateHandler(it, this@PhaseActivity).handle()
                refreshUI()
            }
        }

        phaseViewModel.videoRes.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "videoRes error: ${throwable.message}")
            }) {
                handleVideoRes(it)
            }
        }

        phaseViewModel.playState.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "playState error: ${throwable.message}")
            }) {
                handlePlayState(it)
            }
        }
        phaseViewModel.allOver.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "allOver error: ${throwable.message}")
            }) {
                handleAllOver(it)
            }
        }
    }

    /**
     * Returns true when this method handles the session itself. A pass-through session gets the
     * player while its video has not ended (play state 6), or the WebView if it is a Cocos
     * session. A picture-book session gets a PictureBookAction. Everything else returns false.
     */
    suspend fun checkSessionTypeAndHandleSession(it: QuestionState): Boolean {


        XLog.d(TAG, "checkSessionTypeAndHandleSession " + it.currentSession.sessionType)

        if (it.currentSession.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
            if (phaseViewModel.checkHasVideoInSession() && phaseViewModel.playState.value?.playState != 6) {
                initPlayer()
                return true
            }
            if (it.cocosSession) {
                initWebView()
                return true
            }

        }
        if (it.currentSession.sessionType == Constants.SESSION_TYPE_PICTURE_BOOK) {
            action = PictureBookAction(this)
            return true
        }
        return false
    }

    private suspend fun loadPicture() {
        val questionState = phaseViewModel.currentQuestionState.value
        if (questionState?.currentSession?.sessionType != Constants.SESSION_TYPE_PICTURE_BOOK) {
            return
        }

        initWebView()

        val isLantelorPicture =
            phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.picbookType == "lantelor"
        var path = ""
        var networkPath = ""
        XLog.d(TAG, "isLantelorPicture $isLantelorPicture")
        if (isLantelorPicture) {
            initCocosWebView()

            val pic =
                phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.resourcePackage?.let {
                    ResourceManager.getResource(it)
                }

            if (!pic.isNullOrEmpty())
                // Every ".zip" in the resource path is removed, and a separator is added so the
                // path names the unzipped folder.
                path = pic.replace(".zip", "") + File.separator

            networkPath = "file://" + path + "?appVersion=" + AppUtils.getAppVersionName()
        } else {

            val pic =
                phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.resourcePackage?.let {
                    ResourceManager.getResource(it)
                }

            if (!pic.isNullOrEmpty())
                path =
                    pic.replace(".zip", "") + File.separator + "web-mobile" + File.separator


            //            路径为  本地文件路径 + 参数
            networkPath = "file://" + path + "?appVersion=" + AppUtils.getAppVersionName()

        }
        // The loading itself is done on the IO dispatcher, with both the plain path and the
        // networkPath URL.
        withContext(Dispatchers.IO) {
            loadPictureFromIndex(path, isLantelorPicture, networkPath)
        }

    }

    /**
     * Connects a lantelor book to native callbacks: start restarts the Cocos view, stop hides it
     * and advances, and exit acts like back. The shared back button is hidden while the book is
     * shown.
     */
    private fun initCocosWebView() {


        cocosNativeApiAdapter.setLanteLorNativeCallBack(object :
            LanteLorNativeCallback {
            override fun onStart() {
                XLog.d(TAG, "initCocosWebView onStart")
                phaseBinding.sessionCocosWebView.restart()
            }

            override fun onStop() {
                XLog.d(TAG, "initCocosWebView onStop")
                phaseBinding.sessionCocosWebView.visibility = View.GONE
                this@PhaseActivity.phaseViewModel.next()
            }

            override fun exit() {
                XLog.d(TAG, "initCocosWebView exit")
                this@PhaseActivity.onBackPressed()
            }

        })
        phaseBinding.sessionCocosWebView.setNativeApi(cocosNativeApiAdapter)
        commonBack.commonBack.visibility = View.GONE
    }

    /**
     * The progress bar appears only for follow-read sessions in normal mode. It is sized to the
     * session's question count and points at the view model's current question position; in every
     * other case it is hidden.
     */
    private fun refreshUI() {
        XLog.d(TAG, "refresh ui ${currentSession.sessionType}  mode : $recoveryMode")

        if (currentSession.sessionType == Constants.SESSION_TYPE_FOLLOW_READ && recoveryMode == 0)
        {
            phaseBinding.poemQuestionProgress.visibility = View.VISIBLE
            phaseBinding.poemQuestionProgress.initData(currentSession.questionList.size)
            phaseBinding.poemQuestionProgress.setCurrentIndex(phaseViewModel.currentQuestionPosition)
        } else
            phaseBinding.poemQuestionProgress.visibility = View.GONE
    }

    /**
     * Replaces the session WebView with one from the pool. It removes the previous view from the
     * layout, takes a new one, binds WebCocosBridge, and adds it at index 0 so it is drawn beneath
     * the layout's other children. The weak reference used for speech is updated to match.
     */
    private fun initWebView() {
        XLog.d(TAG, "initWebView")
        if (::sessionWebView.isInitialized) {
            phaseBinding.sessionWebViewLayout.removeView(sessionWebView)
        }
        phaseBinding.sessionWebViewLayout.setVisibility(View.VISIBLE)
        sessionWebView = WebViewPool.getInstance().getWebView(this)
        //避免sessionWebView泄露，并可以自动回收。
        refWebView = WeakReference(sessionWebView)
        // The pooled WebView may still carry a bridge under "syrabex", so the old one is removed
        // before the new WebCocosBridge is bound under the same name.
        sessionWebView.removeJavascriptInterface("syrabex")
        sessionWebView.addJavascriptInterface(WebCocosBridge(), "syrabex")
        val lp = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        phaseBinding.sessionWebViewLayout.addView(sessionWebView, 0, lp)
    }

    /**
     * Runs after the main video ends. It releases the question, then moves to the next session
     * when the view model says to go to the result. Otherwise it loads the session's Cocos game,
     * and calls next() only when no game was started.
     */
    internal fun doWhenVideoFinished() {
        currentQuestionView?.releaseQuestion()
        XLog.d(TAG, "goToResult addListener: ")
        if (phaseViewModel.checkNeedToGoResult()) {
            phaseViewModel.allOver.value = false
            phaseViewModel.currentSessionPosition++
            phaseViewModel.next()
        } else {
            if (!loadCocosWeb()) {
                phaseViewModel.next()
            }
        }
    }

    /**
     * 加载 Cocos 游戏
     */
    private fun loadCocosWeb(): Boolean {
        // Returns true only when it starts a load. A Cocos session with a video waits until the
        // play state reaches 6, meaning the video has ended. It then shows loading, makes sure a
        // WebView exists, starts the local server over the course root, loads the page and reports
        // the start.
        if (phaseViewModel.currentQuestionState.value?.cocosSession == true) {
            XLog.d(TAG, "loadCocosWeb")
            if (phaseViewModel.checkHasVideoInSession()) {
                // 6：视频播放结束
                if (phaseViewModel.playState.value?.playState != 6) {
                    XLog.d(TAG, "don't need to load cocos or have a video, wait the video finished")
                    return false
                }
            }
            phaseBinding.sessionWebViewLayout.showLoading(true)
            if (!::sessionWebView.isInitialized) {
                initWebView()
            }
            //http service.
            server?.stop()
            // The server's root is the course root directory, and the Cocos page is loaded from
            // the cocos main sub path below it.
            server = CocosHttpServer(8887, File(ResFilePathConstants.courseRootPath))
            server?.start()
            val cocosUrl =
                "http://localhost:8887/" + ResFilePathConstants.cocosMainSubPath + "index.html"
            sessionWebView.loadUrl(cocosUrl)
            loadCocosStartTime = System.currentTimeMillis()
            val map = HashMap<String, String>()
            map["segment"] = phaseViewModel.currentQuestionState.value?.currentSession?.sessionTypeName ?: ""
            map["course"] = courseNameForReport
            ReportConstants.report("gx_course_load_game_start", map)
            return true
        }
        return false
    }

    // 初始化播放器
    private fun initPlayer(): Boolean {
        XLog.d(TAG, "initPlayer: ${currentSession.sessionBody.sessionVideoUrl}")
        val session = phaseViewModel.currentQuestionState.value?.currentSession
        val match = when (phaseViewModel.currentQuestionState.value?.currentSession?.sessionType) {
            Constants.SESSION_TYPE_MIND,
            Constants.SESSION_TYPE_VIDEO,
            Constants.SESSION_TYPE_READ_PASS,
            Constants.SESSION_TYPE_PASS_THROUGH,
            Constants.SESSION_TYPE_SURPRISE -> true
            else -> false
        }
        if (!match) {
            // 默认这里不会初始化
            XLog.d(TAG, "sessionType 类型不匹配")
            return false
        }
        if (session?.sessionBody?.sessionVideoUrl.isNullOrEmpty()) {
            XLog.d(
                TAG,
                "currentSession.sessionBody.sessionVideoUrl ${session?.sessionBody?.sessionVideoUrl} "
            )
            return if (session?.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                XLog.d(TAG, "闯关环节不处理")
                false
            } else if (session?.sessionType == Constants.SESSION_TYPE_STATIC_PICBOOK) {
                XLog.d(TAG, "静态绘本环节不处理")
                false
            } else {
                phaseViewModel.goToResult()
                false
            }
        } else {
            // Every call that gets this far attaches the layout's player, sets the trace id,
            // reinstalls the listeners and records the URL and vod id, even when the player was
            // already set up.
            poemPlayer = phaseBinding.poemPlayer
            poemPlayer?.setTraceId(UserConstants.userInfo.userId)
            addTipListenerForPlay(poemPlayer)
            videoUrl = session?.sessionBody?.sessionVideoUrl ?: ""
            sessionVideoVodId = session?.sessionBody?.sessionVideoVodId ?: ""
            XLog.d(TAG, "sessionVideoVodId:$sessionVideoVodId")
            // hasInitPlayer lives in the view model, so a new question in the same session reuses
            // the running player instead of loading the video again.
            if (phaseViewModel.hasInitPlayer) {
                XLog.d(TAG, "poemPlayer不为空--:$poemPlayer")
                // 播放器不为空，不需要初始化
                return false
            } else {
                XLog.d(TAG, "poemPlayer为空,新建--:$poemPlayer")
                // A player that is not playing stays hidden until the prepared or started state
                // makes it visible.
                if (poemPlayer?.isPlaying == false) {
                    poemPlayer?.setVisibility(View.GONE)
                }
                phaseViewModel.hasInitPlayer = true
                XLog.d(TAG, "videoUrl:$videoUrl")
                // A non-empty vod id asks the view model for auth and plays through VOD, which
                // also enables track switching and the lag prompt. Without one, the video plays
                // directly from its URL.
                if (!TextUtils.isEmpty(sessionVideoVodId)) {
                    XLog.d(TAG, "vodFlag == 1 同时 sessionVideoVodId 不为空， Vod 启用")
                    if (AppConfig.isDebug()) {
                        showToastOnTop("Vod \u542f\u7528")
                    }
                    phaseViewModel.getAuthFromNet()
                } else {
                    if (AppConfig.isDebug()) {
                        showToastOnTop("Vod 不启用")
                    }
                    XLog.d(TAG, "Vod \u4e0d\u542f\u7528")
                    XLog.d(TAG, "url 播放:$videoUrl")
                    phaseViewModel.playByVideoUrl()
                }
                return true
            }
        }
    }

    /**
     * Installs every player callback. Play-state changes are posted to phaseViewModel.playState
     * together with a session id, so observers can tell events of the current session from those
     * of an earlier video.
     */
    private fun addTipListenerForPlay(player: AliyunVodPlayerView?) {
        XLog.d(TAG, "addTipListenerForPlay  poemPlayer = ${player?.hashCode()}")
        //返回键按钮的点击事件
        player?.setOnBackClickListener {
            showExitDialog()
        }
        player?.setOnInfoListener(IPlayer.OnInfoListener {
            // Logs only when the clock's millisecond count is a multiple of 20, which keeps about
            // one in twenty info events and avoids flooding the log.
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(TAG, "poemPlayer onInfo : ${it.extraValue}  ${it.extraMsg}")
                val netSpeech = player.renderView?.aliPlayer?.getOption(IPlayer.Option.DownloadBitrate)
                XLog.d(TAG, "session poemPlayer netSpeech $netSpeech")

            }
        })
        player?.setOnFirstFrameStartListener {
            XLog.d(TAG, "OnFirstFrameStart ")
        }
        player?.setOnCompletionListener {
            XLog.d(TAG, "新状态：onCompletion old sessionID : ${phaseViewModel.playState.value?.sessionId}  new sessionId : ${phaseViewModel.currentQuestionState.value?.currentSession?.sessionId}")
            //视频播放结束，需要停止网络监控
            cancelPlayerDetectorReport()
            //新老sessionId不一致时不处理，一致时才上报播放完成状态
            if (phaseViewModel.playState.value?.sessionId != phaseViewModel.currentQuestionState.value?.currentSession?.sessionId) return@setOnCompletionListener

            // Posted as completion with the previous vod id, URL and session id kept, so observers
            // see which video finished.
            phaseViewModel.playState.postValue(PlayStateInfo(IPlayer.completion, phaseViewModel.playState.value?.playVoth
                    ?: "", phaseViewModel.playState.value?.playUrl
                    ?: "", phaseViewModel.playState.value?.sessionId ?: 0))
        }
        player?.setOnPlayStateChangedListener { playerState: Int ->
            //视频状态切换回调
            XLog.d(TAG, "新状态：$playerState  old sessionID : ${phaseViewModel.playState.value?.sessionId}  new sessionId : ${phaseViewModel.currentQuestionState.value?.currentSession?.sessionId}")
            // Prepared posts the current ids, started only updates the views and definition, and
            // completion here only resets the definition flags, because the completion listener
            // posts that state. Every other state is posted with the previous ids.
            when (playerState) {
                //正在播放
                IPlayer.started -> {
                    XLog.d(TAG, "poemPlayer VISIBLE 4")
                    XLog.d(TAG, "poemPlayer started -> duration = ${player.duration}")
                    phaseBinding.playerCoverView.isVisible = false
                    player.isVisible = true
                    //切换清晰度
                    changeHighestDefinition()
                    // Arms the unfinished-video detector each time playback starts.
                    checkPlayerFinish()

                }
                //准备完成
                IPlayer.prepared -> {
                    player.isVisible = true
                    phaseViewModel.playState.postValue(PlayStateInfo(playerState, sessionVideoVodId, videoUrl, phaseViewModel.currentQuestionState.value?.currentSession?.sessionId
                            ?: 0))
                }
                IPlayer.completion -> {
                    isFirstChangeDefinition = true
                    isStartChangeHighestDefinition = true
                }
                else -> {
                    phaseViewModel.playState.postValue(PlayStateInfo(playerState, phaseViewModel.playState.value?.playVoth
                            ?: "", phaseViewModel.playState.value?.playUrl
                            ?: "", phaseViewModel.playState.value?.sessionId ?: 0))
                }
            }
            XLog.d(TAG, "onPlayerStateChanged: ${phaseViewModel.playState.value}")
        }
        //监听缓冲，缓冲中该事件将会执行。
        player?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            //缓冲结束后，缓冲结束事件将会执行
            override fun onLoadingEnd() {
                XLog.d(TAG, "onLoadingEnd")
                player.isVisible=true
                mainHandler.removeCallbacks(netWorkLagRunnable)
            }

            //缓冲开始，延迟检测网络卡顿
            override fun onLoadingBegin() {
                XLog.d(TAG, "onLoadingBegin")
                mainHandler.postDelayed(netWorkLagRunnable, 5000)
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                XLog.d(TAG, "onLoadingProgress---p0:" + percent + " +    p1:" + netSpeed)
            }

        })
        player?.setOnErrorListener { errorInfo ->
            //视频播放错误
            XLog.d(TAG, "onError ${errorInfo?.msg} ${errorInfo?.code}")

        }

        //tip的弹出框按钮点击事件
        player?.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onStopPlay() {
                XLog.d(TAG, "onStopPlay")
            }

            //重试
            override fun onRetryPlay(errorCode: String) {
                XLog.d(TAG, "onRetryPlay:$errorCode")
                // Retrying reloads the source and then starts playback at once.
                player.reTry()
                player.start()
            }

            //刷新STS
            override fun onRefreshSts() {
                XLog.d(TAG, "onRefreshSts:")

            }

            //重播
            override fun onReplay() {
                //已经播完，点击后进行重播。
                XLog.d(TAG, "onReplay:")

            }

            //Wi-Fi下播放，点击继续播放按钮
            override fun onContinuePlay() {
                XLog.d(TAG, "onContinuePlay:")

            }

            //播放直播等待。
            override fun onWait() {
                XLog.d(TAG, "onWait:")

            }

            //退出播放
            override fun onExit() {
                XLog.d(TAG, "onExit:")
            }
        })
        player?.setOnPreparedListener {
            XLog.d(TAG, "Prepared")
        }
        player?.setOnSeekListener(onSeekListener)
    }

    /**
     * Runs once per video, on its first start. It sorts the VOD tracks by height in ascending
     * order and picks the middle one. For example, heights 360, 540, 720 and 1080 give index 4/2 =
     * 2, so 720. If the current height already matches, or no track was found, it clears the
     * pending flag. Otherwise selectTrack switches, and onChangedSuccess then shows no prompt.
     */
    private fun changeHighestDefinition() {
        if (!isFirstChangeDefinition) {
            XLog.d(TAG, "isFirstChangeDefinition $isFirstChangeDefinition")
            return
        }
        isFirstChangeDefinition = false
        var selectTrackInfo = TrackInfo()
        val trackInfos:MutableList<TrackInfo>? = poemPlayer?.mediaInfo?.trackInfos
        XLog.d(TAG, "trackInfos:" + trackInfos?.size)

        //收集点播流的清晰度信息
        val vodTrackInfoList:MutableList<TrackInfo> = ArrayList<TrackInfo>()

        // Without track info, for example in URL playback, the pending flag stays set.
        if(trackInfos.isNullOrEmpty()){
            XLog.d(TAG, "trackinfo is null, so play by url")
            return
        }
        for (track in trackInfos) {
            if (track.mType == TrackInfo.Type.TYPE_VOD) {
                XLog.d(TAG, "trackInfo:" + track.videoHeight)
                vodTrackInfoList.add(track)
            }
        }
        XLog.d(TAG, "vodTrackInfoList:" + vodTrackInfoList.size)
        if (!vodTrackInfoList.isNullOrEmpty()) {
            Collections.sort(vodTrackInfoList, object : Comparator<TrackInfo> {
                override fun compare(o1: TrackInfo, o2: TrackInfo): Int {
                    return o1.videoHeight.compareTo(o2.videoHeight)
                }
            })
            selectTrackInfo = vodTrackInfoList[vodTrackInfoList.size / 2]
        }

        //针对点播流判断是否需要切换清晰度
        val currentTrackInfo: TrackInfo? = poemPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD)

        XLog.d(TAG, "selectTrackInfo:" + selectTrackInfo.videoHeight + " " + selectTrackInfo.index)
        XLog.d(TAG, "currentTrack:" + currentTrackInfo?.videoHeight)

        //当前清晰度和期望的一样，则不用切换
        if ((currentTrackInfo?.videoHeight == selectTrackInfo.videoHeight)) {
            XLog.d(TAG, "当前清晰度和期望的一样")
            isStartChangeHighestDefinition = false
            return
        }
        // When no VOD track exists, the freshly built TrackInfo is left in place. A height of 0
        // counts as no target.
        if (selectTrackInfo.videoHeight == 0) {
            XLog.d(TAG, "没有找到要切换的清晰度")
            isStartChangeHighestDefinition = false
            return
        }
        poemPlayer?.selectTrack(selectTrackInfo)
    }

    /**
     * Registers the track callbacks. The ready callback only logs heights, the first successful
     * switch after changeHighestDefinition gives no prompt, and a tap on the definition button
     * opens this class's own dialog instead of the player's.
     */
    fun addTrackListener() {
        poemPlayer?.setOnTrackReadyListener { info: MediaInfo? ->
            XLog.d(TAG, "onTrackReady")
            info?.let {
                it.trackInfos?.let {
                    for (trackInfo in it) {
                        XLog.d(TAG, "${trackInfo.index} ${trackInfo.videoHeight}")
                    }
                }
            }
        }
        poemPlayer?.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(trackInfo: TrackInfo?) {
                XLog.d(TAG, "onChangedSuccess :$isStartChangeHighestDefinition")
                if (isStartChangeHighestDefinition) {
                    isStartChangeHighestDefinition = false
                    return
                }
                showClaritySwitchPrompt(CHANGE_SUCCESS,trackInfo)
            }

            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {
                XLog.d(TAG, "onChangedFail")
                showClaritySwitchPrompt(CHANGE_FAIL,trackInfo)
            }
        })
        poemPlayer?.setOnTrackInfoClickListener(object : ControlView.OnTrackInfoClickListener {
            override fun onSubtitleClick(trackInfoList: MutableList<TrackInfo>?) {
                XLog.d(TAG, "onSubtitleClick")
            }

            override fun onAudioClick(trackInfoList: MutableList<TrackInfo>?) {
                XLog.d(TAG, "onAudioClick")
            }

            override fun onBitrateClick(trackInfoList: MutableList<TrackInfo>?) {
                XLog.d(TAG, "onBitrateClick")
            }

            override fun onDefinitionClick(trackInfoList: MutableList<TrackInfo>) {
                XLog.d(TAG, "onDefinitionClick")
                onSelfDefinitionClick(trackInfoList)
            }
        })
    }

    /**
     * Sorts the given list in place, highest first, and shows it in a dialog with the current VOD
     * track marked. Picking a track selects it, closes the dialog and shows the switching toast;
     * the success or fail toast comes later from the track listener.
     */
    private fun onSelfDefinitionClick(trackInfoList: MutableList<TrackInfo>){
        val showMoreDialog =
            AlivcShowMoreDialog(this@PhaseActivity, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_175))
        trackInfoList.sortByDescending { it.videoHeight }
        val moreView = TrackInfoView(this@PhaseActivity).apply {
            this.trackInfoLists = trackInfoList
            this.currentTrackInfo = poemPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD)
        }
        showMoreDialog.setContentView(moreView)
        showMoreDialog.show()
        isUserChangeDefinition = true
        moreView.setOnDefinitionChangedListener {
            XLog.d(TAG,"selectTrackInfo:${it.description} ${it.vodDefinition}")
            poemPlayer?.selectTrack(it)
            showMoreDialog.dismiss()
            showClaritySwitchPrompt(CHANGE_DOING,it)
        }
    }

    /**
     * CHANGE_DOING means switching, CHANGE_SUCCESS means switched and CHANGE_FAIL means failed.
     * Any other value hides both toasts.
     */
    private fun showClaritySwitchPrompt(type: Int, trackInfo: TrackInfo?){
        // The label is the quality item's name followed by the definition text for the track. A
        // null track is passed on as a null definition.
        val result = QualityItem.getItem(this,  trackInfo?.vodDefinition, false).name
            .plus(TrackInfoUtils.getDefinition(trackInfo))
        when(type){
            CHANGE_DOING->{//正在切换
                phaseBinding.progressToast.text = TextSpanUtils.handleSpannableString("正在切换至 ","",result,"#FC980F")
                AnimUtil.showToast(phaseBinding.progressToast)
            }
            CHANGE_SUCCESS->{//已切换至x
                // Only a switch that the user was involved in saves the height. Automatic switches
                // leave the stored preference alone.
                if (isUserChangeDefinition) {
                    MMKVManager.configMMKV.encode("vodDefinitionUserChanged",trackInfo?.videoHeight.toString())
                }
                phaseBinding.resultToast.text = TextSpanUtils.handleSpannableString("已切换至 ", "", result,"#FC980F")
                AnimUtil.replaceToast(phaseBinding.progressToast,phaseBinding.resultToast)
            }
            CHANGE_FAIL->{//切换失败
                XLog.d(TAG,"切换失败")
                // A failure shows no message of its own; the switching toast is hidden after 1 s.
                mainHandler.postDelayed({ AnimUtil.hideToast(phaseBinding.progressToast)},1000)
            }
            else->{
                phaseBinding.progressToast.visibility = View.GONE
                phaseBinding.resultToast.visibility = View.GONE
            }
        }
    }

    /**
     * Acts only for VOD playback and only when the prompt is hidden. It sorts the tracks highest
     * first. At the lowest height it only suggests checking the network; otherwise it offers the
     * first track lower than the current one. For example, with heights 1080, 720 and 480 and a
     * current 720, it offers 480. The prompt hides itself after 5 s.
     */
    private fun showNetWorkLag(){
        XLog.d(TAG,"showNetWorkLag is called")
        if (!TextUtils.isEmpty(sessionVideoVodId)) {
            XLog.d(TAG,"卡顿时间超过5s")
            if (phaseBinding.promptNetworkCatonText.visibility == View.GONE){
                val trackInfo = poemPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD)
                val trackInfoList = poemPlayer?.currentMediaInfo?.trackInfos
                if (trackInfo!=null && !trackInfoList.isNullOrEmpty()) {
                    //TrackInfo从高到低排序
                    Collections.sort(trackInfoList, object : Comparator<TrackInfo> {
                        override fun compare(o1: TrackInfo, o2: TrackInfo): Int {
                            return o2.videoHeight - o1.videoHeight
                        }
                    })
                    //如果当前已是最低清晰度则只提示检查网络，否则提示切换至比当前低一级的清晰度
                    if (trackInfo.videoHeight == trackInfoList[trackInfoList.size-1].videoHeight) {
                        phaseBinding.promptNetworkCatonText.text = "当前网络较差，建议您检查网络环境"
                        phaseBinding.promptNetworkCatonText.setOnClickListener(null)
                    }else{
                        var nextLowerTrack = TrackInfo()
                        for (it in trackInfoList) {
                            if (it.videoHeight < trackInfo.videoHeight) {
                                nextLowerTrack = it
                                break
                            }
                        }
                        if (nextLowerTrack.videoHeight>0) {
                            val result = QualityItem.getItem(
                                this@PhaseActivity,
                                nextLowerTrack.vodDefinition,
                                false
                            )
                                .name
                                .plus(TrackInfoUtils.getDefinition(nextLowerTrack))
                            // Set when the offer appears, before any tap, so a later successful
                            // switch saves its height as the user's choice.
                            isUserChangeDefinition = true
                            phaseBinding.promptNetworkCatonText.text =
                                TextSpanUtils.handleSpannableString("检测到网络卡顿，点击切换至", "", result, "")
                            // A tap hides the prompt right away, cancels its timed hide, shows the
                            // switching toast and selects the lower track.
                            phaseBinding.promptNetworkCatonText.setOnClickListener {
                                mainHandler.removeCallbacks(hideNetWorkCatonRunnable)
                                hideNetWorkCatonRunnable.run()
                                showClaritySwitchPrompt(CHANGE_DOING, nextLowerTrack)
                                poemPlayer?.selectTrack(nextLowerTrack)
                            }
                        } else {
                            phaseBinding.promptNetworkCatonText.text = "当前网络较差，建议您检查网络环境"
                            phaseBinding.promptNetworkCatonText.setOnClickListener(null)
                        }
                    }
                    AnimUtil.showToast(phaseBinding.promptNetworkCatonText)
                    mainHandler.postDelayed(hideNetWorkCatonRunnable, 5000)
                }
            }
        }
    }

    /**
     * Suspends until the permission is known. It resumes with true at once when the permission is
     * already granted. Otherwise it shows the request layout and resumes only after the user taps
     * its button and the system request answers, so it stays suspended until that tap.
     */
    @SuppressLint("CheckResult")
    private suspend fun requestPermissionForSession(permission: String): Boolean =
        suspendCoroutine { cont ->
            XLog.d(TAG, "requestPermissionForSession $permission")
            val checkSelfPermission = ContextCompat.checkSelfPermission(this, permission)
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                XLog.d(TAG, "have permission $permission")
                phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                cont.resume(true)
            } else {
                XLog.d(TAG, "don't have permission $permission")
                phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.VISIBLE
                phaseBinding.requestLayoutRoot.surePermissionBtn.setOnClickListenerWithEffect {
                    phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                    PermissionUtils.permission(permission).callback(object :
                        PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            cont.resume(true)
                        }

                        override fun onDenied() {
                            cont.resume(false)
                        }
                    }).request()
                }
            }
        }

    override fun onQuestionStart() {
        XLog.d(TAG, "onQuestionStart")
    }

    override fun onQuestionStart(question: Question, session: Session) {
        val data = question.qname
        val sessionId = session.sessionId
        val questionId = question.questionId
        val questionTypeName = question.qTypeName
        XLog.d(
            TAG,
            "onQuestionStart -> $data : questionId=$questionId,sessionId=$sessionId,questionTypeName=$questionTypeName"
        )
    }

    /**
     * A finished question returns to the record result in recovery mode and otherwise advances the
     * view model. When the session has a video, the back button is hidden again before either
     * step.
     */
    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {
        XLog.d(TAG, "onQuestionFinished $qId $qType $star $data $recoveryMode")
        if (phaseViewModel.checkHasVideoInSession()) {
            needBackBtn(false)
        }
        if (recoveryMode == 1) {
            phaseViewModel.gotoRecordResult()
        } else {
            phaseViewModel.next()
        }
    }

    /**
     * Decides whether the main video should play after a question. The checks run in order: the
     * same post time (not -1) while a question is current, both times -1, the player already
     * playing, the video ended (6) for this session, all over (play unless isJump is 1),
     * video-read-poem or pass-through types, and no video. For example, old and new times of 5000
     * at position 2 give false.
     */
    fun needToPlay(oldPostTime: Long): Boolean {
        // The post time comes from the current question view's regulation; -1 stands for no post
        // time, as the first two checks show.
        var postTime = QRegulationManager.getPostTime(
            currentQuestionView?.getQuestionRegulation()
        )
        when {
            oldPostTime != -1L && postTime != -1L && oldPostTime == postTime && phaseViewModel.currentQuestionPosition != -1 -> {
                XLog.d(TAG, "DON'T NEED 1")
                return false
            }
            oldPostTime == -1L && postTime == -1L -> {
                XLog.d(TAG, "DON'T NEED 2")
                return false
            }
            poemPlayer?.isPlaying == true -> {
                XLog.d(TAG, "DON'T NEED 3")
                return false
            }
            phaseViewModel.playState.value?.playState == 6 && phaseViewModel.playState.value?.sessionId == phaseViewModel.currentQuestionState.value?.currentSession?.sessionId -> {
                XLog.d(TAG, "DON'T NEED 4")
                return false
            }
            phaseViewModel.allOver.value == true -> {
                XLog.d(TAG, "DON'T NEED 5")

                return currentSession.sessionBody.isJump != 1
            }
            currentSession.sessionType == Constants.SESSION_TYPE_VIDEO_READ_POEM -> {
                XLog.d(TAG, "DON'T NEED 6")
                return false
            }
            phaseViewModel.currentQuestionState.value?.currentSession?.sessionType == Constants.SESSION_TYPE_PASS_THROUGH -> {
                XLog.d(TAG, "DON'T NEED 7")
                return false
            }
            !phaseViewModel.checkHasVideoInSession() -> {
                XLog.d(TAG, "DON'T NEED 8")
                return false
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Sends on IO in lifecycleScope, so a report still running when the activity is destroyed is
     * cancelled. Null strings become empty, and the phase id and course table id are added.
     */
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
        lifecycleScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, throwable ->
                        XLog.d(TAG, "questionReport $throwable")
                    }
        ) {
            phaseViewModel.reportQuestion(
                sessionId, uid ?: "", questionId,
                // both negative variants are reported as type 525
                if (qTypeId == -526 || qTypeId == -525) {
                    525
                } else {
                    qTypeId
                },
                stoneVal,
                xmlTojsonResult ?: "",
                audioFileName,
                requestId ?: "",
                score,
                learnDuration,
                phaseViewModel.phaseInfo.id,
                cTableId,
                voiceInfo.toMutableList(),
                questionStatModel
            )
        }
    }

    override fun setRootViewBg(drawable: Drawable) {
        XLog.d(TAG, "setRootViewBg")
    }

    override fun setRootViewBg(resId: Int) {
        phaseBinding.questionContainer.setBackgroundResource(resId)
    }

    override fun setRootViewBgWithColor(color: Int) {
        phaseBinding.questionContainer.setBackgroundColor(color)
    }

    override fun getRecoveryMode(): Int {
        return recoveryMode
    }

    /**
     * Plays no animation here; the listener is ended at once so the caller goes on.
     */
    override fun selectRightPlayLottie(position: Rect, listener: LottiePlayListener) {
        listener?.onAnimationEnd()
    }

    override fun getCourseId(): Int {
        return phaseViewModel.courseId
    }

    override fun getFileOpusId(): Int {
        TODO("Not yet implemented")
    }

    override fun getNextQuestionV3(id: Int): Question {
        return phaseViewModel.getNextQuestion(id)
    }

    override fun setLastTempBackgroundV3(question: Question, needAnim: Boolean) {
        TODO("Not yet implemented")
    }

    override fun getCourseInfoDto(): CourseInfoDto {
        return mCourseInfoDto
    }

    /**
     * Turns the error count into stars and reports the result. It then either goes straight to the
     * steps after the animation, or first plays the star animation with a voice line and a sound
     * effect. Both the end and the cancel of the animation lead to doGoneWhenMagicLottieFinished,
     * so the flow goes on either way.
     */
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
        val questionType = phaseViewModel.currentQuestionState.value?.currentQuestion?.qTypeId
        // Question types 103 and 115 always get three stars
        val resultStarNumber = when(questionType) {
            103, 115 -> 3
            else -> (3 - selectErrorNumber).let {
                if (it > 0) it else 1
            }
        }
        //上报语音评测
        questionReport(
            phaseViewModel.currentQuestionState.value?.currentSession?.sessionId ?: 0,
            UserConstants.userInfo.uid,
            phaseViewModel.currentQuestionState.value?.currentQuestion?.questionId ?: 0,
            phaseViewModel.currentQuestionState.value?.currentQuestion?.qTypeId ?: 0,
            resultStarNumber,
            voiceResult,
            voiceUrl,
            requestId,
            score,
            learnDuration,
            voiceInfo,
            questionStatModel
        )
        if (!needChangeMagicStoneLottie) {
            doGoneWhenMagicLottieFinished()
            return
        }

        XLog.d(TAG, "showMagicStoneLottie $resultStarNumber")
        phaseBinding.questionFinishedEffetGroup.visibility = View.VISIBLE
        // Fades the effect group in over 200 ms before the Lottie animation starts.
        EffectAnims().bindAnimView(phaseBinding.questionFinishedEffetGroup).addAlpha(200L).start()
        val imagesPath: String
        val animJson: String
        var voice: String = ""
        var effectIdRaw: Int = R.raw.three_star_effect
        when (resultStarNumber) {
            1 -> {
                animJson = "lottie/question_result/one_star/data.json"
                imagesPath = "lottie/question_result/one_star/images"
                // A random index of 0 or 1 into the one-star voices, and 0 to 2 for two stars. A
                // missing entry gives an empty path.
                voice = VoiceConstants.ONE_STAR_MAP()[Random().nextInt(2)] ?: ""
                effectIdRaw = R.raw.one_star_effect
            }
            2 -> {
                animJson = "lottie/question_result/two_star/data.json"
                imagesPath = "lottie/question_result/two_star/images"
                voice = VoiceConstants.TWO_START_MAP()[Random().nextInt(3)] ?: ""
                effectIdRaw = R.raw.two_star_effect
            }
            else -> {
                animJson = "lottie/question_result/three_star/data.json"
                imagesPath = "lottie/question_result/three_star/images"
                // Index 0 to 4. This branch keeps the default three-star sound effect set above.
                voice = VoiceConstants.THREE_START_MAP()[Random().nextInt(5)] ?: ""
            }
        }
        MediaUtil.playMp3(voice, 1)
        // The sound effect plays from the load callback, so it starts only once the sound is
        // ready.
        ClickSoundPool.getInstance().setDynamicSoundID(effectIdRaw, { _, _, _ ->
            ClickSoundPool.getInstance().playDynamicSound()
        }, this)

        phaseBinding.questionFinishedEffetLottieView.run {
            setImageAssetsFolder(imagesPath)
            setAnimation(animJson)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The listeners are removed before anything else, so a later animation on the
                    // same view does not call this flow again.
                    removeAllAnimatorListeners()
                    phaseBinding.questionFinishedEffetGroup.visibility = View.GONE
                    doGoneWhenMagicLottieFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    removeAllAnimatorListeners()
                    phaseBinding.questionFinishedEffetGroup.visibility = View.GONE
                    doGoneWhenMagicLottieFinished()
                }
            })
            playAnimWithoutSystemScaleValue(this)
        }
    }

    /**
     * Pauses the video, then suspends through the enter animation and then the exit animation on
     * the same view, and hides the view once both have resumed.
     */
    override suspend fun showTransferAnim() {
        poemPlayer?.pause()
        phaseBinding.questionTransferAnimLottieView.visibility = View.VISIBLE
        showTransferEnterAnim()
        showTransferExitAnim()
        phaseBinding.questionTransferAnimLottieView.visibility = View.GONE
    }

    /**
     * 题目切换动画进场
     */
    private suspend fun showTransferEnterAnim(): Boolean = suspendCoroutine { cont ->
        phaseBinding.questionTransferAnimLottieView.run {
            setImageAssetsFolder("lottie/question_transfer/enter/images")
            // The composition loads asynchronously with the asset path as its cache key, and plays
            // when it is ready. The animator listener below is added right away, before loading
            // finishes.
            LottieCompositionFactory.fromAsset(
                this@PhaseActivity,
                "lottie/question_transfer/enter/data.json",
                "lottie/question_transfer/enter/data.json"
            ).addListener {
                XLog.d(TAG, "showTransferEnterAnim PLAY")
                setComposition(it)
                playAnimWithoutSystemScaleValue(this)
            }
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    XLog.d(TAG, "showTransferEnterAnim onAnimationEnd")
                    phaseBinding
                        .questionTransferAnimLottieView
                        .removeAllAnimatorListeners()
                    // The continuation resumes on either end or cancel, and the listeners are
                    // removed first, so this animation never resumes it twice.
                    cont.resume(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    phaseBinding
                        .questionTransferAnimLottieView
                        .removeAllAnimatorListeners()
                    cont.resume(true)
                }
            })
        }
    }

    // 播放题目转场的退出动画，动画结束或取消后返回 true
    private suspend fun showTransferExitAnim(): Boolean = suspendCoroutine { continuation ->
        val questionTransferAnimLottieView = phaseBinding.questionTransferAnimLottieView
        // Uses the exit asset folder on the same view, which replaces the enter animation's
        // images.
        questionTransferAnimLottieView.imageAssetsFolder = "lottie/question_transfer/exit/images"
        LottieCompositionFactory.fromAsset(
            this,
            "lottie/question_transfer/exit/data.json",
            "lottie/question_transfer/exit/data.json"
        ).addListener {
            questionTransferAnimLottieView.setComposition(it)
            questionTransferAnimLottieView.playAnimation()
        }
        questionTransferAnimLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Pauses as soon as the animation starts, then resumes it from a coroutine in
                // lifecycleScope.
                phaseBinding.questionTransferAnimLottieView.pauseAnimation()
                lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "showTransferExitAnim error ${throwable.message}")
                }) {
                    phaseBinding.questionTransferAnimLottieView.resumeAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                phaseBinding.questionTransferAnimLottieView.removeAllAnimatorListeners()
                continuation.resume(true)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                XLog.d(TAG, "showTransferExitAnim onAnimationEnd")
                phaseBinding.questionTransferAnimLottieView.removeAllAnimatorListeners()
                continuation.resume(true)
            }
        })
    }

    /**
     * Every path that shows or hides the shared back button goes through here.
     */
    override fun needBackBtn(need: Boolean) {
        commonBack.commonBack.visibility = if (need) View.VISIBLE else View.GONE
    }

    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto {
        TODO("Not yet implemented")
    }

    //当锦囊飞走之后，notice可点的时候围绕着题目做一系列操作
    private fun doGoneWhenMagicLottieFinished() {
        XLog.d(TAG, "doGoneWhenMagicLottieFinished")
        poemPlayer?.setUseController(true)
        currentQuestionView?.transferAnim(false, object : IAnimListener {
            override fun onAnimEnd() {
                if (currentQuestionView?.hasSurprise == true) {
                    phaseBinding.surpriseNoticeLayout.attachedTo(currentQuestionView) {
                        currentQuestionView?.visibility = View.GONE
                    }
                } else {
                    this@PhaseActivity.setRootViewBgWithColor(0)
                    currentQuestionView?.visibility = View.GONE
                }
                //答题完成
                onQuestionFinished(
                    currentQuestion.questionId,
                    currentQuestion.qTypeId,
                    0,
                    null
                )
            }

            override fun onAnimStart() {

            }
        })
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it shows the request
     * layout and returns false at once. After the system request, a granted camera or record
     * permission shows the question, and a denied record permission opens the settings dialog.
     */
    override fun requestPermissionForQuestion(
        qType: Int,
        questionId: Int,
        permission: String,
    ): Boolean {
        XLog.d(TAG, "requestPermissionForQuestion $qType  $questionId  $permission")
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            XLog.d(TAG, "have permission $permission")
            phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
            return true
        } else {
            XLog.d(TAG, "don't have permission $permission")
            phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.VISIBLE
            phaseBinding.requestLayoutRoot.surePermissionBtn.setOnClickListenerWithEffect {
                phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                PermissionUtils.permission(permission)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            when (permission) {
                                Manifest.permission.CAMERA -> {
                                    currentQuestionView?.showQuestion()
                                }
                                Manifest.permission.RECORD_AUDIO -> {
                                    currentQuestionView?.showQuestion()
                                }
                            }
                        }

                        override fun onDenied() {
                            when (permission) {
                                Manifest.permission.RECORD_AUDIO -> {
                                    createPermissionDialog()
                                    permissionDialog?.show()
                                }
                            }
                        }
                    }).request()
            }
            return false
        }
    }

    /**
     * The dialog cannot be cancelled and its button does not close it, so it stays until onResume
     * finds the record permission granted. The button opens the system's permission settings.
     */
    fun createPermissionDialog() {
        permissionDialog = CommonDialog.Builder((this))
            .setTitle("录音权限被禁用")
            .setMessage("需要使用录音功能来进行语音录制 和测评请到\"设置-应用-毛豆爱学\"中打开麦克风权限")
            .setPositiveButton("知道了", object : Listener {
                override fun onClick() {
                    JumpPermissionUtil.jumpToBrandSetting(this@PhaseActivity)
                }
            })
            .setCancelable(false)
            .setClickDismiss(false)
            .create()
    }

    /**
     * Removes the old view first. Unless everything is over, it then builds the new view,
     * initialises the player and adds the view. It returns initPlayer's result, which says whether
     * a new player load started.
     */
    fun createQuestionViewAndInit(): Boolean {
        removeQuestionView()

        if (phaseViewModel.allOver.value == true) {
            XLog.d(TAG, "current session is over")
            return false
        }
        XLog.d(
            TAG,
            "sessionViewModel.currentQuestionState.value?.hasSurprise ${phaseViewModel.currentQuestionState.value?.hasSurprise}"
        )
        XLog.d(
            TAG,
            "isXiaoStaticPicbook ${phaseViewModel.currentQuestionState.value?.isXiazoStaticPicbook}"
        )
        // 强制创建的题目类型：-1 仅展示视频，-6 静态绘本，0 普通
        createQuestionView(
            phaseViewModel.currentQuestionState.value?.hasSurprise == 1,
            if (phaseViewModel.currentQuestionState.value?.isJustToShowVideo == true)
                -1
            else if (phaseViewModel.currentQuestionState.value?.isXiazoStaticPicbook == true)
                -6
            else
                0
        )

        val dataReady = initPlayer()

        addQuestionViewNow()

        refreshUI()

        return dataReady
    }

    /**
     * "Continue" just closes the dialog. "Later" ends the session and releases the media player,
     * then returns to the record result in recovery mode or reports the quit and finishes.
     */
    private fun showExitDialog() {
        CommonDialog.Builder((this))
            .setTitle("继续学习吗？")
            .setPositiveButton("继续学习", null)
            .setNegativeButton("以后再说", object : Listener {
                override fun onClick() {
                    XLog.d(TAG, "showExitDialog -> click to finish")
                    currentQuestionView?.exitSession()
                    MediaUtil.releasePlayer()
                    if (recoveryMode == 1) {
                        phaseViewModel.gotoRecordResult()
                    } else {
                        // time is whole seconds since learnStartTime, and subject_number is the
                        // zero-based question position plus one.
                        ReportConstants.report("gx_course_quit_segment", mapOf(
                            "course" to courseNameForReport,
                            "segment" to currentSession.sessionTypeName,
                            "subject_number" to (phaseViewModel.currentQuestionPosition + 1),
                            "time" to ((System.currentTimeMillis() - learnStartTime) / 1000),
                        ))
                        VolcReportConstants.onEvent("yd_course_quit_segment")
                            .addParam("course", courseNameForReport)
                            .addParam("segment", currentSession.sessionTypeName)
                            .addParam("subject_number", (phaseViewModel.currentQuestionPosition + 1))
                            .addParam("time", ((System.currentTimeMillis() - learnStartTime) / 1000))
                            .report()
                        this@PhaseActivity.finish()
                    }
                }

            })
            .show()
    }

    private fun addQuestionViewNow() {
        // Adds the new view with the post time from its regulation as the delay.
        addQuestionView(QRegulationManager.getPostTime(currentQuestionView?.getQuestionRegulation()))
    }

    /**
     * 开始播放主视频
     */
    override fun startPlay(){
        // Resumes the player on the UI thread, so question views may call it from any thread, and
        // arms the unfinished-video detector again.
        runOnUiThread {
            poemPlayer?.onResume()
            checkPlayerFinish()
        }
    }

    /**
     * 暂停主视频
     */
    override fun stopPlay() {
        // Pausing also cancels the unfinished report, so a video paused near its end is not
        // reported.
        runOnUiThread {
            poemPlayer?.pause()
            cancelPlayerDetectorReport()
        }
    }

    /**
     * 主视频能否操作
     * @param use true：可以操作，false:不可以操作
     */
    override fun useController(use: Boolean) {
        runOnUiThread {
            XLog.d(TAG, "useController: $use")
            poemPlayer?.setUseController(use)
        }
    }

    /**
     * 获取当前主视频播放进度，没有视频时返回-1
     */
    override suspend fun getCurrentPosition(): Long {
        // Returns -1 when the session has no video, and 0 when it has one but no player exists
        // yet.
        if (phaseViewModel.checkHasVideoInSession()) return poemPlayer?.currentPosition ?: 0
        return -1
    }

    override fun hideLock() {
        poemPlayer?.hideLock()
    }

    /**
     * 主视频跳转到指定位置
     */
    override fun seekTo(position: Int) {
        poemPlayer?.seekTo(position)
    }

    /**
     * 是否有视频
     */
    override fun hasVideo(): Boolean {
        return phaseViewModel.checkHasVideoInSession()
    }

    override fun showCocosQuestion(question: Question) {
        XLog.d(TAG, "showCocosQuestion ${question.questionId} ${question.qTypeId}")
    }

    /**
     * A non-negative forceToCreateType uses the question's own type; a negative one, such as -1
     * for video only or -6 for static picbook, is passed to the factory in its place. All
     * listeners are set before initWithSessionAndQuestionV3, so the view can call back during
     * init.
     */
    override fun createQuestionView(hasSurprise: Boolean, forceToCreateType: Int) {
        currentQuestionView = QuestionFactroyJava.getInstance()
            .getBaseQuestionView(this, currentQuestion.questionId, if(forceToCreateType > -1) currentQuestion.qTypeId else forceToCreateType)
            .apply { this.hasSurprise = hasSurprise }
        currentQuestionView?.setIntent(intent)
        currentQuestionView?.setActLifecycleScope(lifecycleScope)
        currentQuestionView?.setQuestionListener(this)
        currentQuestionView?.setPermissionListener(this)
        currentQuestionView?.setVideoActionListener(this)
        currentQuestionView?.setCocosActionListener(this)
        currentQuestionView?.initWithSessionAndQuestionV3(currentSession, currentQuestion)
    }

    /**
     * Does nothing if the view is already attached. A delay of -1 becomes 0 for both onAdd and
     * onViewCreated. onViewCreated is posted, so it runs on a later main-loop turn after addView
     * has returned.
     */
    override fun addQuestionView(delay: Long) {
        if (currentQuestionView?.parent != null) return

        XLog.d(TAG, "addQuestionView -> c:${phaseViewModel.phasePosition} s:${phaseViewModel.currentSessionPosition}  q: ${phaseViewModel.currentQuestionPosition}")

        currentQuestionView?.setBackgroundColor(Color.TRANSPARENT)
        phaseBinding.questionContainer.addView(currentQuestionView)
        setRootViewBgWithColor(Color.TRANSPARENT)
        // delay为-1时按0处理
        if (delay == -1L) {
            currentQuestionView?.onAdd(
                phaseViewModel.currentQuestionPosition,
                phaseViewModel.currentSessionPosition,
                0
            )
        } else {
            currentQuestionView?.onAdd(
                phaseViewModel.currentQuestionPosition,
                phaseViewModel.currentSessionPosition,
                delay
            )
        }
        phaseBinding.questionContainer.post {
            currentQuestionView?.onViewCreated(
                phaseViewModel.currentQuestionPosition,
                phaseViewModel.currentSessionPosition,
                if (delay == -1L) 0 else delay
            )
        }
    }

    /**
     * Releases and detaches the question view. It also empties and hides the WebView layout, which
     * detaches sessionWebView without returning it to the pool.
     */
    override fun removeQuestionView() {
        XLog.d(TAG, "removeQuestionView ${currentQuestionView} ${phaseViewModel.phasePosition} ${phaseViewModel.currentQuestionPosition} ${phaseViewModel.currentSessionPosition}")
        // 当前session的题移除，执行移除后的清理工作
        XLog.d(TAG, "question container : ${phaseBinding.questionContainer.childCount}")
        currentQuestionView?.releaseQuestion()
        phaseBinding.questionContainer.removeAllViews()
        currentQuestionView = null
        phaseBinding.sessionWebViewLayout.removeAllViews()
        phaseBinding.sessionWebViewLayout.visibility = View.GONE
    }

    /**
     * Collects the requested permissions from the event. The request code 777 ties the system
     * answer to onRequestPermissionsResult, which sends the result back to the web page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePermission(permission: PermissionModel) {
        XLog.d(BaseActivity.TAG, "handlePermission event $permission")
        val permissionList = ArrayList<String>()
        if (permission.recordaudio) {
            permissionList.add(Manifest.permission.RECORD_AUDIO)
        }
        if (permission.camera) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (permission.storage) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        requestPermissions(permissionList.toTypedArray(), 777)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        XLog.d(BaseActivity.TAG, "onRequestPermissionsResult $permissions $grantResults")
        if (requestCode == 777) {
            val permissionModel = PermissionModel()
            permissions.forEachIndexed { index, s ->
                when (s) {
                    // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each flag is
                    // true only for a permission that was granted.
                    Manifest.permission.CAMERA -> permissionModel.camera = grantResults[index] == 0
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> permissionModel.storage =
                            grantResults[index] == 0
                    Manifest.permission.RECORD_AUDIO -> permissionModel.recordaudio =
                            grantResults[index] == 0
                }
            }
            val callback = "window.callbackMap.requestPermission("
            // Calls window.callbackMap.requestPermission in the page with the JSON form of the
            // view model's permission check.
            sessionWebView.evaluateJavascript(callback+ Gson().toJson(phaseViewModel.checkPermission(permissionModel)) + ")", null)
        }
    }

    /**
     * Each true call restarts a 12 s timer, and if no new heartbeat comes within that time,
     * HeartBeatHandler ends the picture book. A false call only cancels the timer.
     */
    override fun heartBeat(isHearting: Boolean) {
        XLog.d(TAG, "heartBeat qId : ${currentQuestion.questionId}  qType : ${currentQuestion.qTypeId} isHearting : $isHearting")
        this.isHearting = isHearting
        heartBeatHandler.removeMessages(0)
        if (isHearting) {
            heartBeatHandler.sendEmptyMessageDelayed(0, 12000L)
        }

    }

    /**
     * Drops entries with an empty key or value. It always adds the activity's class name, and adds
     * the course name, id and table id once the view model exists.
     */
    override fun commonSingleStat(eventKey: String, params: Map<String, String>) {
        XLog.d(TAG, "commonSingleStat -> eventKey=${eventKey},params=${Gson().toJson(params)}");
        val service = VolcReportConstants.onEvent(eventKey)
        params.forEach { (key, value) ->
            if (key.isNotEmpty() && value.isNotEmpty()) {
                service.addParam(key, value)
            }
        }
        service.addParam("activity", this::class.java.simpleName)
        if (this::phaseViewModel.isInitialized) {
            service.addParam("course", phaseViewModel.mCourseInfoDto.courseName)
            service.addParam("course_id", phaseViewModel.mCourseInfoDto.courseId)
            service.addParam("course_table_id", phaseViewModel.mCourseInfoDto.courseTableId)
        }
        service.report()
    }

    override fun needCountDown(countDownTime: Long) {

    }

    override fun needStatusImmersive(): Boolean {

        return false
    }

    override fun getReporter(): LiveCourseReporter? {
        return null
    }

    override fun back() {
    }

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
    }

    override fun showLottieTransition(animType: Int) {
    }

    override fun showMagicStoneLottieOnly(selectErrorNumber: Int, withBackground: Boolean) {
    }

    override fun slientVideo(mute: Boolean) {
    }

    inner class WebCocosBridge() : BaseJsBridge() {


        /**
         * 请求权限
         */
        @JavascriptInterface
        fun requestPermission(params: String) {
            XLog.d("BaseJsBridge", "requestPermission  $params")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "requestPermission error $throwable")
            }) {
                this@PhaseActivity.applyRequestedPermission(params)
            }
        }

        /**
         * 检查权限
         */
        @JavascriptInterface
        fun checkPermission(params: String) {
            XLog.d("BaseJsBridge", "checkPermission  $params")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "checkPermission error $throwable")
            }) {
                checkPermission(params, this@PhaseActivity)
            }
        }

        /**
         * 打开设置页面
         */
        @JavascriptInterface
        fun openRecordSetting(params: String) {
            XLog.d("BaseJsBridge", "openRecordSetting  $params")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "openRecordSetting error $throwable")
            }) {
                this@PhaseActivity.goToRecordSetting()
            }
        }

        /**
         * 朗读接口
         */
        @JavascriptInterface
        fun speech(params: String) {
            XLog.d("BaseJsBridge", "speech is called  $params")
            // Passes the weak WebView reference and the raw parameters to SpeechManager; nothing
            // is sent while no WebView has been created.
            refWebView?.let {
                SpeechManager.instance.speech(params, it)
            }
        }

        /**
         * 日志回调
         */
        @JavascriptInterface
        fun logan(params: String) {
            XLog.d("BaseJsBridge", "cocos  $params")
        }

        /**
         * 埋点上报
         */
        @JavascriptInterface
        fun growingIoReport(params: String) {
            // Expects JSON with an eventName and an optional eventSub object. An empty name stops
            // the report, null values are left out, and without eventSub the event is reported
            // with no parameters.
            XLog.d("BaseJsBridge", "growingIoReport  $params")
            val jsonObj = JSONObject(params)
            val eventName = jsonObj.optString("eventName")
            if (eventName.isNullOrEmpty()) {
                XLog.d("BaseJsBridge", "埋点事件名为空")
                return
            }
            val eventSub = jsonObj.optJSONObject("eventSub")
            eventSub?.let {
                val map = HashMap<String, Any>()
                val keys = it.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = it.opt(key)
                    if (value != null) {
                        map[key] = value
                    }
                }
                ReportConstants.report(eventName, map)
            } ?: run {
                ReportConstants.report(eventName)
            }
        }

        /**
         * 获取课程内存信息
         * @params 课程相关内容，暂时不需要使用
         * 回传内容：
         * courseId 课程信息
         * sessionModel 内容等信息
         * storagePath 素材路径
         * */
        @JavascriptInterface
        fun getCourseModel(params: String) {
            XLog.d("BaseJsBridge", "getCourseModel  $params")
            val cocosDataModel = CocosDataModel().apply {
                this.courseId = 100
                this.sessionModel =
                    phaseViewModel.currentQuestionState.value?.currentSession ?: Session()
                this.storagePath =
                    "http://localhost:8887/${CourseManagerV3.getCoursePath(courseTitle)?.substring(
                        ResFilePathConstants.courseRootPath.length)}"

                val gameThemeList = MMKVManager.getCourseMMKV().decodeString(
                    "cocos_theme_${phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.themeId}",
                    ""
                )?.split("###_###")

                if (gameThemeList?.size == 2) {
                    this.gameStoragePath =
                        "http://localhost:8887/${gameThemeList[0].substring(ResFilePathConstants.courseRootPath.length)}"
                }
            }
            XLog.d("BaseJsBridge", "getCourseModel $cocosDataModel")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "getCourseModel error $throwable")
            }) {
                this@PhaseActivity.sendCourseModel(cocosDataModel)
            }
        }

        /**
         * 获取课程内存信息
         * 无参数，直接获取
         * */
        @JavascriptInterface
        fun getCourseModel() {
            XLog.d("BaseJsBridge", "getCourseModel ")
            val cocosDataModel = CocosDataModel().apply {
                this.courseId = 100
                this.sessionModel =
                    phaseViewModel.currentQuestionState.value?.currentSession ?: Session()
                this.storagePath =
                    "http://localhost:8887/${CourseManagerV3.getCoursePath(courseTitle)?.substring(
                        ResFilePathConstants.courseRootPath.length)}"

                val gameThemeList = MMKVManager.getCourseMMKV().decodeString(
                    "cocos_theme_${phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.themeId}",
                    ""
                )?.split("###_###")

                if (gameThemeList?.size == 2) {
                    this.gameStoragePath =
                        "http://localhost:8887/${gameThemeList[0].substring(ResFilePathConstants.courseRootPath.length)}"
                }
            }
            XLog.d("BaseJsBridge", "getCourseModel $cocosDataModel")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "getCourseModel error $throwable")
            }) {
                this@PhaseActivity.sendCourseModel(cocosDataModel)
            }
        }
    }

    /**
     * Hands the course model to the page's getCourseModel callback as JSON.
     */
    fun sendCourseModel(cocosDataModel: CocosDataModel) {
        val data = Gson().toJson(cocosDataModel)
        sessionWebView.evaluateJavascript("javascript:window.callbackMap.getCourseModel($data)", null)
    }
}
