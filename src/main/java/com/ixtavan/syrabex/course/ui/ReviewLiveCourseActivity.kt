/*
 * Plays a recorded course video with answerable question views laid over it, and walks the learner
 * through the course's questions one after another. Startup first suspends on the RECORD_AUDIO
 * permission and only then sets up data, observers, the first question and attendance reporting.
 * The player resumes from a stored position once it is prepared. After that first seek, it
 * switches to the middle video height or to the height this user last picked by hand. A 5 s
 * buffering stall offers a switch to the next lower height. When playback completes, the stored
 * position is reset to zero and the result screen opens.
 */
package com.ixtavan.syrabex.course.ui

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction
import com.aliyun.player.alivcplayerexpand.view.more.BottomTrackInfoView
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoUtils
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.TextSpanUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.databinding.ActivityReviewLiveCourseLayoutBinding
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.ILiveInterface
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.live.badge.QReviewLiveBadgeQuestionView
import com.ixtavan.syrabex.course.question.view.reviewlive.QReviewLiveChoiceQuestionView
import com.ixtavan.syrabex.course.question.view.reviewlive.voice.QReviewLiveVoiceQuestionView
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.vm.ReviewLiveCourseViewModel
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.lang.ref.WeakReference
import java.util.Collections

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements ISessionAction, IQuestionVideoAction and ILiveInterface so each question view it
 * creates can call back into it: to start, pause or seek the player, to read the live flag and
 * right-answer count, and to be swapped for the next question.
 */
