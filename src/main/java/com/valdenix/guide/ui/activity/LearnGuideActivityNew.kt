/*
 * Runs a full-screen guided questionnaire. It takes the question set handed over through
 * GuideManager, plays a welcome animation, shows one item at a time, sends each answer through
 * GuidePresenter, and ends by requesting a recommendation and leaving the guide. Control moves
 * through callbacks and EventBus events rather than a loop: the welcome-transition event starts
 * the step bar, and each ConfirmEvent commits an answer and then either asks for a follow-up set
 * or moves on within the current one. Presenter callbacks feed back into
 * progressAndQuestionAnimation. questionData, questionIndex, currentProgress and
 * currentQuestionItem are the shared state every step reads and advances, and every exit goes
 * through finishGuide.
 */
package com.valdenix.guide.ui.activity

import android.animation.Animator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideEvent
import com.valdenix.guide.data.LearnGuideOptionType
import com.valdenix.guide.data.LearnGuideScene
import com.valdenix.guide.data.LearnGuideTabListChoiceEntity
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.logic.FinishGuideAction
import com.valdenix.guide.logic.GuideManager
import com.valdenix.guide.logic.IGuideDifferentiation
import com.valdenix.guide.logic.learnGuideNewLevelAsyncToggle
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import com.valdenix.guide.logic.callback.DebugDifferentiationInterface
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.logic.event.LearnGuideWelcomAnimTransitionFinishEvent
import com.valdenix.guide.logic.presenter.GuidePresenter
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.ui.view.IGuideView
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewMainView
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewOptionView
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewStepView
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideUserRoleOptionView
import com.valdenix.guide.utils.BarrageAnimationManger
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.guide.utils.LearnGuideCacheManager
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.valdenix.ui.dialog.AlertDialog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.account.updateGradeInfoByGuide
import com.callaria.superclass.common.address.logic.AddressManager
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reachable through ARouter by this path. sourceId and isFromGuideStage are filled when onCreate
 * calls ARouter.inject, which happens before initData reads them.
 */
@Route(path = "/guide/LearnGuideActivityNew")
class LearnGuideActivityNew : BaseActivity(), IGuideView {

    @JvmField
    @Autowired(name = "sourceId")
    var sourceId = ""

    private lateinit var parent: ConstraintLayout
    private lateinit var firstStepView: LearnGuideNewStepView
    private lateinit var secondStepView: LearnGuideNewStepView
    private lateinit var selectTabView: LearnGuideNewOptionView
    private lateinit var userRoleSelectTabView: LearnGuideUserRoleOptionView
    /**
     * Mascot view: plays the welcome and finish animations, collects the labels of chosen answers
     * and receives the recommendation data.
     */
    private lateinit var tutuIconView: LearnGuideNewMainView
    private lateinit var stepContainer: LinearLayout
    /**
     * Skip button, held as an ImageView. It is shown only while the current item has type 1.
     */
    private lateinit var tvJump: ImageView

    /**
     * Current question set. It is replaced whenever the presenter returns a follow-up set, and its
     * setId is read by the commit and tracking calls.
     */
    private var questionData: QuestionData? = null
    /**
     * Index into questionData.questionItems of the next item to show. It is incremented after an
     * item is displayed and reset to 0 when a new set arrives.
     */
    private var questionIndex: Int = 0
    /**
     * Step counter across sets, seeded from questionData.current. It is incremented after each
     * item is shown, so while the first item is being answered it reads 1.
     */
    private var currentProgress: Int = 0
    private var totalProgress = 4
    private var currentQuestionItem: QuestionItem? = null

    /**
     * Created on first use with this activity as both context and IGuideView. Results come back
     * through the onGuideQuestion and onRecommend overrides below.
     */
    private val presenter: GuidePresenter by lazy { GuidePresenter(this, this) }

    /**
     * Limits the welcome sequence to the first onResume; later resumes leave the page as it is.
     */
    private var isFirstLoad = true

    /**
     * Makes the sign-in and load-data handlers enroll at most once between them.
     */
    private var alreadyEnrollFreeCourse = false

    /**
     * Filled asynchronously in initData, and only for the gongkao app. Until then
     * getIntentSubjects finds nothing.
     */
    private var allIntentionData: List<Subject> = emptyList()

