/*
 * Shows one course's list of phases. It reads the course from the launching intent and asks
 * CourseViewModel to check and download its resources, turning download progress and Lottie
 * animation callbacks into transitions between the DOWNLOAD_STATE_* values. When the
 * download-finished animation ends, it loads the phases, picks a phase to start from and animates
 * the loading view away; every phaseList change goes to handleCourseList. Item clicks lead to
 * other screens, chosen by phase id and status. SessionEvent messages from EventBus update phase
 * progress in the view model, reload the list and feed the shared IQuestionConfig service.
 * onCreate must run initData before initView, because initView reads courseInfoDto,
 * mCourseBaseInfo and cTableId, which initData fills.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.FullyLinearLayoutManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.adapter.CourseAdapter
import com.ixtavan.syrabex.confucianism.adapter.CourseItemDecoration
import com.ixtavan.syrabex.confucianism.databinding.ActivityCourseBinding
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.LiveCourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.utils.IndexHtmlChecker
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import com.ixtavan.syrabex.confucianism.viewmodel.CourseViewModel
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.Phase
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo
import com.ixtavan.syrabex.course.ui.RecordResultActivity
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CourseActivity : BaseActionBarActivity() {

    internal lateinit var courseViewBinding: ActivityCourseBinding
    /**
     * Looked up by service name in initData and may stay null there, where only safe calls are
     * used; the SESSION_TYPE and SESSION_CHECK_ANSWER handlers use !! on it and throw if it is
     * null.
     */
    private var questionConfig: IQuestionConfig? = null

    lateinit var courseViewModel: CourseViewModel
    lateinit var layoutManager: FullyLinearLayoutManager
    /**
     * Built from courseInfoDto in initData and used by onResume, the event handler and the click
     * routing. initView's click handler also writes courseType into it just before passing it to
     * PhaseActivity.
     */
    lateinit var mCourseBaseInfo: CourseBaseInfo
    /**
     * Set only by startDownload, to the wall-clock time in milliseconds when the download request
     * is posted.
     */
    var startDownloadTime = 0L

    /**
     * Filled by initData as courseName and courseTypeName joined by an underscore: a course named
     * "A" of type "B" gives "A_B". onCreate reports it only after initData has run, so the report
     * never sends the empty default.
     */
    var courseNameForReport = ""
    private var courseSessionName = ""
    private var courseName = ""

    /**
     * Replaced in initData by the "course_info" parcelable from the intent, or by a fresh
     * CourseInfoDto when the extra is absent, so it is never null afterwards.
     */
    internal var courseInfoDto: CourseInfoDto = CourseInfoDto()

    /**
     * Event bundles without EXPANSION_TABLE_ID fall back to 1, the same as this default. Such
     * events therefore still match while courseTableId is 1.
     */
    var cTableId = 1
    /**
     * Lets onResume skip its reload on the first resume, when initData has just started
     * checkCourse. Every later resume reloads the phase list.
     */
    private var isFirstComing = true

    var adapter: CourseAdapter = CourseAdapter()

    /**
     * Registers with EventBus before the view model exists. onEvent does not touch courseViewModel
     * until the lifecycle reaches RESUMED, and by then onCreate has finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarTextColor(window, true)
        EventBus.getDefault().register(this)

        courseViewBinding = ActivityCourseBinding.inflate(layoutInflater)
        setContentView(courseViewBinding.root)
        courseViewModel = ViewModelProvider(this).get(CourseViewModel::class.java)
        initData()
        initView()

        val map = HashMap<String, String>()
        map["course"] = courseNameForReport
        ReportConstants.report("gx_course_browse_section_page", map)

        // Sends the same page-browse event to a second reporting channel, with the same course
        // parameter.
        VolcReportConstants.onEvent("yd_course_browse_section_page")
            .addParam("course", courseNameForReport)
            .report()

    }

    override fun onResume() {
        super.onResume()
        // On the first resume only the flag is cleared. Later resumes, for example after returning
        // from PhaseActivity, reload the phases on the IO dispatcher, and any exception there is
        // only logged.
        if (isFirstComing) {
            isFirstComing = false
        } else {
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.e(TAG, "coroutineContext : $coroutineContext throwable : ${throwable.stackTraceToString()}")
            }) {
                // 刷新课程列表
                courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
            }
        }
    }

    /**
     * Unregistering here pairs with the register call in onCreate. Without it, EventBus would keep
     * delivering events to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Uses EventBus's default posting thread mode, so this runs on the poster's thread.
     * launchWhenResumed then defers the body until the activity is at least RESUMED, so events
     * posted while another screen is on top are handled on return.
     */
    @Subscribe
    fun onEvent(sessionEvent: SessionEvent) {
        XLog.d(TAG, "event ${sessionEvent.type}")
        lifecycleScope.launchWhenResumed {
            when {
                sessionEvent.type == SessionEvent.SESSION_FINISHED_STUDY_REPORT_AVAILABLE || sessionEvent.type == SessionEvent.SESSION_FINISHED_STUDY_REPORT_AVAILABLE_TO_STUDY -> {
                    // The content is cast without a check, so a SessionEvent of these types whose
                    // content is not a Bundle throws ClassCastException.
                    val bundle = sessionEvent.content as Bundle
                    val title = bundle.getString(RecordResultActivity.RESULT_TITLE, "")
                    val tableId = bundle.getInt(RecordResultActivity.EXPANSION_TABLE_ID, 1)
                    val phaseIndex = bundle.getInt("phaseIndex", -1)
                    val sessionIndex = bundle.getInt("sessionIndex", -1)
                    // An event is applied only when the table id equals cTableId and its title
                    // equals courseName. The -1 defaults for
                    // missing phaseIndex or sessionIndex mean no update and no reload.
                    if (tableId == cTableId && title == courseName && sessionIndex != -1 && phaseIndex != -1) {
                        // The first type stores ALL_REPORT_AVAILABLE and the second
                        // STUDY_REPORT_AVAILABLE, for the same session and phase. Either way the
                        // list is reloaded, but only when the event matched this course.
                        if (sessionEvent.type == SessionEvent.SESSION_FINISHED_STUDY_REPORT_AVAILABLE) {
                            // 作业学习
                            courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.ALL_REPORT_AVAILABLE, phaseIndex)
                        } else {
                            // 自然拼读、课外素材
                            courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.STUDY_REPORT_AVAILABLE, phaseIndex)
                        }
                        //重新加载数组
                        courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
                    }
                }
                // Applies the same table-id and title match as the branch above. It stores NONE
                // for the session and, unlike the other progress branches, never reloads the list.
                sessionEvent.type == SessionEvent.SESSION_FINISHED_STUDY_REPORT_AVAILABLE_BUT_IGNORE -> {
                    // 无学习记录
                    val bundle = sessionEvent.content as Bundle
                    val title = bundle.getString(RecordResultActivity.RESULT_TITLE, "")
                    val tableId = bundle.getInt(RecordResultActivity.EXPANSION_TABLE_ID, 1)
                    val phaseIndex = bundle.getInt("phaseIndex", -1)
                    val sessionIndex = bundle.getInt("sessionIndex", -1)
                    if (tableId == cTableId && title == courseName) {
                        if (sessionIndex != -1 && phaseIndex != -1) {
                            courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.NONE, phaseIndex)
                        }
                    }
                }
                // Chooses the stored status in this order. knowledgeBook equal to 1 saves STUDIED
                // at once through updatePhaseStateAndImmediatelySave. Otherwise studied true, or
                // speechCourse equal to 1, stores STUDIED. Any other combination stores NONE. A
                // bundle without studied, knowledgeBook and speechCourse therefore ends as NONE.
                sessionEvent.type == SessionEvent.SESSION_STATE -> {
                    // 作业学习列表信息
                    val bundle = sessionEvent.content as Bundle
                    val title = bundle.getString(RecordResultActivity.RESULT_TITLE, "")
                    val tableId = bundle.getInt(RecordResultActivity.EXPANSION_TABLE_ID, 1)
                    val phaseIndex = bundle.getInt("phaseIndex", -1)
                    val sessionIndex = bundle.getInt("sessionIndex", -1)
                    val studied = bundle.getBoolean("studied", false)
                    val knowledgeBook = bundle.getInt("knowledgeBook", -1)
                    val speechCourse = bundle.getInt("speechCourse", -1) // 自然拼读
                    XLog.d(
                        TAG,
                        "valueType $tableId $cTableId $title $courseName $phaseIndex $sessionIndex $studied $knowledgeBook $speechCourse"
                    )
                    if (tableId == cTableId && title == courseName) {
                        if (sessionIndex != -1 && phaseIndex != -1) {
                            if (knowledgeBook == 1) {
                                // 知识绘本立即更新
                                courseViewModel.updatePhaseStateAndImmediatelySave(title, sessionIndex, LearningContentStatus.STUDIED, phaseIndex)
                            } else {
                                if (studied) {
                                    // 更新作业学习进度
                                    courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.STUDIED, phaseIndex)
                                } else {
                                    when {
                                        speechCourse == 1 -> {
                                            // 自然拼读进度 自然拼读学了就算做了作业学习
                                            courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.STUDIED, phaseIndex)
                                        }
                                        speechCourse == 0 -> {
                                            // 自然拼读没学过
                                            courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.NONE, phaseIndex)
                                        }
                                        else -> {
                                            // 作业学习无学习记录
                                            courseViewModel.updatePhaseState(title, sessionIndex, LearningContentStatus.NONE, phaseIndex)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //刷新数组
                    courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
                }
                sessionEvent.type == SessionEvent.SESSION_TYPE -> {
                    val json = sessionEvent.content as String
                    XLog.d(TAG, json)
                    // The !! chain throws if the JSON does not parse or has no baseStudyCourse.
                    // The local courseName here shadows the activity's courseName field for the
                    // rest of this branch.
                    val baseStudyToSessionType = BaseStudyToSessionType.fromJson(json)
                    val bookId = baseStudyToSessionType!!.baseStudyCourse!!.bookId
                    val courseName = baseStudyToSessionType!!.baseStudyCourse!!.courseName
                    val courseId = baseStudyToSessionType!!.baseStudyCourse!!.courseId
                    // A course name already in the started-record list only re-initialises the
                    // config. A new name marks init as true and then stores the book id, name and
                    // course id as the class id, in that order.
                    if (courseName in questionConfig!!.getStartedRecordCourseName()) {
                        //如果此课程已经记录过
                        XLog.d(
                            TAG, "该课程已经开始记录 > recordUtils.getStartedRecordCourseName() is" + questionConfig!!.getStartedRecordCourseName()
                        )
                        questionConfig!!.initQuestionConfigV3()
                    } else {
                        // 第一次接收记录课程类型
                        questionConfig!!.setInitTrue()
                        questionConfig!!.setClassId(
                            bookId, courseName, courseId
                        )
                        XLog.d(TAG, "第一次接收记录课程类型 > recordUtils.setInitTrue is" + questionConfig!!.getInitTrue())
                    }
                }
                sessionEvent.type == SessionEvent.SESSION_CHECK_ANSWER -> {
                    val json = sessionEvent.content as String
                    XLog.d(TAG, json)
                    // Passes the parsed question content, question and answer content to the
                    // config. A failed parse throws at the !! assertion.
                    val doExercise = DoExercise.fromJson(json)
                    questionConfig!!.setCheckQuestionType(doExercise!!.questionContent, doExercise!!.question, doExercise!!.answerContent)
                }
            }
        }
    }

    private fun initData() {
        // Runs initSessionType and then initQuestionConfigV3 on the service, skipping both when no
        // service is registered under that name.
        questionConfig = ServiceManager.getInstance()
            .getService(IQuestionConfig::class.java, "service_live_question_config_manager") as IQuestionConfig?
        questionConfig?.initSessionType()
        questionConfig?.initQuestionConfigV3()

        // Empties two static collections on RecordResultActivity. Entries left by an earlier
        // course screen in the same process do not carry over into this one.
        RecordResultActivity.readPoemPoetry.clear()
        RecordResultActivity.recordAudioDuringMap.clear()

        courseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info") ?: CourseInfoDto()
        cTableId = courseInfoDto.courseTableId
        courseSessionName = courseInfoDto.courseTypeName
        courseName = courseInfoDto.courseName ?: ""
        courseNameForReport = "${courseName}_${courseSessionName}"
        val url = courseInfoDto.resourceUrl ?: ""
        val courseId = courseInfoDto.courseId
        mCourseBaseInfo = CourseInfoUtil.getCourseBaseInfo(courseInfoDto)
        XLog.d(TAG, "courseUrl : $url  courseId : $courseId")

        // Each state change runs updateDownloadState in a main-thread coroutine. An exception
        // there shows a toast and closes the activity, instead of leaving the download view in an
        // unknown state.
        courseViewModel.downloadState.observe(this) { downloadState ->
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.e(TAG, "coroutineContext : $coroutineContext throwable : ${throwable.stackTraceToString()}")
                ToastUtils.showShort("出了点小差，请稍后再试")
                finish()
            }) {
                updateDownloadState(downloadState)
            }
        }
        // Progress stops being applied once the state is FINISHED (5) or RES_IN_LOCAL (1).
        // Progress 100 with status 1 moves the state to FINISHED. Progress 0 with status -1 moves
        // it to ERROR_START_AUTO (8). Any other pair, for example 40 with status 0, only updates
        // the text to "40%" and the bar to 40.
        courseViewModel.downloadProgress.observe(this) { downloadProgress ->
            val state = courseViewModel.downloadState.value
            if (state == DOWNLOAD_STATE_FINISHED || state == DOWNLOAD_STATE_RES_IN_LOCAL) {
                return@observe
            }
            XLog.d(TAG, "download progress : ${downloadProgress.progress} ${downloadProgress.status}")
            if (downloadProgress.progress == 100 && downloadProgress.status == 1) {
                // Assigned through value rather than postValue because LiveData observers run on
                // the main thread, so the downloadState observer sees the change at once.
                courseViewModel.downloadState.value = DOWNLOAD_STATE_FINISHED
            } else if (downloadProgress.progress == 0 && downloadProgress.status == -1) {
                courseViewModel.downloadState.value = DOWNLOAD_STATE_ERROR_START_AUTO
            } else {
                courseViewBinding.progressNum.text = "${downloadProgress.progress}%"
                courseViewBinding.courseDownloadProgressBar.progress = downloadProgress.progress
            }
        }

        // Each new phase list goes to handleCourseList on the main thread, with the same
        // toast-and-finish handling of exceptions as the download-state observer.
        courseViewModel.phaseList.observe(this) { phaseList ->
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.e(TAG, "coroutineContext : $coroutineContext throwable : ${throwable.stackTraceToString()}")
                ToastUtils.showShort("出了点小差，请稍后再试")
                finish()
            }) {
                handleCourseList(phaseList)
            }
        }

        // 检查课程
        courseViewModel.checkCourse(mCourseBaseInfo.name, mCourseBaseInfo.version)
    }

    private fun initView() {

        title = "学习计划"

        // Acts only when the state is ERROR (6) or ERROR_START_AUTO (8). It stops the current
        // Lottie animation and posts ERROR_START (7), so a tap retries the download, while taps in
        // other states do nothing.
        courseViewBinding.courseDownloadState.setOnClickListenerWithoutEffect {
            XLog.d(TAG, "click state ${courseViewModel.downloadState.value}")
            val value = courseViewModel.downloadState.value
            if (value != DOWNLOAD_STATE_READY
                && (value == DOWNLOAD_STATE_ERROR_START_AUTO || value == DOWNLOAD_STATE_ERROR)
            ) {
                courseViewBinding.courseDownloadState.cancelAnimation()
                courseViewModel.downloadState.postValue(DOWNLOAD_STATE_ERROR_START)
            }
        }
        courseViewBinding.courseDownloadState.setFailureListener { e ->
            XLog.d(TAG, "courseDownloadState lottie error : ${e.stackTraceToString()}")
        }

        courseViewBinding.courseDownloadState.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                XLog.d(TAG, "onAnimationCancel")
            }

            // When the animation finishes, START (3) and ERROR_START (7) hide the Lottie view but
            // keep its space. FINISHED (5) replaces the download group with the loading view and
            // loads the course. Other states leave the views as they are.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                XLog.d(TAG, "onAnimationEnd ${courseViewModel.downloadState.value}")
                when (courseViewModel.downloadState.value) {
                    DOWNLOAD_STATE_START -> {
                        //当Lottie动画播放结束后自动隐藏view
                        courseViewBinding.courseDownloadState.visibility = View.INVISIBLE
                    }
                    DOWNLOAD_STATE_ERROR_START -> {
                        courseViewBinding.courseDownloadState.visibility = View.INVISIBLE
                    }
                    DOWNLOAD_STATE_FINISHED -> {
                        courseViewBinding.downloadGroup.visibility = View.GONE
                        courseViewBinding.loading.visibility = View.VISIBLE
                        // Loads the phases on the IO dispatcher and switches to the main thread
                        // for every view change. An exception shows a toast and finishes the
                        // activity.
                        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
                            XLog.e(
                                TAG, "coroutineContext : $coroutineContext throwable : ${
                                    throwable.stackTraceToString()
                                }"
                            )
                            ToastUtils.showShort("出了点小差，请稍后再试")
                            finish()
                        }) {
                            // 下载完成后加载课程
                            courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
                            // Reads whatever phaseList holds once loadCourseV2 returns. A null
                            // value skips the rest, leaving the loading view visible. An empty
                            // list hides it and shows the empty hint instead.
                            val phaseList = courseViewModel.phaseList.value
                            phaseList?.let { phases ->
                                if (phases.isEmpty()) {
                                    withContext(Dispatchers.Main) {
                                        courseViewBinding.loading.visibility = View.GONE
                                        courseViewBinding.tvHint.visibility = View.VISIBLE
                                    }
                                    return@launch
                                }
                                withContext(Dispatchers.Main) {
                                    courseViewBinding.loading.visibility = View.GONE

                                    var readyPlayPhasePosition = -1
                                    var readyPlayPhase: Phase? = null
                                    // If the first phase is finished and its listenState is 1, no
                                    // phase is chosen. Otherwise the loop picks the first phase
                                    // that is not finished, or whose listenState is 0.
                                    if (phases[0].isFinished && phases[0].phaseStatus?.listenState == 1) {
                                        // listenState = 1 已学
                                        readyPlayPhase = null
                                    } else {
                                        // The first phase's freeCount governs the whole scan. With
                                        // a positive freeCount, the first phase whose phaseIndex
                                        // is at most freeCount stops the scan with nothing chosen.
                                        // For example, with freeCount 2, phaseIndex values 1, 2, 3
                                        // choose nothing, while values 3, 4 choose the first
                                        // unfinished one. In this branch, a null phaseStatus
                                        // counts as listenState 0.
                                        val freeCount = phases[0].freeCount
                                        for (index in phases.indices) {
                                            if (freeCount > 0) {
                                                if (phases[index].phaseIndex > freeCount) {
                                                    // 学习
                                                    if (!phases[index].isFinished || phases[index].phaseStatus?.listenState ?: 0 == 0) {
                                                        readyPlayPhasePosition = index
                                                        readyPlayPhase = phases[index]
                                                        XLog.d(TAG, "readyPlayPhasePosition > $readyPlayPhase")
                                                        break
                                                    }
                                                } else {
                                                    readyPlayPhasePosition = -1
                                                    readyPlayPhase = null
                                                    break
                                                }
                                            } else {
                                                // 学习
                                                if (!phases[index].isFinished || phases[index].phaseStatus?.listenState == 0) {
                                                    readyPlayPhasePosition = index
                                                    readyPlayPhase = phases[index]
                                                    XLog.d(TAG, "readyPlayPhasePosition > $readyPlayPhase")
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    // Skips the closing animation when the activity is already
                                    // finishing or destroyed, so the update listener never touches
                                    // views of a closed screen.
                                    if (!isDestroyed && !isFinishing) {
                                        // Animates the loading view's top margin from 0 up to 100
                                        // dp for each phase, converted to pixels, over 500 ms.
                                        // Three phases, for example, end at the pixel size of 300
                                        // dp.
                                        val ofInt = ValueAnimator.ofInt(
                                            0, NumUtil.dpToPx(this@CourseActivity, (100 * phases.size).toFloat()).toInt()
                                        )
                                        ofInt.addUpdateListener {
                                            val value = it.animatedValue as Int
                                            val layoutParams = courseViewBinding.loading.layoutParams as ConstraintLayout.LayoutParams
                                            layoutParams.topMargin = value
                                            courseViewBinding.loading.layoutParams = layoutParams
                                        }
                                        ofInt.setDuration(500).start()
                                        ofInt.addListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                XLog.d(TAG, "onAnimationEnd Group size : ${adapter.phaseList.size}")
                                                super.onAnimationEnd(animation)
                                                courseViewBinding.loading.visibility = View.GONE
                                                // The chosen phase is used only to decide whether
                                                // the question config is re-initialised once the
                                                // loading view is hidden.
                                                if (readyPlayPhase != null && readyPlayPhasePosition >= 0) {
                                                    questionConfig?.initQuestionConfigV3()
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                }

            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)

                XLog.d(TAG, "onAnimationStart ${courseViewModel.downloadState.value}")
                // When an animation starts in READY (2), it is cancelled at once and START (3) is
                // posted. The download therefore begins from the user starting the ready
                // animation, not from this screen opening.
                when (courseViewModel.downloadState.value) {
                    DOWNLOAD_STATE_READY -> {
                        courseViewBinding.courseDownloadState.cancelAnimation()
                        courseViewModel.downloadState.postValue(DOWNLOAD_STATE_START)
                    }
                }
            }
        })

        layoutManager = FullyLinearLayoutManager(this@CourseActivity)
        courseViewBinding.courseRv.layoutManager = layoutManager
        // Together with the disabled nested scrolling, the fixed size lets the
        // FullyLinearLayoutManager list sit in an outer scroll container.
        courseViewBinding.courseRv.setHasFixedSize(true)
        courseViewBinding.courseRv.isNestedScrollingEnabled = false

        courseViewBinding.courseRv.addItemDecoration(CourseItemDecoration(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_bg_light_gray)))
        adapter.courseItemClickListener = (object : CourseAdapter.OnCourseItemClickListener {
            override fun onClick(phase: Phase, clickPosition: Int, clickView: View) {
                // Every item click re-initialises the question config first, including clicks that
                // only show a toast or return early.
                questionConfig?.initQuestionConfigV3()
                // Phase id "97" opens the active-books screen when homeworkState is 0 or 1, and
                // the result screen for any other value, including a null phaseStatus.
                if (phase.id == "97") {
                    if (phase.phaseStatus?.homeworkState == 0 || phase.phaseStatus?.homeworkState == 1) {
                        ARouter.getInstance().build("/app/active_books_activity").withParcelable("course_info", courseInfoDto)
                            .withParcelable("course_phase_status", phase).navigation()
                    } else {
                        ARouter.getInstance().build("/app/active_books_result_activity").withParcelable("course_info", courseInfoDto)
                            .withParcelable("course_phase_status", phase).navigation()
                    }
                } else {
                    // Optional phases skip the isOpen check and go straight to PhaseActivity, once
                    // the index HTML exists. They do not set courseType, so mCourseBaseInfo keeps
                    // the value set by the last non-optional click.
                    if (phase.isOptional) {
                        if (!IndexHtmlChecker.indexHtmlExist(this@CourseActivity)) {
                            return
                        }
                        ARouter.getInstance().build("/course/PhaseActivity").withString("course_title", mCourseBaseInfo.name)
                            .withInt("session_position", clickPosition).withInt("expansion_ctable_id", cTableId)
                            .withParcelable("course_base_info", mCourseBaseInfo).withParcelable("course_info", courseInfoDto).navigation()
                    } else {
                        // Live phase "85" uses !! on phaseStatus for the room version, so a live
                        // phase without status throws here. A missing liveInfo falls back to an
                        // empty SessionLiveInfo.
                        if (phase.id == "85") {
                            LiveCourseResourceLoadAndJumpProxy(this@CourseActivity).apply {
                                bindData(courseInfoDto, phase.phaseStatus?.liveInfo ?: SessionLiveInfo(), phase.phaseStatus!!.liveRoomVersion, clickView)
                                loadAndJump()
                            }
                        } else {
                            // 检测前面的环节是否完成： 检测isOpen
                            if (phase.phaseStatus?.isOpen == 1) {
                                if (phase.id == "8" && phase.phaseStatus?.learnReportType == 1) {
                                    // 学习报告正在生成
                                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("不要急，学习报告正在生成中~", *arrayOfNulls(0))
                                } else {
                                    if (phase.id == "8") {
                                        // 跳转学习报告
                                        ARouter.getInstance().build("/course/StudyReportActivity")
                                            .withParcelable("course_info", courseInfoDto).navigation()
                                    } else {
                                        // 跳转列表
                                        if (!IndexHtmlChecker.indexHtmlExist(this@CourseActivity)) {
                                            return
                                        }
                                        // courseType is written before the navigation extras are
                                        // built, so the copy of mCourseBaseInfo sent to
                                        // PhaseActivity carries the clicked phase's id.
                                        mCourseBaseInfo.courseType = phase.id
                                        ARouter.getInstance().build("/course/PhaseActivity").withString("course_title", mCourseBaseInfo.name)
                                            .withInt("session_position", clickPosition).withInt("expansion_ctable_id", cTableId)
                                            .withParcelable("course_base_info", mCourseBaseInfo).withParcelable("course_info", courseInfoDto)
                                            .navigation()
                                        // Only a click on the first list position sends the
                                        // attend-class reports and the room state. Any failure of
                                        // reportState is swallowed by the empty handler.
                                        if (clickPosition == 0) {
                                            val map = HashMap<String, String>()
                                            map["course"] = courseNameForReport
                                            ReportConstants.report("gx_course_attend_class", map)
                                            VolcReportConstants.onEvent("yd_course_attend_class").addParam("course", courseNameForReport).report()
                                            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
                                                RoomStateManager.reportState(this@CourseActivity, 0)
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("不要急，先学习前面的内容吧~", *arrayOfNulls(0))
                            }
                        }
                    }
                }
            }

        })
        // Set after the click listener and before the adapter is attached, so the adapter has the
        // course data when it first binds.
        adapter.courseInfoDto = courseInfoDto
        courseViewBinding.courseRv.adapter = adapter

        courseViewBinding.courseIcon.apply {
            val transform = CornerTransform(
                context, resources.getDimensionPixelSize(R.dimen.topic_book_corner_radius_default)
            )
            // Rounds all four corners of the cover image, using the default topic-book corner
            // radius as the size.
            transform.setNeedCorner(true, true, true, true)
            val requestOptions = RequestOptions().transform(transform)

            Glide.with(context).asBitmap().apply(requestOptions).load(courseInfoDto.courseCover).into(this)
        }
        courseViewBinding.courseName.text = courseInfoDto.courseName
        // Shows localCourseIndex plus one through NumUtil.getChineseCharacters, so index 0 is
        // shown as lesson 1.
        courseViewBinding.courseNumber.text = "第${NumUtil.getChineseCharacters(courseInfoDto.localCourseIndex + 1)}节"

        (courseViewBinding.loading.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Places the loading view at half the screen height minus the dp_150 dimension. The
            // finish animation later overwrites this top margin, starting from 0.
            topMargin = ScreenUtils.getScreenHeight() / 2 - resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_150)
            courseViewBinding.loading.layoutParams = this
        }

    }

    // The download's start (state 3) and restart (state 7) that updateDownloadState runs; their failures are logged.
    internal val downloadExceptionHandler = CourseErrorHandler1(this)
    internal val redownloadExceptionHandler = CourseErrorHandler2(this)

    /**
     * Both start actions delegate to the same startDownloadDelayed call. A first download and a
     * re-download differ only in the exception handler attached to each.
     */
    internal suspend fun startAction() = startDownloadDelayed()

    internal suspend fun redownloadStartAction() = startDownloadDelayed()

    /**
     * Records the request time and posts mCourseBaseInfo to the view model. postValue lets this be
     * called from any thread.
     */
    fun startDownload() {
        startDownloadTime = System.currentTimeMillis()
        courseViewModel.courseBaseInfo.postValue(mCourseBaseInfo)
    }

    companion object {
        const val TAG = "CourseActivity"
        const val COURSE_TITLE_BUNDLE = "course_title_bundle"
        private const val DATA = "/data.json"
        private const val IMAGES = "/images"
        /**
         * In the code shown, READY (2) becomes START (3) when the animation starts, and progress
         * moves the state to FINISHED (5) or ERROR_START_AUTO (8). A tap in ERROR (6) or
         * ERROR_START_AUTO (8) posts ERROR_START (7), and FINISHED (5) or RES_IN_LOCAL (1) stop
         * progress updates.
         */
        private const val DOWNLOAD_STATE_INIT = 0
        const val DOWNLOAD_STATE_RES_IN_LOCAL = 1
        const val DOWNLOAD_STATE_READY = 2
        const val DOWNLOAD_STATE_START = 3
        const val DOWNLOAD_STATE_DOWNLOADING = 4
        const val DOWNLOAD_STATE_FINISHED = 5
        const val DOWNLOAD_STATE_ERROR = 6
        const val DOWNLOAD_STATE_ERROR_START = 7
        const val DOWNLOAD_STATE_ERROR_START_AUTO = 8
        const val COURSE_ID = "course_id"

        private const val LOTTIE_READY = "download/ready"
        private const val LOTTIE_REDOWNLOAD = "download/redownload_ready"
        private const val LOTTIE_START = "download/start"
        private const val LOTTIE_REDOWNLOADSTART = "download/redownload_start"
        private const val LOTTIE_FINISH = "download/finished"
    }
}