class ReviewLiveCourseActivity : BaseActivity(), ISessionAction, IQuestionVideoAction,
    ILiveInterface {

    /**
     * Looked up by id on first use, so it must not be read before setContentView in onCreate has
     * run.
     */
    internal val definitionView by lazy {
        findViewById<FontTextView>(R.id.exo_definition)
    }

    /**
     * Assigned in onCreate from the "course_info" extra, or an empty CourseInfoDto when the extra
     * is missing. It is shared with the view model and handed to question views through
     * questionListener.getCourseInfoDto.
     */
    internal lateinit var mCourseInfoDto: CourseInfoDto
    /**
     * The single question view attached to reviewLiveQuestionContainer. createQuestionView
     * replaces it, and the lifecycle callbacks forward to it only while it is non-null.
     */
    var questionView: BaseQuestionView? = null
    lateinit var binding: ActivityReviewLiveCourseLayoutBinding
    private var isLiveFinished = false
    /**
     * Wall-clock milliseconds taken in initData. On completion, (now - learnStartTime) / 1000
     * gives whole seconds, e.g. 1,600,000 - 1,000,000 ms reports 600.
     */
    private var learnStartTime = 0L
    /**
     * Seconds since epoch, taken right after the first question is prepared in onCreate.
     */
    private var firstPreparedVideoTime = 0L
    /**
     * Starts in seconds, but onCreate replaces it with the REVIEW_LIVE_START_TIME extra multiplied
     * by 1000, so from then on it holds milliseconds. For example, an extra of 1,000 becomes
     * 1,000,000. syncUser passes it to getLiveUserCount.
     */
    private var realStartLiveTime = System.currentTimeMillis() / 1000 // 直播开始的时间
    /**
     * Set by changePlayerClarity before every track switch. On a successful switch, only a
     * user-initiated one has its height saved as the remembered preference, so automatic picks
     * never overwrite it.
     */
    private var isUserChangeDefinition = false
    /**
     * True while the automatic startup pick is still pending. changeHighestDefinition acts only
     * while it is true. The first track-change result afterwards clears it without showing any
     * toast. resetFlags sets it back to true.
     */
    private var isStartChangeHighestDefinition = true

    /**
     * Stays false until the first seek-complete callback, which follows the seek to the stored
     * play position issued in the prepared state.
     */
    private var firstSeekComplete: Boolean = false
    /**
     * Set when playback starts before the first seek has completed. The seek-complete listener
     * then runs the definition pick, so the pick always follows the resume seek whichever callback
     * arrives first.
     */
    private var changeDefinitionAfterFirstSeek: Boolean = false

    /**
     * The player view from the binding, assigned in onCreate. The lifecycle methods call it
     * directly, so they rely on onCreate having run.
     */
    internal lateinit var poemPlayer: AliyunVodPlayerView
    internal lateinit var viewModel: ReviewLiveCourseViewModel
    /**
     * Runs the delayed lag check and the toast hides on the main thread. Because they are posted
     * as fixed Runnable instances, removeCallbacks can cancel them.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Created in onCreate. Each message it handles becomes a reportAttendance call.
     */
    internal lateinit var reportAttendHandler: ReportHandler
    /**
     * Built on the first definition click and reused afterwards.
     */
    private var switchDefinitionDialog: BottomSheetDialog? = null

    /**
     * The question the next createQuestionView builds. questionListener replaces it with
     * viewModel.next() after each finished question.
     */
    internal var currentQuestion = Question()
    internal val syncUserHandler = SyncUserHandler()

    /**
     * Every message it receives runs one syncUser. onResume sends one message, and onPause drops
     * any that are still pending.
     */
    inner class SyncUserHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            syncUser()
        }
    }

    /**
     * One listener instance is set on every question view. It advances the question sequence,
     * reports answers, plays the right-answer streak animation and lets questions mute the video.
     */
    private val questionListener = object : QuestionListenerAdapter() {
        override fun onQuestionFinished(
            qId: Int,
            qType: Int,
            star: Int,
            data: Any?
        ) {
            // 做完一道题，做下一道题
            XLog.d(TAG, "onQuestionFinished")
            // currentQuestion must be replaced before createQuestionView runs, because that
            // coroutine reads it to build the next view after removing the finished one.
            currentQuestion = viewModel.next()
            createQuestionView(false, 0)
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
            XLog.d(TAG, "report $questionId")
            // The report runs on the IO dispatcher in lifecycleScope, so it is cancelled if the
            // activity is destroyed first. Failures are only logged.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "questionReport error: ${throwable.message}")
            }) {
                viewModel.report(
                    sessionId,
                    uid,
                    questionId,
                    qTypeId,
                    stoneVal,
                    xmlTojsonResult,
                    audioFileName,
                    requestId,
                    score,
                    learnDuration,
                    mCourseInfoDto.courseTableId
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
            statModel: QuestionStatModel?
        ) {
            // Records whether this question had zero wrong selections, keyed by its question id,
            // or 0 when there is no view or question. A repeated id overwrites its earlier entry.
            viewModel.rightCountMap[questionView?.questionV3?.questionId ?: 0] =
                selectErrorNumber == 0 // 对不对
            // A streak of 0 shows nothing. Streaks 1 to 4 each get their own animation folder, and
            // any other value falls to the "five" set. For example, a streak of 3 plays the
            // "three" animation with the sound shared by 2, 3 and 4.
            val continueRightCount = viewModel.getContinueRightCount()
            if (continueRightCount != 0) {
                val folderLocation: String
                val jsonLocation: String
                val videoLoacation: String
                when (continueRightCount) {
                    1 -> {
                        folderLocation = "lottie/review_live/active/one/images"
                        jsonLocation = "lottie/review_live/active/one/data.json"
                        videoLoacation = "voice/review_live_active/right_once.mp3"
                    }
                    2 -> {
                        folderLocation = "lottie/review_live/active/two/images"
                        jsonLocation = "lottie/review_live/active/two/data.json"
                        videoLoacation = "voice/review_live_active/right_2_3_4.mp3"
                    }
                    3 -> {
                        folderLocation = "lottie/review_live/active/three/images"
                        jsonLocation = "lottie/review_live/active/three/data.json"
                        videoLoacation = "voice/review_live_active/right_2_3_4.mp3"
                    }
                    4 -> {
                        folderLocation = "lottie/review_live/active/four/images"
                        jsonLocation = "lottie/review_live/active/four/data.json"
                        videoLoacation = "voice/review_live_active/right_2_3_4.mp3"
                    }
                    else -> {
                        folderLocation = "lottie/review_live/active/five/images"
                        jsonLocation = "lottie/review_live/active/five/data.json"
                        videoLoacation = "voice/review_live_active/right_5.mp3"
                    }
                }
                XLog.d(TAG, "showMagicStoneLottie continue right: $continueRightCount")
                // The overlay is shown over a darkened background for the length of the animation.
                // The end listener below undoes both.
                binding.continueRightLottieView.visibility = View.VISIBLE
                binding.continueRightLottieView.imageAssetsFolder = folderLocation
                binding.continueRightLottieView.setAnimation(jsonLocation)
                binding.continueRightLottieView.playAnimWithoutSystemScaleValue(binding.continueRightLottieView)
                binding.continueRightLottieViewBg.setBackgroundColor(Color.parseColor("#BF000000"))
                // The listener removes itself when the animation ends, so each streak adds exactly
                // one listener to this shared view instead of stacking them.
                binding.continueRightLottieView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        binding.continueRightLottieView.removeAnimatorListener(this)
                        binding.continueRightLottieView.visibility = View.GONE
                        binding.continueRightLottieViewBg.setBackgroundColor(Color.TRANSPARENT)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // The streak sound plays alongside the animation and is chosen in the same when
                // branch.
                MediaUtil.playMp3(videoLoacation, 1)
            }

        }

        // Question views read the course info through this listener, so it is the instance
        // assigned in onCreate.
        override fun getCourseInfoDto(): CourseInfoDto {
            return mCourseInfoDto
        }

        override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        }

        // Lets a question view mute or unmute the course video while it plays its own audio.
        override fun slientVideo(mute: Boolean) {
            poemPlayer.setMute(mute)
        }
    }

    /**
     * Binding, player and view model setup run synchronously. Everything else waits in a coroutine
     * for the permission result, so data, observers and the first question exist only once
     * RECORD_AUDIO is granted. A denial shows a toast and finishes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTextColor(window, false)
        binding = ActivityReviewLiveCourseLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        poemPlayer = binding.reviewLiveVideoPlayerView
        poemPlayer.setTitleBarCanShow(false) // 不显示标题栏
        poemPlayer.setLockPortraitMode { lockMode ->
            XLog.d(
                TAG,
                "onLockScreenMode $lockMode"
            )
        }

        viewModel = ViewModelProvider(this).get(ReviewLiveCourseViewModel::class.java)
        // Falls back to an empty CourseInfoDto, so later reads of mCourseInfoDto never hit an
        // uninitialised lateinit.
        mCourseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info") ?: CourseInfoDto()
        viewModel.mCourseInfoDto = mCourseInfoDto
        // A course already at 100% progress counts as completed, which stops the completion event
        // from being posted again.
        viewModel.isCompleted = mCourseInfoDto.learnProgress == 100
        // The handler holds the activity weakly, so queued messages do not keep a finished
        // activity reachable.
        reportAttendHandler = ReportHandler(WeakReference(this))
        XLog.d(TAG, "liveActivity liveTime = $realStartLiveTime")

        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onCreate error: ${throwable.message}")
        }) {
            // Suspends until the permission is known. This may wait indefinitely for the user to
            // tap the in-layout permission button.
            val hasPermission = requestPermissionForSession(Manifest.permission.RECORD_AUDIO)

            if (hasPermission) {
                initData()
                initListener()
                initObserver()
                // The extra is read as seconds, defaulting to now, and multiplied into
                // milliseconds.
                realStartLiveTime = intent.getLongExtra(
                    REVIEW_LIVE_START_TIME,
                    System.currentTimeMillis() / 1000
                ) * 1000

                val isLive = intent.getBooleanExtra(REVIEW_LIVE_STATE_KEY, false)
                // postValue delivers on the main thread later, after initObserver above has
                // registered the isLive observer.
                viewModel.isLive.postValue(isLive)
                prepareFirstQuestion(isLive)
                XLog.d(TAG, "realStartLiveTime $realStartLiveTime  isLive $isLive")
                firstPreparedVideoTime = System.currentTimeMillis() / 1000
                // Applied once the activity is resumed. A live session hides the controller and
                // locks the screen; a non-live one keeps the controller usable.
                lifecycleScope.launchWhenResumed {
                    poemPlayer.setHideType(if (isLive) ViewAction.HideType.End else ViewAction.HideType.Normal)
                    poemPlayer.setShowLockBtn(isLive)
                    poemPlayer.setUseController(!isLive)
                    poemPlayer.lockScreen(isLive)
                }

                refreshUI()
                questionView?.onActivityCreate()
                // 开始做题的参与
                reportAttendance(System.currentTimeMillis() / 1000, 1)
            } else {
                ToastUtils.showLong("请开启录音机权限，以便更好的体验~")
                finish()
            }
        }

        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onCreate io error: ${throwable.message}")
        }) {
        }
    }

    /**
     * reportType 1 means enter and 2 means leave. The call runs in GlobalScope, so a leave report
     * sent from onPause is not cancelled with the activity's lifecycle scope. It reads
     * mCourseInfoDto and viewModel, which onCreate assigns. Errors are only logged.
     */
    private fun reportAttendance(
        currentTime: Long,
        reportType: Int // 1、enter, 2、leave
    ) {
        GlobalScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportAttendance $currentTime $reportType error: ${throwable.message}")
            }
        ) {
            CourseDataRepo.instance.reportAttendEnterOrOut(
                UserConstants.userInfo.uid,
                mCourseInfoDto.courseTableId,
                viewModel.courseId,
                reportType,
                currentTime
            )
        }
    }

    /**
     * Every resume sends an enter report and starts one user-count sync. Question and player are
     * resumed alongside.
     */
    override fun onResume() {
        super.onResume()
        syncServerTime()
        poemPlayer.onResume()
        questionView?.onActivityResume()
        // One message causes one syncUser call; nothing here schedules a repeat.
        syncUserHandler.sendEmptyMessage(0)

        reportAttendance(System.currentTimeMillis() / 1000, 1)
    }

    private fun syncServerTime() {
    }

    override fun onRestart() {
        super.onRestart()
        questionView?.onActivityRestart()
    }

    override fun onStart() {
        super.onStart()
        questionView?.onActivityStart()
    }

    /**
     * Clears isSeeking, drops pending user-sync messages, pauses question and player, and sends a
     * leave report.
     */
    override fun onPause() {
        super.onPause()
        isSeeking = false
        syncUserHandler.removeCallbacksAndMessages(null) // 暂停同步用户
        questionView?.onActivityPause()
        poemPlayer.pause()

        reportAttendance(System.currentTimeMillis() / 1000, 2)
    }

    override fun onStop() {
        super.onStop()
        questionView?.onActivityStop()
    }

    /**
     * The exit analytics event uses GlobalScope because lifecycleScope is cancelled at this point.
     * The event name depends on the current isLive value, and a null value counts as not live.
     */
    override fun onDestroy() {
        super.onDestroy()
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onDestroy error: ${throwable.message}")
        }) {
            val jsonObject = JSONObject()
            jsonObject.put("time", (System.currentTimeMillis() / 1000).toString());
            LogRepo.getInstance().reportUV(
                if (viewModel.isLive.value == true) "reading_exit_review_live_class" else "reading_exit_review_class",
                "review-ex", jsonObject.toString()
            )
        }

        // The question is notified and released before the player is stopped and destroyed.
        questionView?.onActivityDestroy()
        questionView?.releaseQuestion()
        poemPlayer.stop()
        poemPlayer.onDestroy()
    }

    /**
     * On API 33 and above the typed lookup can return null, which the name fallback below covers.
     * Below 33 a missing extra becomes an empty CourseBaseInfo.
     */
    private fun initData() {
        val baseInfo: CourseBaseInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("course_base_info", CourseBaseInfo::class.java)
        } else {
            intent.getParcelableExtra<CourseBaseInfo>("course_base_info")
                ?: CourseBaseInfo()
        }
        viewModel.initCourseData(baseInfo?.name ?: "", 0)
        // A missing extra yields REVIEW_CUR_CORRECT_ANS_NUM_UNKNOWN, i.e. -1.
        viewModel.initRightCount(intent.getIntExtra(REVIEW_CUR_CORRECT_ANS_NUM, REVIEW_CUR_CORRECT_ANS_NUM_UNKNOWN))

        learnStartTime = System.currentTimeMillis()

        VolcReportConstants.onEvent("yd_course_attend_class")
            .addParam("course", "${mCourseInfoDto.courseName}_${mCourseInfoDto.courseTypeName}")
            .report()
    }

    private fun initObserver() {
        // Each new video resource is handed to playVideoRes in a main-thread coroutine. Errors are
        // logged rather than thrown.
        viewModel.videoRes.observe(this) { videoRes ->
            lifecycleScope.launch(
                Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "videoRes error: ${throwable.message}")
                }) {
                XLog.d(TAG, "videoRes $videoRes")
                playVideoRes(videoRes)
            }
        }

        viewModel.rightCount.observe(this) {
            XLog.d(TAG, "viewModel.rightCount $it")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "rightCount error: ${throwable.message}")
            }) {
                // The count is shown through a format string resource, e.g. 3 becomes the resource
                // text filled with "3".
                binding.reviewLiveAnswerCount.text = getString(R.string.review_live_right_answer_count, "$it")
            }
        }

        // A true value locks the player and shows reviewLiveItemGroup through hideLiveView. A
        // false value hides that group and installs a logging control-hide listener.
        viewModel.isLive.observe(this) { isLive ->
            XLog.d(TAG, "viewModel.isLive $isLive")
            if (isLive) {
                hideLiveView()

                lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "isLive error: ${throwable.message}")
                }) {
                }

            } else {
                poemPlayer.setOnControlViewHideListener {
                    XLog.d(TAG, "onControlViewHide")
                }
                binding.reviewLiveItemGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Locks the screen, turns off the controller and lock button, and makes reviewLiveItemGroup
     * visible. It runs whenever isLive becomes true.
     */
    private fun hideLiveView() {
        XLog.d(TAG, "hideLiveView")
        poemPlayer.setHideType(ViewAction.HideType.End)
        poemPlayer.setShowLockBtn(false)
        poemPlayer.setUseController(false)
        poemPlayer.lockScreen(true)
        binding.reviewLiveItemGroup.visibility = View.VISIBLE
    }

    /**
     * Fetches the live user count on IO, using realStartLiveTime in milliseconds, and logs the
     * result on the main thread.
     */
    private fun syncUser() {
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "syncUser error: ${throwable.message}")
        }) {
            val count = viewModel.getLiveUserCount(realStartLiveTime)
            withContext(Dispatchers.Main) {
                XLog.d(TAG, "live user count $count")
            }
        }
    }

    /**
     * Resets the right-answer text to "0" immediately. It sets the back button's top margin only
     * after resume and starts the two background animations 450 ms apart, skipping either one if
     * it is already running.
     */
    private fun refreshUI() {
        lifecycleScope.launchWhenResumed {
            // The cast requires the back button to sit in a ConstraintLayout; any other parent
            // throws ClassCastException.
            binding.reviewLiveBack.layoutParams = (binding.reviewLiveBack.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = getStatusBarHeight(this@ReviewLiveCourseActivity)
            }
            poemPlayer.setTitleBarCanShow(false)
        }
        binding.reviewLiveAnswerCount.text = getString(R.string.review_live_right_answer_count, "0")

        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "refreshUI error: ${throwable.message}")
        }) {
            if (binding.reviewLiveLottieViewRecycler.isAnimating.not()) {
                binding.reviewLiveLottieViewRecycler.playAnimWithoutSystemScaleValue(binding.reviewLiveLottieViewRecycler)
            }
            delay(450L)
            if (binding.reviewLiveLottieViewRecycler2.isAnimating.not()) {
                binding.reviewLiveLottieViewRecycler2.playAnimWithoutSystemScaleValue(binding.reviewLiveLottieViewRecycler2)
            }
        }
    }

    private fun initListener() {

        // Both the on-screen back button and the system back press open the same exit dialog.
        binding.reviewLiveBack.setOnClickListenerWithEffect {
            showExitDialog()
        }
        binding.reviewLiveGoodsIcon.setOnClickListener {
            playGoodAnim()
        }
    }

    /**
     * Returns the startup definition state to its initial values, so a newly loaded video goes
     * through the seek-then-pick sequence again.
     */
    private fun resetFlags() {
        isStartChangeHighestDefinition = true
        firstSeekComplete = false
        changeDefinitionAfterFirstSeek = false
    }

    private val onSeekListener = object : ControlView.OnSeekListener {
        // Resumes playback and records the landing position in seekBeforeTime. isSeeking is set on
        // the next main-thread dispatch, not synchronously.
        override fun onSeekEnd(position: Int) {
            poemPlayer.onResume()
            seekBeforeTime = poemPlayer.currentPosition
            XLog.d(
                TAG,
                "onSeekEnd:$position  seekBeforeTime : ${poemPlayer.currentPosition}"
            )


            lifecycleScope.launch(
                Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "onSeekEnd error: ${throwable.message}")
                }
            ) {
                XLog.d(TAG, "seek end at $position")
                isSeeking = true
            }
        }

        // Playback pauses while the user drags. A question view implementing IVideoScurbListener
        // is told where the scrub started.
        override fun onSeekStart(position: Int) {
            XLog.d(TAG, "onSeekStart:$position")
            poemPlayer.pause()
            if (questionView is IVideoScurbListener) {
                (questionView as IVideoScurbListener).onScrubStart(position)
            }
        }

        override fun onProgressChanged(progress: Int) {
            // 只显示进度
            XLog.d(TAG, "onProgressChanged:$progress")
        }
    }
    /**
     * Set after a user seek ends and cleared in onPause.
     */
    var isSeeking = false
    /**
     * Player position captured when a user seek ends.
     */
    var seekBeforeTime = 0L

    /**
     * Clears any play-state listener, resets the definition flags and reinstalls all player
     * listeners. It has to run before the player reaches prepared for the resume seek and the
     * definition pick to happen.
     */
    fun initPlayer() {
        XLog.d(TAG, "initPlayer")
        poemPlayer.setOnBackClickListener { showExitDialog() }
        poemPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        poemPlayer.setOnPlayStateChangedListener(null)
        resetFlags()
        addTipListenerForPlay()
    }

    /**
     * Kept as fields so the same instances can be posted with postDelayed and cancelled with
     * removeCallbacks.
     */
    private val hideNetWorkToastRunnable = Runnable { AnimUtil.hideToast(binding.networkStatusToast) }
    private val netWorkLagRunnable = Runnable { showNetWorkLag() }
    /**
     * Runs 5 s after loading begins unless loading ends first. It returns early when there is no
     * aliVideoId, when the toast is already showing, or when track or media info is missing.
     */
    private fun showNetWorkLag() {
        XLog.d(TAG, "卡顿时间超过5s, showNetWorkLag is called")
        if (TextUtils.isEmpty(viewModel.aliVideoId)) {
            return
        }
        if (binding.networkStatusToast.visibility == View.GONE) {
            val currentTrackInfo = poemPlayer.currentTrack(TrackInfo.Type.TYPE_VOD)
            val currentMediaInfo = poemPlayer.currentMediaInfo
            val trackInfos = currentMediaInfo?.trackInfos
            if (currentTrackInfo == null || trackInfos == null || trackInfos.isEmpty()) {
                return
            }

            // Sorts the media info's own track list in place by descending height, so the last
            // entry is the lowest.
            Collections.sort(trackInfos, Comparator<TrackInfo> { first, second -> second.videoHeight - first.videoHeight })
            // Already on the lowest height: the toast only suggests checking the network and is
            // not clickable.
            if (currentTrackInfo.videoHeight == trackInfos[trackInfos.size - 1].videoHeight) { // 如果代表是最低的
                binding.networkStatusToast.text = "当前网络较差，建议您检查网络环境"
                binding.networkStatusToast.setOnClickListener(null)
            } else {
                var targetTrack = TrackInfo()
                // The first entry lower than the current one is the next step down. For example,
                // heights 1080, 720, 480 with current 1080 give 720.
                for (i in 0 until trackInfos.size) {
                    if (trackInfos[i].videoHeight < currentTrackInfo.videoHeight) {
                        targetTrack = trackInfos[i]
                        break
                    }
                }

                // A switch is offered only for a track with a positive height; otherwise the plain
                // poor-network text is used.
                if (targetTrack.videoHeight > 0) {
                    val resName: String = (QualityItem.getItem(this@ReviewLiveCourseActivity, targetTrack.vodDefinition, false).name
                            + TrackInfoUtils.getDefinition(targetTrack))
                    binding.networkStatusToast.text = TextSpanUtils.handleSpannableString("检测到网络卡顿，点击切换至", "", resName, "#FC980F")
                    // Tapping hides this toast at once, shows the switching prompt and switches as
                    // a user change, so a successful switch is remembered as the user's
                    // preference.
                    binding.networkStatusToast.setOnClickListener {
                        mainHandler.removeCallbacks(hideNetWorkToastRunnable)
                        hideNetWorkToastRunnable.run()
                        showClaritySwitchPrompt(CHANGE_DOING, targetTrack)
                        changePlayerClarity(true, targetTrack)
                    }
                } else {
                    binding.networkStatusToast.text = "当前网络较差，建议您检查网络环境"
                    binding.networkStatusToast.setOnClickListener(null)
                }
            }

            AnimUtil.showToast(binding.networkStatusToast)
            // The toast hides itself after 5 s unless a tap hides it sooner.
            mainHandler.postDelayed(hideNetWorkToastRunnable, 5000)
        }
    }

    private var isFirstSeekToRecord = true // 是否是首次跳转
    private fun addTipListenerForPlay() {
        poemPlayer.setOnPlayStateChangedListener { newState ->
            XLog.d(TAG, "新状态：$newState")
            when (newState) {
                // Seeks to the stored play position. Completion of this seek sets
                // firstSeekComplete.
                IPlayer.prepared -> {
                    poemPlayer.seekTo(viewModel.getPlayRecordPosition().toInt())
                }
                // Starting before the resume seek finishes only marks the pick as deferred. Later
                // starts run changeHighestDefinition, which returns at once after the first pick.
                IPlayer.started -> {
                    if (!firstSeekComplete) {
                        changeDefinitionAfterFirstSeek = true
                    } else {
                        changeHighestDefinition()
                    }
                }
                // Reports elapsed seconds, marks the review completed and zeroes the stored
                // position so a later open starts from the beginning. It then opens the result
                // screen and finishes.
                IPlayer.completion -> {
                    VolcReportConstants.onEvent("yd_app_finish_class")
                        .addParam(
                            "course",
                            "${mCourseInfoDto.courseName}_${mCourseInfoDto.courseTypeName}"
                        )
                        .addParam(
                            "time",
                            (System.currentTimeMillis() - learnStartTime) / 1000
                        )
                        .report()
                    viewModel.reportReviewCompleted()
                    viewModel.setPlayRecordPosition(0)
                    if (!viewModel.isCompleted) {
                        // Posted only the first time this course becomes completed in this
                        // activity, since isCompleted was seeded from learnProgress == 100.
                        EventBus.getDefault().post(
                            StudyChildFragmentViewModelEvent().apply {
                                eventType = 3
                                courseInfoDto = mCourseInfoDto
                            }
                        )
                        viewModel.isCompleted = true
                    }
                    ARouter.getInstance().build("/ui/ReviewResultActivity").
                    withParcelable("course_info", mCourseInfoDto).navigation(this)
                    finish()
                }
                else -> {}
            }
        }

        poemPlayer.setOnInfoListener { infoBean ->
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(TAG, "review poemPlayer netSpeech " + poemPlayer.renderView?.aliPlayer?.getOption(
                    IPlayer.Option.DownloadBitrate))
            }
        }

        // The lag check is scheduled 5 s after loading begins and cancelled when it ends, so only
        // a stall of at least 5 s reaches showNetWorkLag.
        poemPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingEnd() {
                XLog.d(TAG, "onLoadingEnd")
                mainHandler.removeCallbacks(netWorkLagRunnable)
            }

            override fun onLoadingBegin() {
                XLog.d(TAG, "onLoadingBegin")
                mainHandler.postDelayed(netWorkLagRunnable, 5000)
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                XLog.d(TAG, "onLoadingProgress---p0:$percent +    p1:$netSpeed")
            }
        })

        poemPlayer.setOnErrorListener { errorInfo ->
            XLog.d(TAG, "onError ${errorInfo?.msg} ${errorInfo?.code}")
        }

        poemPlayer.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onStopPlay() {
                XLog.d(TAG, "onStopPlay")
            }

            // Retries the source and then starts playback again.
            override fun onRetryPlay(errorCode: String) {
                XLog.d(TAG, "onRetryPlay:$errorCode")
                poemPlayer.reTry()
                poemPlayer.start()
            }

            override fun onRefreshSts() {
                XLog.d(TAG, "onRefreshSts:")
            }

            override fun onReplay() {
                XLog.d(TAG, "onReplay:")
            }

            override fun onContinuePlay() {
                XLog.d(TAG, "onContinuePlay:")
            }

            override fun onWait() {
                XLog.d(TAG, "onWait:")
            }

            override fun onExit() {
                XLog.d(TAG, "onExit:")
            }
        })
        poemPlayer.setOnPreparedListener {
            XLog.d(TAG, "Prepared")
        }
        // The first success or failure after the automatic startup pick only clears the pending
        // flag. Every later result shows the success or failure prompt.
        binding.reviewLiveVideoPlayerView.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener{
            override fun onChangedSuccess(trackInfo: TrackInfo?) {
                XLog.d(TAG, "onChangedSuccess :" + isStartChangeHighestDefinition)
                if (isStartChangeHighestDefinition) {
                    isStartChangeHighestDefinition = false;
                } else {
                    showClaritySwitchPrompt(CHANGE_SUCCESS, trackInfo)
                }
            }

            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {
                XLog.d(TAG, "onChangedFail")

                if (isStartChangeHighestDefinition) {
                    isStartChangeHighestDefinition = false;
                } else {
                    showClaritySwitchPrompt(CHANGE_FAIL, trackInfo)
                }
            }

        })

        poemPlayer.setOnTrackInfoClickListener(object : ControlView.OnTrackInfoClickListener
        {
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
        // Only the first seek completion matters here. It runs the pick if playback had already
        // started, and later seeks are ignored.
        poemPlayer.setOnSeekCompleteListener {
            if (!firstSeekComplete) {
                firstSeekComplete = true
                if (changeDefinitionAfterFirstSeek) {
                    changeHighestDefinition()
                }
            }
        }
        poemPlayer.setOnSeekListener(onSeekListener)
    }

    /**
     * Picks the middle VOD track by ascending height. Heights 360, 540, 720, 1080 give index 4 / 2
     * = 2, i.e. 720; heights 360, 720, 1080 give index 1, also 720. A height the user saved
     * earlier wins if a track has it. The function returns without switching, and clears the
     * pending flag, when there are no tracks, the choice equals the current height, or the chosen
     * height is 0.
     */
    private fun changeHighestDefinition() {
        XLog.d(TAG, "changeHighestDefinition " + isStartChangeHighestDefinition)
        // Once the flag is cleared, this guard makes the pick a no-op for the rest of this load.
        if (isStartChangeHighestDefinition.not()) {
            return
        }
        var selectTrackInfo: TrackInfo = TrackInfo()
        val mediaInfo: MediaInfo? = binding.reviewLiveVideoPlayerView.mediaInfo
        val trackInfos: MutableList<TrackInfo>? = mediaInfo?.trackInfos
        XLog.d(TAG, "trackInfos:${trackInfos?.size}")
        if (trackInfos == null || trackInfos.isEmpty()) {
            isStartChangeHighestDefinition = false
            return;
        }
        var vodTrackInfoList = mutableListOf<TrackInfo>()
        for (trackInfo in trackInfos) {
            if (trackInfo.mType == TrackInfo.Type.TYPE_VOD) {
                XLog.d(TAG, "trackInfo:${trackInfo.videoHeight}")
                vodTrackInfoList.add(trackInfo)
            }
        }

        XLog.d(TAG, "vodTrackInfoList:${vodTrackInfoList.size}")
        if (vodTrackInfoList.isNotEmpty()) {
            Collections.sort(vodTrackInfoList, Comparator<TrackInfo> { first, second -> first.videoHeight - second.videoHeight })
            selectTrackInfo = vodTrackInfoList[vodTrackInfoList.size / 2]
        }

        // 获取上次用户更改的清晰度
        var vodDefinitionLastTimeUserChanged = MMKVManager.getConfigMMKV().decodeString(getUserChangedDefinitionKey())
        // A missing entry is treated as an empty string, which skips the saved-preference lookup.
        vodDefinitionLastTimeUserChanged = vodDefinitionLastTimeUserChanged ?: ""
        XLog.d(TAG, "vodDefinitionLastTimeUserChanged: $vodDefinitionLastTimeUserChanged")

        if (vodDefinitionLastTimeUserChanged.isNotEmpty()) {
            for (i in 0 until vodTrackInfoList.size) {
                // The saved value is the height as a string, e.g. "720" matches a track whose
                // videoHeight is 720.
                if (vodDefinitionLastTimeUserChanged == vodTrackInfoList[i].videoHeight.toString()) {
                    selectTrackInfo = vodTrackInfoList[i]
                    break
                }
            }
        }

        // 当前播放的
        var currentTrackInfo = binding.reviewLiveVideoPlayerView.currentTrack(TrackInfo.Type.TYPE_VOD)
        XLog.d(TAG, "selectTrackInfo:${selectTrackInfo.videoHeight} ${selectTrackInfo.index}")
        XLog.d(TAG, "currentTrack:${currentTrackInfo?.videoHeight}")
        if (currentTrackInfo?.videoHeight == selectTrackInfo.videoHeight) {
            XLog.d(TAG, "当前清晰度和期望的一样")
            isStartChangeHighestDefinition = false
            return
        }
        if (selectTrackInfo.videoHeight == 0) {
            XLog.d(TAG, "没有找到要切换的清晰度")
            isStartChangeHighestDefinition = false
            return;
        }

        XLog.d(TAG, "selectTrackInfo " + selectTrackInfo.videoHeight)

        // Switches as a non-user change. The flag stays true, so the resulting track callback
        // clears it without a prompt.
        changePlayerClarity(false, selectTrackInfo)
    }

    /**
     * Each user id gets its own key, so one user's saved height does not apply to another.
     */
    private fun getUserChangedDefinitionKey(): String {
        return VOD_DEFINITION_USER_CHANGED + UserConstants.userInfo.uid
    }

    /**
     * @param flag 1为开始切换清晰度，2为切换清晰度成功，3为清晰度切换失败
     */
    private fun showClaritySwitchPrompt(flag: Int, trackInfo: TrackInfo?) {
        // The label is the QualityItem name followed by TrackInfoUtils' definition text for the
        // track. It is built for every flag, including fail.
        val resName: String = QualityItem.getItem(this@ReviewLiveCourseActivity, trackInfo?.vodDefinition, false).name + TrackInfoUtils.getDefinition(trackInfo)
        when (flag) {
            CHANGE_DOING -> {
                binding.progressToast.text = TextSpanUtils.handleSpannableString("正在切换至 ", "", resName, "#FC980F")
                AnimUtil.showToast(binding.progressToast)
            }
            CHANGE_SUCCESS -> {
                // Only user-initiated switches persist the height, under the per-user key that
                // changeHighestDefinition reads on the next load.
                if (isUserChangeDefinition) {
                    MMKVManager.getConfigMMKV().encode(getUserChangedDefinitionKey(), trackInfo?.videoHeight.toString())
                }
                binding.resultToast.text = TextSpanUtils.handleSpannableString("已切换至 ", "", resName, "#FC980F")
                // Swaps the "switching" toast for the "switched" toast.
                AnimUtil.replaceToast(binding.progressToast, binding.resultToast)
            }
            CHANGE_FAIL -> {
                XLog.d(TAG, "切换失败")
                // On failure the switching toast is hidden after 1 s and no result toast is shown.
                mainHandler.postDelayed({
                    AnimUtil.hideToast(binding.progressToast)
                }, 1000)
            }
            else -> {
                // Any other flag hides both toasts immediately.
                binding.resultToast.visibility = View.GONE
               binding.progressToast.visibility = View.GONE
            }
        }
    }

    /**
     * Sorts the given list in place by descending height and marks the current track. A selection
     * dismisses the cached dialog and switches as a user change.
     */
    private fun getDefinitionDialog(trackInfoList: MutableList<TrackInfo>): BottomSheetDialog {
        val dialog = BottomSheetDialog(this, com.aliyun.player.alivcplayerexpand.R.style.BottomTrackInfoDialogStyle)
        trackInfoList.sortByDescending { it.videoHeight }
        val bottomTrackInfoView = BottomTrackInfoView(this)
        bottomTrackInfoView.setTrackInfoLists(trackInfoList)
        bottomTrackInfoView.setCurrentTrackInfo(poemPlayer.currentTrack(TrackInfo.Type.TYPE_VOD))
        bottomTrackInfoView.setOnDefinitionChangedListener { trackInfo ->
            // 手动选择更改，缓存最后的修改结果，当用户使用时，切换到最后一次修改的，如果没有修改则自动播放所谓的最合适的
            switchDefinitionDialog?.dismiss()
            showClaritySwitchPrompt(CHANGE_DOING, trackInfo)
            changePlayerClarity(true, trackInfo)
        }
        dialog.setContentView(bottomTrackInfoView)
        return dialog
    }

    /**
     * The flag must be set before selectTrack, because the track-change callback reads it when
     * deciding whether to persist the height.
     */
    private fun changePlayerClarity(isUserChangeDefinition: Boolean, trackInfo: TrackInfo) {
        // 记录是否是用户的操作
        this.isUserChangeDefinition = isUserChangeDefinition
        poemPlayer.selectTrack(trackInfo)
    }

    // 自定义清晰度选择
    private fun onSelfDefinitionClick(trackInfoList: MutableList<TrackInfo>) {
        // The dialog is built once, from the track list of the first click; later clicks reshow
        // that same dialog.
        if (switchDefinitionDialog == null) {
            switchDefinitionDialog = getDefinitionDialog(trackInfoList)
        }
        switchDefinitionDialog?.show()
    }

    /**
     * Confirming saves the current position for the next resume and finishes. The negative button
     * and a cancel just close the dialog.
     */
    private fun showExitDialog() {
        CommonDialog.Builder(this@ReviewLiveCourseActivity)
            .setCancelable(true)
            .setTitle("提示")
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(resources.getDrawable(R.drawable.review_course_exit_dialog_header))
            .setMessage("退出将错过精彩内容哦！")
            .setPositiveButton("立即退出", object : Listener {
                override fun onClick() {
                    viewModel.setPlayRecordPosition(poemPlayer.currentPosition)
                    this@ReviewLiveCourseActivity.finish()
                }
            }).setNegativeButton("暂不离开", null)
            .create()
            .show()
    }

    /**
     * Back presses never finish directly; they always go through the exit dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Each animation starts only when it is not already running, so rapid taps do not restart it
     * mid-play.
     */
    private fun playGoodAnim() {
        if (binding.reviewLiveLottieViewClick.isAnimating.not()) {
            binding.reviewLiveLottieViewClick.imageAssetsFolder = "lottie/review_live/click_one/images"
            binding.reviewLiveLottieViewClick.setAnimation("lottie/review_live/click_one/data.json")
            binding.reviewLiveLottieViewClick.playAnimWithoutSystemScaleValue(binding.reviewLiveLottieViewClick)
        }
        if (binding.reviewLiveGoodsIcon.isAnimating.not()) {
            binding.reviewLiveGoodsIcon.playAnimWithoutSystemScaleValue(binding.reviewLiveGoodsIcon)
        }
    }

    override fun hideLock() {
    }

    override fun useController(use: Boolean) {
    }

    override fun showLottieTransition(animType: Int) {
    }

    /**
     * Always true: this screen always has a video behind its questions.
     */
    override fun hasVideo(): Boolean {
        return true
    }

    /**
     * Neither argument is read. On the main thread it removes the old view, obtains a view for the
     * question's qTypeId from the factory, wires the shared listeners and the type-specific
     * extras, and initialises it with the current session and question before attaching it.
     */
    override fun createQuestionView(hasSurprise: Boolean, forceToCreateType: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            removeQuestionView() // 把原先的题目移除
            val cur = currentQuestion
            XLog.d(TAG, "createQuestionView " + cur.qTypeId + " " + cur.questionId)
            questionView = QuestionFactroyJava.getInstance().getBaseQuestionView(this@ReviewLiveCourseActivity, cur.qTypeId)
            questionView?.setActLifecycleScope(lifecycleScope)
            questionView?.setQuestionListener(questionListener)
            questionView?.setVideoActionListener(this@ReviewLiveCourseActivity)
            if (questionView is QReviewLiveChoiceQuestionView) {
                (questionView as QReviewLiveChoiceQuestionView).liveListener = this@ReviewLiveCourseActivity
            }

            if (questionView is QReviewLiveVoiceQuestionView) {
                (questionView as QReviewLiveVoiceQuestionView).liveListener = this@ReviewLiveCourseActivity
            }

            // Badge questions also receive the course info directly, besides the live listener.
            if (questionView is QReviewLiveBadgeQuestionView) {
                (questionView as QReviewLiveBadgeQuestionView).setCourseInfoDto(mCourseInfoDto)
                (questionView as QReviewLiveBadgeQuestionView).liveListener = this@ReviewLiveCourseActivity
            }

            questionView?.initWithSessionAndQuestionV3(viewModel.currentSession, cur);
            addQuestionView(0)
        }
    }

    /**
     * The delay argument is not read. The view is attached at once and told about it through onAdd
     * with zeros.
     */
    override fun addQuestionView(delay: Long) {
        binding.reviewLiveQuestionContainer.isClickable = false;
        binding.reviewLiveQuestionContainer.addView(questionView)
        questionView?.onAdd(0, 0, 0)
    }

    /**
     * The old question is released before it leaves the container.
     */
    override fun removeQuestionView() {
        questionView?.releaseQuestion()
        binding.reviewLiveQuestionContainer.removeView(questionView)
    }

    override fun startPlay() {
        poemPlayer.start()
    }

    override fun stopPlay() {
        // 播放暂停
        poemPlayer.pause()
    }


    /**
     * Passes through the view model's right-answer count, which may be null.
     */
    override fun getLiveRightAnsCount(): Int? {
        return viewModel.getRightCount()
    }

    override fun seekTo(position: Int) {
        // 播放器跳转开始
        poemPlayer.seekTo(position)

    }

    override suspend fun getCurrentPosition(): Long {
        return poemPlayer.currentPosition
    }

    /**
     * A LiveData value that is still null, for example before postValue has delivered, counts as
     * not live.
     */
    override fun isLive(): Boolean {
        return viewModel.isLive.value ?: false
    }

    /**
     * Resumes at once with true when the permission is already granted. Otherwise it shows the
     * in-layout prompt and stays suspended until the user taps the button and the system result
     * arrives; without a tap it never resumes.
     */
    private suspend fun requestPermissionForSession(permission: String): Boolean {
        return suspendCoroutine { res ->
            XLog.d(TAG, "requestPermissionForSession $permission")
            val permissionResult = ContextCompat.checkSelfPermission(this, permission)
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                XLog.d(TAG, "have permission $permission")
                binding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                res.resume(true)
            } else {
                XLog.d(TAG, "don't have permission $permission")
                binding.requestLayoutRoot.requestLayoutRoot.visibility = View.VISIBLE
                binding.requestLayoutRoot.surePermissionBtn.setOnClickListenerWithEffect {
                    binding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                    PermissionUtils.permission(permission)
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                res.resume(true)
                            }

                            override fun onDenied() {
                                res.resume(false)
                            }
                        })
                        .request()
                }

            }
        }
    }

    companion object {
        const val LAST_PLAY_TIME = "last_play_time"
        const val REVIEW_LIVE_STATE_KEY = "review_live_state_key"
        const val REVIEW_LIVE_START_TIME = "review_live_start_time"
        /**
         * Intent extra key for the right-answer count passed to viewModel.initRightCount.
         */
        const val REVIEW_CUR_CORRECT_ANS_NUM = "review_cur_correct_ans_num"
        /**
         * Default used when the extra is absent.
         */
        const val REVIEW_CUR_CORRECT_ANS_NUM_UNKNOWN = -1
        /**
         * Prefix joined with the user's uid to form the saved-definition key.
         */
        private const val VOD_DEFINITION_USER_CHANGED = "review_vod_definition_"
        private const val CHANGE_DEFAULT = 0 // 默认状态
        private const val CHANGE_DOING = 1 // 修改清晰度中
        private const val CHANGE_SUCCESS = 2 // 修改成功
        private const val CHANGE_FAIL = 3 //修改失败
        const val SYNC_MIN_SECOND = 1000
        const val TAG = "ReviewLiveCourseActivity"

        /**
         * msg.what is used as the report type (1 enter, 2 leave). msg.obj may carry a Long time in
         * seconds, and anything else falls back to now. If the activity has been collected, the
         * message is dropped.
         */
        class ReportHandler(act: WeakReference<ReviewLiveCourseActivity>) :
            Handler(Looper.getMainLooper()) {
            private val activity = act

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // 默认为秒
                var currentTime = msg.obj as? Long
                currentTime = currentTime ?: (System.currentTimeMillis() / 1000)
                val reportType = msg.what
                activity.get()?.reportAttendance(currentTime, reportType)
            }
        }
    }
}
