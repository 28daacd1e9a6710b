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

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    companion object {
        const val TAG = "PhaseActivity"

        const val COURSE_ID = "course_id"
        const val COURSE_TITLE = "course_title"
        const val COURSE_SESSION = "course_session"
        const val COURSE_BASE_INFO = "course_base_info"
        /**
         * The key string says "session_position" but holds the phase position read in onCreate.
         */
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

        private const val CHANGE_DEFAULT = 0
        private const val CHANGE_DOING = 1
        private const val CHANGE_SUCCESS = 2
        private const val CHANGE_FAIL = 3

        private const val REPORT_TYPE_ENTER_OR_EXIT = 1 //enter in or exit
        private const val REPORT_TYPE_ATTEND = 2        //attended

        private const val PICTURE_BOOK_NOT_LANTELOR_MSG = 0

    }

    lateinit var mCourseInfoDto: CourseInfoDto
    lateinit var phaseViewModel: PhaseViewModel

    lateinit var phaseBinding: ActivityPhaseBinding
    private lateinit var commonBack: IncludeBackCourseBinding

    var currentQuestionView: BaseQuestionView? = null

    var currentSession: Session = Session()
    var currentQuestion: Question = Question()
    private var phaseList: List<PhaseInfo>? = null

    lateinit var reportAttendHandler: ReportHandler

    var permissionDialog: BaseDialog? = null

    var action: IPictureBook? = null

    var courseTitle: String = ""
    var courseId: Int = 0
    var recoveryMode: Int = 0
    private var aliVideoId = "" // 记录当前播放视频的aliyun id
    private var videoUrl = ""   // 同上
    private var sessionVideoVodId = "" // 记录当前播放视频的vodId
    private var server: CocosHttpServer? = null

    private var isHearting = false

    private var refWebView: WeakReference<BaseWebView>? = null
    var poemPlayer: AliyunVodPlayerView? = null // all PoetryIntro video player
    var sessionWebView: BaseWebView? = null // all speaking session webview

    private var isStartChangeHighestDefinition = true //初始为最高清晰度
    private var isUserChangeDefinition = false

    private var cocosNativeApiAdapter: LanteLorNativeApiAdapter = LanteLorNativeApiAdapter()
    /**
     * The handler holds the activity only weakly, so queued messages do not keep a finished
     * activity alive.
     */
    private var heartBeatHandler: HeartBeatHandler =
        HeartBeatHandler(
            WeakReference(
                this
            )
        )

    var comeInSessionTime = 0L
    var learnStartTime = 0L
    var loadCocosStartTime = 0L

    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from mainHandler so removeCallbacksAndMessages(null) drops only the pending
     * player report and leaves other main-thread tasks alone.
     */
    private var reportPlayerHandler = Handler(Looper.getMainLooper())
    private var hasStartReportPlayerHandler = AtomicBoolean(false)
    var courseNameForReport: String = ""
    var cTableId = 1
    private var isFirstChangeDefinition = true

    private var onSeekListener = object : ControlView.OnSeekListener {
        override fun onSeekStart(position: Int) {
            XLog.d(TAG, "onSeekStart:$position")
            poemPlayer?.showLock()
            (currentQuestionView as? IVideoScurbListener)?.onScrubStart(position)
            // Playback stays paused while the user drags; onSeekEnd restarts it.
            stopPlay()
        }

        override fun onProgressChanged(progress: Int) {
            XLog.d(TAG, "onProgressChanged:$progress")
            poemPlayer?.hideLock()
        }

        override fun onSeekEnd(position: Int) {
            XLog.d(TAG, "onSeekEnd:$position")
            // Seek callbacks may arrive off the main thread, so playback restarts on the UI
            // thread.
            runOnUiThread { startPlay() }
            // The view model decides from the final position whether to move on.
            phaseViewModel.nextWhenSeekEnd(position)
        }

    }

    private fun checkPlayerFinish() {
        val duration: Int? = poemPlayer?.duration
        val currentPos: Long? = poemPlayer?.currentPosition
        // A null player or a duration of 0 or less means nothing is playing yet, so no report is
        // scheduled.
        if (currentPos != null && duration != null && duration > 0) {
            val diff = duration - currentPos
            // Once 30000 or less remains, schedule one "not finished" report for the remaining
            // time plus 10000. For example, duration 600000 and position 580000 give diff 20000,
            // so the report fires 30000 later unless cancelled first.
            if (diff <= 30000L && hasStartReportPlayerHandler.compareAndSet(false, true)) {
                XLog.d(TAG, "diff $diff")
                // Clears any report already pending before posting the new one.
                cancelPlayerDetectorReport()
                reportPlayerHandler.postDelayed({
                    VolcReportConstants.onEvent("yd_player_not_finished")
                        .addParam("course", courseNameForReport)
                        .addParam("segment", phaseViewModel.phaseInfo.name).report()
                    XLog.uploadFile()
                }, diff + 10 * 1000)
            }
        }
    }

    private fun cancelPlayerDetectorReport() {
        // Resetting the flag lets a later call schedule a new report.
        reportPlayerHandler.removeCallbacksAndMessages(null)
        hasStartReportPlayerHandler.set(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phaseBinding = ActivityPhaseBinding.inflate(layoutInflater)
        // The back-button include is bound from the same root, so it must follow inflation.
        commonBack = IncludeBackCourseBinding.bind(phaseBinding.root)
        setContentView(phaseBinding.root)
        ScreenUtils.hideNavigationBar(this)
        reportAttendHandler = ReportHandler(WeakReference(this))
        EventBus.getDefault().register(this)
        phaseViewModel = ViewModelProvider(this)[PhaseViewModel::class.java]

        mCourseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
        courseTitle = intent.getStringExtra(COURSE_TITLE) ?: ""

        // If the course cache, its model or the verified phase list is missing, the activity
        // finishes and returns from onCreate, so no observers, views or reports are set up.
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
            // The typed getParcelableExtra exists only from API 33 and may return null there;
            // older versions fall back to an empty CourseBaseInfo. Hence the null-safe read of
            // courseNameForReport below.
            val courseBaseInfo = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(
                    COURSE_BASE_INFO, CourseBaseInfo::class.java
                )
            } else {
                intent.getParcelableExtra(COURSE_BASE_INFO) ?: CourseBaseInfo()
            }

            phaseViewModel.setCourseBaseInfo(courseBaseInfo)
            phaseViewModel.setMCourseInfoDto(mCourseInfoDto)
            courseNameForReport = courseBaseInfo?.courseNameForReport ?: ""
        } ?: run {
            XLog.d(TAG, "onCreate -> data init failed")
            finish()
            return
        }

        val result = intent.getIntExtra(PHASE_POSITION, 0)
        // Observers are registered before the view is built and before phase data is handled, so
        // nothing emitted during setup goes unobserved.
        initObserver()

        initView()

        // The result of a finished phase is shown first; the next phase is loaded only after the
        // result animation ends, unless the activity is set to finish then.
        if (intent.getBooleanExtra(SHOW_RESULT, false)) {//汇报结果
            val phaseName = intent.getStringExtra(SHOW_RESULT_FOR_PHASE_NAME) ?: ""
            // Defaults to "0" when the caller gives no type id.
            val phaseTypeId = intent.getStringExtra(SHOW_RESULT_FOR_PHASE_TYPE_ID) ?: "0"
            val finishAfterShowResult = intent.getBooleanExtra(FINISH_AFTER_SHOW_RESULT, false)
            phaseBinding.phaseResultLayout.apply {
                val description = "$phaseName已完成～"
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

        // Learning time starts after setup, so loading the result screen is counted from here on.
        learnStartTime = System.currentTimeMillis()
        reportAttendance()
    }

    /**
     * 网络卡顿展示逻辑
     */
    private var netWorkLagRunnable = Runnable {
        showNetWorkLag()
    }

    /**
     * 网络卡顿收起
     */
    private val hideNetWorkCatonRunnable = Runnable {
        AnimUtil.hideToast(phaseBinding.promptNetworkCatonText)
    }
}