    /**
     * When true, finishGuide opens neither the main activity nor the recommend url.
     */
    @Autowired(name = "isFromGuideStage")
    @JvmField
    var isFromGuideStage = false

    private val TAG = "GuideManager"

    /**
     * Option ids of the role answer, split from the comma-joined ids. They are sent with the
     * recommendation request in questionFinish.
     */
    private var roleQuestionLastLevelOptionIds: List<String>? = emptyList()

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate and setContentView so the layout is drawn
        // under a transparent status bar with dark icons. LIGHT_STATUS_BAR needs API 23, hence
        // RequiresApi M.
        val window = window

        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //全屏布局，状态栏深色文字
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        //设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_guide_new_layout)
        // Injection must run before initData, which copies sourceId.
        ARouter.getInstance().inject(this)
        // Unregistered in onDestroy. The subscribers below drive the question flow.
        EventBus.getDefault().register(this)
        // A new guide starts on the welcome page; the tracker is process-wide and still holds the
        // last guide's page. A recreated screen keeps it.
        if (savedInstanceState == null) {
            GuideHubbleUtil.resetPageType()
        }
        // initView must come first because initData writes to tutuIconView and may call
        // finishGuide.
        initView()
        initData()
        Tracker.d("学习规划师主页面展示").trackToBizTable()
    }

    /**
     * Every exit passes through here, so the screen always slides out toward the bottom.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_close_to_bottom)
    }

    private fun initView() {
        parent = findViewById(R.id.parent)
        stepContainer = findViewById(R.id.ll_step)
        firstStepView = findViewById(R.id.first_step_view)
        secondStepView = findViewById(R.id.second_step_view)
        selectTabView = findViewById(R.id.selection_view)
        userRoleSelectTabView = findViewById(R.id.user_role_selection_view)
        tutuIconView = findViewById(R.id.tutu_icon)
        tvJump = findViewById(R.id.tv_jump)
        tvJump.setOnClickListener { jumpClick() }

        //竖屏时按屏宽比例下移选项面板
        val marginTop = (screenWidth / 375.0 * 246.0).toInt()
        // Scales a 246-unit offset on a 375-unit-wide design to the real width. For example, at
        // 1080 px wide the margin is 1080 / 375 * 246 = 708 px. In landscape the layout's own
        // margins are kept.
        if (screenWidth < screenHeight) {
            selectTabView.updateMargin(top = marginTop)
            userRoleSelectTabView.updateMargin(top = marginTop)
        }

        // On tablets the step bar is limited to 70% of the width; for example, 1536 px becomes
        // 1075 px.
        if (DisplayUtils.isTablet(this)) {
            val layoutParams = stepContainer.layoutParams
            layoutParams.width = (screenWidth * 0.7).toInt()
            stepContainer.layoutParams = layoutParams
        }
    }

    /**
     * Users in the "test" AI-assistant group get a two-way dialog that offers the assistant. Users
     * with assistant data in any other group get the normal confirm dialog.
     */
    private fun jumpClick() {
        questionData?.let {
            GuideHubbleUtil.setAiAssistantVOData(it.aiAssistantVO)
        }

        GuideUtils.requestDefaultSubjectApi(this, this)
        // isHandled becomes true only in the non-test branch, or in the test branch when a current
        // item exists. In every other case showNormalSkipDialog runs below.
        var isHandled = false

        questionData?.let { qData ->
            val aiAssistantVO = qData.aiAssistantVO
            if (aiAssistantVO != null) {
                if (aiAssistantVO.groupName == "test") {
                    GTUIDialog.showDoubleAction(
                        supportFragmentManager,
                        "温馨提示",
                        "进入专属AI伴学助手，获取长期学习规划服务",
                        null,
                        "确认退出",
                        {
                            // Leaving with an empty url makes finishGuide open no web page.
                            handleSkipStudyPlannerEnterAiAssistent("")
                            currentQuestionItem?.let {
                                GuideHubbleUtil.learnGuideAiAssistentSkip(
                                    it, sourceId, currentProgress)
                            }
                        },
                        "AI伴学",
                        {
                            // The assistant url is passed to finishGuide as the recommend url,
                            // which opens it after the guide closes.
                            handleSkipStudyPlannerEnterAiAssistent(aiAssistantVO.aiAssistantUrl)
                            currentQuestionItem?.let {
                                GuideHubbleUtil.learnGuideAiAssistentEnter(
                                    it, sourceId, currentProgress)
                            }
                        },
                        true,
                        {
                            currentQuestionItem?.let {
                                GuideHubbleUtil.learnGuideAiAssistentClose(
                                    it, sourceId, currentProgress)
                            }
                        }
                    )

                    currentQuestionItem?.let {
                        GuideHubbleUtil.learnGuideAiAssistentShow(it, sourceId, currentProgress)
                        isHandled = true
                    }
                } else {
                    showNormalSkipDialog()
                    isHandled = true
                }
            }
        }

        if (!isHandled) {
            showNormalSkipDialog()
        }
    }

    /**
     * Without a current item no dialog is shown; only a tracking event is recorded.
     */
    private fun showNormalSkipDialog() {
        if (currentQuestionItem != null) {
            // Captured once, so the tracking calls inside the dialog callbacks report the item
            // that was shown when the dialog opened.
            val currentItem = currentQuestionItem as QuestionItem

            AlertDialog.show(
                supportFragmentManager,
                "确认跳过",
                "距离完成仅剩1步，跳过后将无法获取学习计划，确认退出？",
                "确认退出",
                {
                    // The skip runs as the trailing block of the feedback helper, so leaving the
                    // guide follows whatever that helper does first.
                    GuideUtils.tryShowFeedbackDialogAtAnswer(
                        this.lifecycleScope, this.supportFragmentManager,
                        questionData,
                        currentQuestionItem,
                        currentProgress
                    ) {
                        handleSkipStudyPlannerEnterAiAssistent("")
                    }
                    GuideHubbleUtil.learnGuideNormalSkipDialogConfirm(
                        currentItem,
                        sourceId,
                        currentProgress,
                    )
                },
                "我再想想",
                {
                    GuideHubbleUtil.learnGuideNormalSkipDialogCancel(
                        currentItem,
                        sourceId,
                        currentProgress,
                    )
                    Tracker.d("学习规划师答题页点击跳过按钮-我再想想")
                        .withString("item_id", currentItem.code)
                        .trackToBizTable()
                }
            )
            GuideHubbleUtil.learnGuideNormalSkipDialogShow(
                currentItem,
                sourceId,
                currentProgress,
            )

        } else {
            Tracker.d("学习规划师答题页点击跳过按钮-题目信息不存在，无法弹出 dialog").trackToBizTable()
        }
    }

    /**
     * Skip path, run once the default-subject request answers. It commits for the set with the
     * paper flag true and no answer, marks the stage chooser for display, runs the app's
     * white-page logic only when the request callback did not handle navigation itself, and then
     * ends the guide.
     */
    private fun handleSkipStudyPlannerEnterAiAssistent(aiAssistantUrl: String) {
        GuideUtils.requestDefaultSubjectApi(this, this) { subjects, pageHandled, hasOtherSubject ->
            if (subjects.isNotEmpty()) {
                // The flag is written only when the request returned at least one subject.
                Storage.commonPrefs.putBoolean("display_subject_button", true)
            }

            val setId = questionData?.setId
            presenter.commitAnswer(
                setId, true, null, hasOtherSubject
            )
            LearnGuideCacheManager.setShowStageChoose()

            if (!pageHandled) {
                val differentiation = IGuideDifferentiation.get()
                differentiation.launchPageWhiteLogic(this, this)
            }
            finishGuide(aiAssistantUrl)
        }
    }

    /**
     * Single exit point. For the gongkao app with a pending exam intention, it opens the intention
     * page instead of announcing the end. Otherwise it posts GuideStageFinishEvent carrying any
     * non-blank recommendUrl, runs FinishGuideAction, and, unless launched from a guide stage,
     * opens the main activity and then the url. finish() runs in both branches.
     */
    fun finishGuide(recommendUrl: String? = "") {
        AddressManager.resetProvinceList()

        //清除推公招的标志位
        GuideUtils.alreadyShowRecommendDialog = false

        val appContext = IAppContext.get()
        if (appContext.getAppLabel() == "gongkao" && allowDisplayExamIntention()) {
            // 跳转到意向科目页面
            ARouter.getInstance()
                .build("/guide/intentionGuide")
                .withTransition(R.anim.slide_in_from_bottom_to_top, 0)
                .navigation(this)
        } else {
            // 通知结束了
            val stageFinishEvent = GuideStageFinishEvent(GuideStageType.LearnGuide)
            // Null or blank urls are not copied, so receivers see the event's own default.
            if (!recommendUrl.isNullOrBlank()) {
                stageFinishEvent.recommendUrl = recommendUrl
            }
            EventBus.getDefault().post(stageFinishEvent)

            FinishGuideAction.finishGuide(stageFinishEvent, this)
            // 走调起app流程
            if (!isFromGuideStage) {
                // The main activity is launched first and the web page, if any, after it.
                GuideUtils.skipToMainActivity(this)
                if (!recommendUrl.isNullOrBlank()) {
                    GuideUtils.jumpToWebPage(this, recommendUrl)
                }
            }
        }

        finish()
    }

    /**
     * Decides whether the intention page is still needed. No interests gives false. A first
     * interest that already carries the first-level and exam-area fields gives false. In every
     * other case that does not match the single-interest rule below, such as two interests, the
     * result is true.
     */
    private fun allowDisplayExamIntention(): Boolean {
        val interestedSubjects = SubjectInterestedManager.interested.value

        if (interestedSubjects.isNullOrEmpty()) {
            return false
        }

        val firstSubject = interestedSubjects.first()

        if (isIntentionSubject(firstSubject)) {
            return false
        }

        // Example: interests are [A], allIntentionData has A with sub-subjects [B], and B has no
        // exam areas. B is then saved with A as its first level, and the page is skipped. If B
        // lists any areas, the page is shown.
        if (interestedSubjects.size == 1) {
            val intentionSubject = getIntentSubjects(firstSubject)
            val intentionSecondSubject = intentionSubject?.subSubjects
            if (intentionSubject != null && intentionSecondSubject?.size == 1) {
                val secondSubject = intentionSecondSubject.first()
                val examAreaInfo = secondSubject.examAreaInfo
                if (examAreaInfo != null) {
                    //场景：学员选择地区，要显示意向科目页面，否则不显示
                    var hasExamAreaInfo = !examAreaInfo.examAreaGroupList.isNullOrEmpty()
                    // Grouped areas are checked first; if there are none, ungrouped areas also
                    // count.
                    if (hasExamAreaInfo.not()) {
                        hasExamAreaInfo = !examAreaInfo.noGroupExamAreaList.isNullOrEmpty()
                    }

                    if (hasExamAreaInfo) {
                        return true
                    } else {
                        //場景，學員沒有選地區的的，也算選中意向科目
                        transformIntentionSubject(intentionSubject, secondSubject)
                        return false
                    }
                } else {
                    transformIntentionSubject(intentionSubject, secondSubject)
                    return false
                }
            }
        }

        // Reached with several interests, with no matching intention entry, or with a sub-subject
        // count other than one.
        return true
    }

    /**
     * Matches by subjectId only. Returns null while allIntentionData is empty or still loading.
     */
    private fun getIntentSubjects(subject: Subject): Subject? {
        return allIntentionData.find {
            it.subjectId == subject.subjectId
        }
    }

    /**
     * True only when all four exam fields are non-null; a single null field makes it false.
     */
    private fun isIntentionSubject(subject: Subject): Boolean {
        val aboutExamProperties = subject.let {
            listOf(it.firstLevelSubjectName, it.firstLevelSubjectId, it.examAreaName, it.examAreaId)
        }

        return aboutExamProperties.all { it != null }
    }

    private fun transformIntentionSubject(
        intentionSubject: Subject,
        intentionSecondSubject: Subject
    ) {
        // Builds a second-level subject whose first level is the parent intention entry.
        val secondSubject = Subject(
            subjectId = intentionSecondSubject.subjectId,
            name = intentionSecondSubject.name,
            firstLevelSubjectId = intentionSubject.subjectId,
            firstLevelSubjectName = intentionSubject.name
        )

        // The remote update runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            SubjectInterestedManager.updateRemoteIfNeed(listOf(secondSubject))
        }
    }

    /**
     * Back is swallowed because super is not called; the user can leave only through the page's
     * own actions.
     */
    override fun onBackPressed() {
        // 禁止点击返回键退出
        ToastManager.getInstance().showToastCenter(this@LearnGuideActivityNew, "请根据页面提示进行操作哦")
    }

    private fun initData() {
        GuideManager.showFromColdStart = GuideManager.currentScene == LearnGuideScene.COLD_START
        // Takes the set handed over through GuideManager.
        questionData = GuideManager.questionData
        // 置空，防止多次触发
        GuideManager.questionData = null

        GuideUtils.setSetId(questionData?.setId)
        GuideUtils.initSubjectIdMap()

        val questionItems = questionData?.questionItems
        if (questionItems.isNullOrEmpty()) {
            Tracker.d("学习规划师答题数据为空-结束流程").trackToBizTable()
            finishGuide()
            return
        }

        ARouter.getInstance().inject(this)

        //清除本地存储的答案
        GuideUtils.clearRecommendAnswerMap()
        GuideUtils.clearAnswerData()

        GuideUtils.learnPlanSource = sourceId
        tutuIconView.sourceId = sourceId

        //区域请求
        // 所有的意向科目 （都是异步请请求的）
        val appContext = IAppContext.get()
        if (appContext.getAppLabel() == "gongkao") {
            // The result arrives later. Until it does, allowDisplayExamIntention sees an empty
            // list.
            GuideUtils.requestAllIntentionAndExamAreaApi(this) {
                allIntentionData = it
                Tracker.d("学习规划师获取公考考区数据").trackToBizTable()
            }
        }
        //重置本地学情数据
        GuideUtils.learnStatusData = null

        GuideUtils.clearSingleLeadsWithSource(this)
        GuideUtils.preloadCustomerAcquisitionLeads(this, GuideUtils.source)
    }

    override fun onResume() {
        super.onResume()
        //初始化页面展示
        if (isFirstLoad) {
            // Starts the welcome animation. Questions begin only when
            // LearnGuideWelcomAnimTransitionFinishEvent arrives.
            updatePageViewStatus()
            isFirstLoad = false
        }
    }

    /**
     * Reports the item and progress at the moment the page leaves the foreground, with "0" as
     * setId when there is no set.
     */
    override fun onStop() {
        GuideHubbleUtil.backGuidePage(
            currentQuestionItem,
            sourceId,
            currentProgress,
            questionData?.setId ?: "0"
        )
        super.onStop()
    }

    override fun onDestroy() {
        BarrageAnimationManger.releaseAnimation()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun updatePageViewStatus() {
        if (questionData == null || questionData?.questionItems.isNullOrEmpty()) {
            MyLogger.e(TAG, "updatePageViewStatus finish")
            finishGuide()
            return
        }
        // Progress resumes from the set's current step. For example, current = 2 starts the
        // counter at 2, so the step bar treats the flow as past the first item.
        questionIndex = 0
        totalProgress = questionData?.total ?: 4
        questionData?.current?.let {
            currentProgress = it
        }

        Tracker.d("学习规划师-欢迎动画show")
            .withString("source_id", questionData?.source)
            .withString("first_login", if (IGuideService.isLaunchGuide) "1" else "0") //是否是刚拉起的排期页
            .withString("set_id", questionData?.setId ?: "0")
            .withString("trigger_source", GuideManager.currentTrigger.source)
            .track("8804647932946432")

        //播放tutu动画
        tutuIconView.loadLocalSvgImageAndPlay()
        // Cleared after the show event, so only the first welcome in a launch is tagged
        // first_login "1".
        IGuideService.isLaunchGuide = false

        GuideUtils.submitStudyPlanEvent(LearnGuideEvent.WELCOME_SHOW)
    }

    /**
     * Fades the step bar in over 300 ms and only then shows the first item. The end listener sets
     * the final visibility and alpha explicitly.
     */
    private fun showStepViewAnimation() {
        stepContainer.visibility = View.VISIBLE
        stepContainer.alpha = 0F
        BarrageAnimationManger(this)
            .addOriginView(stepContainer)
            .addAlpha(0F, 1F)
            .playTogether(300L, object : AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    stepContainer.visibility = View.VISIBLE
                    stepContainer.alpha = 1F
                    progressAndQuestionAnimation()
                }
            })
    }

    /**
     * Posted to the view's queue. It fades the bar out over 200 ms and then removes it from
     * layout.
     */
    private fun hideStepViewAnimation() {
        stepContainer.post {
            BarrageAnimationManger(this)
                .addOriginView(stepContainer)
                .addAlpha(1F, 0F)
                .playTogether(200L, object : AnimationListenerImpl() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        stepContainer.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * 播放进度条动画，播放第一个问题动画
     */
    private fun progressAndQuestionAnimation() {
        // Central advance step: shows the next item of the current set, or ends the questionnaire
        // when the set is exhausted or must stop early.
        if (questionData == null) {
            Tracker.d("学习规划师播放进度条动画-答题数据为空-结束流程").trackToBizTable()
            finishGuide()
            return
        }

        val questionItems = questionData?.questionItems

        // An index past the end means the set is exhausted; for example, 3 items with
        // questionIndex 3.
        if (questionItems.isNullOrEmpty() || questionIndex >= questionItems.size) {
            showJumpButtonIfNeed(false)

            questionFinish()
        } else {
            //如果下一个题目是单选题且只有一个选项他且选项文案为空，就直接上传答案停止继续弹题
            val questionItem = questionItems.getOrNull(questionIndex)
            val isOnlyChoice = questionItem?.options?.size == 1
            val nullOption = questionItem?.options?.firstOrNull()
            val isEmptyOptionDisplay = nullOption?.display.isNullOrEmpty()
            if (questionItem != null
                && questionItem.optionType == LearnGuideOptionType.ENUM_CHOICE.value
                && isOnlyChoice
                && isEmptyOptionDisplay
            ) {
                showJumpButtonIfNeed(false)
                //问题结束了，提交数据
                questionFinish()
                return
            }

            //调试开关开启时直接结束答题
            if (DebugDifferentiationInterface.get().checkBoxAnswer()) {
                questionFinish()
                return
            }

            // At progress 0 only the first segment animates. Later, the first segment is filled
            // instantly if it has not been drawn yet (width 0, for example when the set started
            // past step 0), and the second segment animates.
            if (currentProgress == 0) {
                firstStepView.startAnimation(300L)
            } else {
                if (firstStepView.selectView.measuredWidth == 0) {
                    firstStepView.startAnimation(0L)
                }

                if (secondStepView.selectView.measuredWidth == 0) {
                    secondStepView.startAnimation(300L)
                }
            }

            //更新问题UI
            currentQuestionItem = questionItems.getOrNull(questionIndex)
            // The skip button is visible only for type-1 items; for other items it fades out.
            showJumpButtonIfNeed(currentQuestionItem?.type == 1)

            // From the second item on, the mascot plays a click animation and the panel changes
            // 500 ms later. The counters advance inside the delayed block, so they keep their old
            // values for those 500 ms.
            if (currentProgress > 0) {
                tutuIconView.playClickAnimation()
                //延后0.5s
                ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, {
                    updateQuestionInfo()
                    currentProgress++
                    questionIndex++
                }, 500)
            } else {
                updateQuestionInfo()
                currentProgress++
                questionIndex++
            }
        }
    }

    /**
     * Showing is immediate. Hiding only fades to alpha 0 over 200 ms without changing visibility,
     * so the view stays in the layout.
     */
    private fun showJumpButtonIfNeed(isShow: Boolean) {
        if (isShow) {
            tvJump.visibility = View.VISIBLE
            tvJump.alpha = 1F
        } else {
            BarrageAnimationManger(this)
                .addOriginView(tvJump)
                .addAlpha(1F, 0F)
                .playTogether(200L)
        }
    }

    /**
     * With the toggle on and progress 0, the role panel receives the item and is shown together
     * with the option panel. Otherwise only the option panel receives it, and the role panel is
     * hidden. An item with no options ends the guide.
     */
    private fun updateQuestionInfo() {
        if (!currentQuestionItem?.options.isNullOrEmpty()) {
            learnGuideNewLevelAsyncToggle {
                if (it && currentProgress == 0) {
                    currentQuestionItem?.let {
                        userRoleSelectTabView.setQuestionItem(it, currentProgress)
                        userRoleSelectTabView.visible()
                        selectTabView.visible()
                    }
                } else {
                    currentQuestionItem?.let {
                        selectTabView.setQuestionItem(it, currentProgress)
                        selectTabView.visible()
                        userRoleSelectTabView.gone()
                    }
                }
            }

            GuideHubbleUtil.optionShow(
                currentQuestionItem,
                sourceId,
                currentProgress
            )
            Tracker.d("学习规划师问题面板更新")
                .withString("questionInfo", CommonDataUtils.getJsonStringByObject(currentQuestionItem))
                .trackToBizTable()
        } else {
            Tracker.d("学习规划师答题面板无数据-结束流程").trackToBizTable()
            finishGuide()
        }
    }

    /**
     * Requests the recommendation with the role answer ids and fades out the step bar. The
     * mascot's finish animation starts 300 ms after the option panel's finish animation ends. The
     * result arrives in onRecommendSuccess.
     */
    private fun questionFinish() {
        presenter.requestRecommendData(
            questionData?.setId,
            roleQuestionLastLevelOptionIds
        )
        hideStepViewAnimation()
        selectTabView.showFinishAnimation {
            ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, {
                tutuIconView.startLearnGuideFinishAnim()
            }, 300L)
        }
        LearnGuideCacheManager.setShowStageChoose()
    }

    /**
     * Acts only after the recommendation dialog has been shown and only for a signed-in user. It
     * enrolls once and then leaves.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        if (!GuideUtils.alreadyShowRecommendDialog) {
            return
        }
        if (!SignInUser.getInstance().isSignIn || alreadyEnrollFreeCourse) {
            return
        }

        MyLogger.d("GuideUtils", "LearnGuideActivityNEW enrollFreeCourse")
        GuideUtils.enrollFreeCourse(this@LearnGuideActivityNew)
        alreadyEnrollFreeCourse = true
        MyLogger.e(TAG, "SignInEvent enroll")
        finishGuide()
    }

    /**
     * Unlike the sign-in handler, this one does not check sign-in state. It still enrolls at most
     * once before leaving.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        if (!GuideUtils.alreadyShowRecommendDialog) {
            return
        }
        if (!alreadyEnrollFreeCourse) {
            GuideUtils.enrollFreeCourse(this@LearnGuideActivityNew)
            alreadyEnrollFreeCourse = true
        }
        MyLogger.e(TAG, "LoadDataEvent enroll")
        finishGuide()
    }

    /**
     * Handles a submitted answer. It derives the label text, option ids and values, records them
     * locally and in analytics, and applies side effects for the subjects and grade items. If the
     * answer's next flag is set, the commit is followed by a request for a follow-up set;
     * otherwise the next item of the current set is shown once the commit completes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ConfirmEvent) {
        GuideUtils.storeSubjectIdMap(this, currentQuestionItem, event)

        var labels: String?
        val next: Boolean
        val optionIds: String
        val optionValues: String

        // Single and area answers use the one option. Multi-choice answers take next from the
        // first entity and use the joined ids and values. An empty multi-choice list returns here,
        // after storeSubjectIdMap has already run.
        if (event.isSingle || event.isArea) {
            labels = event.option?.display
            next = event.option?.next == true
            optionIds = event.option?.optionId.toString()
            optionValues = event.option?.value.toString()
        } else {
            val entities = event.optionList
            if (entities.isNullOrEmpty()) {
                return
            }
            next = entities[0].next
            labels = GuideUtils.getMultipleTarget(entities)
            optionIds = GuideUtils.getOptionIds(entities)
            optionValues = GuideUtils.getOptionValues(entities)
        }
        //身份题的标签取各级选项文案
        if (currentQuestionItem?.code == "identity") {
            // Example: two role levels with texts X and Y produce the labels "X,Y".
            val labelsArr = ArrayList<String>()
            event.roleQuestionLabelEntities.map { roleQuestionLabelEntity ->
                val list = ArrayList<LearnGuideTabListChoiceEntity>().let {
                    it.addAll(roleQuestionLabelEntity.choiceTabEntities)
                    it
                }

                list.forEach {
                    it.option?.display?.let {
                        labelsArr.add(it)
                    }
                }
            }
            labels = labelsArr.joinToString(",")
        }

        learnGuideNewLevelAsyncToggle {
            // currentProgress is 1 while the first shown item is answered, so only that answer's
            // ids are kept. For example, "12,34" becomes ["12", "34"].
            if (it && currentProgress == 1) {
                roleQuestionLastLevelOptionIds = optionIds.split(",")
            }
        }

        GuideUtils.recordRecommendAnswerToMap(
            currentQuestionItem?.code,
            optionValues
        )

        GuideHubbleUtil.confirmClick(
            currentQuestionItem,
            sourceId,
            currentProgress,
            labels ?: ""
        )

        // An answer counts as paper when the set has items and the current item has type 1.
        val isPaper = questionData?.questionItems != null
                && currentQuestionItem?.type == 1
        // Each selected option is saved as an interested subject, which requires option values
        // that parse as Long.
        if (currentQuestionItem?.code == "subjects") {
            event.optionList?.let {
                val subjects = mutableListOf<Subject>()
                it.forEach { option ->
                    subjects.add(
                        Subject(
                            subjectId = option.value.toLong(),
                            name = option.display
                        )
                    )
                }
                SubjectInterestedManager.saveGongKaoGuideSubject(subjects)
            }
        }

        if (currentQuestionItem?.code == "grade") {
            event.option?.let {
                updateGradeInfoByGuide(it.gradeId, it.display)
            }
        }

        addUserChoiceLabel(event)

        if (next) {
            presenter.commitAnswer(
                questionData?.setId,
                isPaper,
                GuideUtils.getAnswer(event, currentQuestionItem)
            )
            //请求下一题
            presenter.getGuideQuestion(questionData?.setId, currentQuestionItem?.itemId, optionIds)
        } else {
            // The next item is shown only from this commit's completion callback.
            presenter.commitAnswer(
                questionData?.setId,
                isPaper,
                GuideUtils.getAnswer(event, currentQuestionItem)
            ) {
                progressAndQuestionAnimation()
            }
        }
    }

    /**
     * While the first item is answered, the toggle chooses the labels: every role level's tabs
     * when it is on, otherwise only the last user choice (a size of 3 gives subList(2, 3)). Later
     * items add all of their choices.
     */
    private fun addUserChoiceLabel(event: ConfirmEvent) {
        learnGuideNewLevelAsyncToggle { enable ->
            if (currentProgress == 1) {
                if (enable) {
                    event.roleQuestionLabelEntities.forEach {
                        tutuIconView.addUserChoiceLabel(it.choiceTabEntities)
                    }
                } else {
                    tutuIconView.addUserChoiceLabel(
                        event.userChoiceEntities.subList(
                            event.userChoiceEntities.size - 1, event.userChoiceEntities.size
                        )
                    )
                }
            } else {
                tutuIconView.addUserChoiceLabel(
                    event.userChoiceEntities
                )
            }
        }
    }

    override fun getBubbleViewBottomToBar(): Int {
        return 0
    }

    /**
     * Entry into the question flow: once the welcome transition ends, the step bar fades in and
     * the first item follows.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LearnGuideWelcomAnimTransitionFinishEvent) {
        showStepViewAnimation()
    }

    /**
     * A null set, an empty set, or a first item with an empty options list is reported as
     * abnormal. The flow then continues with the existing set at its current index instead of
     * switching.
     */
    override fun onGuideQuestionSuccess(data: QuestionData?) {
        if (data == null || data.questionItems.isNullOrEmpty() || data.questionItems[0]?.options?.isEmpty() == true) {
            presenter.reportLearnGuideAbnormalTermination(questionData?.setId)
            //异常情况 ，直接跳过不展示
            progressAndQuestionAnimation()
            return
        }
        questionData = data
        questionIndex = 0

        progressAndQuestionAnimation()
        GuideUtils.source = questionData?.source ?: "-1"
    }

    /**
     * Any failure to load a follow-up set ends the guide.
     */
    override fun onGuideQuestionFail(e: Throwable?, message: String?, code: Int) {
        presenter.reportLearnGuideAbnormalTermination(questionData?.setId)
        finishGuide()
    }

    /**
     * Leads are preloaded only for a real source; "-1" is the fallback used when the data has
     * none.
     */
    override fun onRecommendSuccess(recommendData: RecommendData?) {
        tutuIconView.setRecommendData(recommendData)
        val source = recommendData?.recommendCoursePlan?.source ?: "-1"
        if (source.isNotEmpty() && source != "-1") {
            GuideUtils.preloadCustomerAcquisitionLeads(this, source)
        }
    }
}
