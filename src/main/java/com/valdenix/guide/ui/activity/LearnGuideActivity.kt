/*
 * Control passes through EventBus events and presenter callbacks rather than one loop: onCreate
 * injects the route extras and takes the question set GuideManager holds, the first onResume sizes
 * the progress view and starts the welcome animation, and the welcome transition event shows the
 * first question. Each ConfirmEvent plays the answer animations, commits the answer, then either
 * requests a follow-up set (delivered to onGuideQuestionSuccess) or moves on within the current
 * set. questionIndex, currentProgress and currentQuestionItem carry the position between these
 * calls, while answers go into GuideUtils state that initData clears first.
 */
package com.valdenix.guide.ui.activity

import android.animation.Animator
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.databinding.ActivityLearnGuideLayoutBinding
import com.valdenix.guide.logic.FinishGuideAction
import com.valdenix.guide.logic.GuideManager
import com.valdenix.guide.logic.IGuideDifferentiation
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.logic.event.LearnGuideWelcomAnimTransitionFinishEvent
import com.valdenix.guide.logic.presenter.GuidePresenter
import com.valdenix.guide.data.LearnGuideScene
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.ui.view.IGuideView
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.guide.utils.LearnGuideCacheManager
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.valdenix.ui.dialog.AlertDialog
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.address.logic.AddressManager
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.data.TabOption

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The first (bubble) version of the learning-planner guide, route "/guide/LearnGuideActivity": the
 * welcome animation of TutuIconView, then each question asked in the BubbleView with its options in
 * SelectTabView and the step in ProgressView; the answer shows in the bubble, is committed, and the
 * next question (or the next set) follows. After the last one the recommendation is fetched and
 * TutuIconView's finish animation shows it (or ends the guide through GuideUtils.handleFinishLearnGuide,
 * which calls finishGuide). Written from its route (extras sourceId, isFromGuideStage), its layout
 * binding and views, and its callers (LearnGuideWarmStartTask, GuideUtils), after LearnGuideActivityNew.
 */
@Route(path = "/guide/LearnGuideActivity")
class LearnGuideActivity : BaseActivity(), IGuideView {

    /**
     * Filled by ARouter.inject in onCreate and empty without the extra; every tracking call and
     * the TutuIconView get it.
     */
    @JvmField
    @Autowired(name = "sourceId")
    var sourceId = ""

    /**
     * When true, finishGuide opens neither the main page nor the recommendation URL; the finish
     * event and FinishGuideAction still run.
     */
    @JvmField
    @Autowired(name = "isFromGuideStage")
    var isFromGuideStage = false

    private lateinit var binding: ActivityLearnGuideLayoutBinding

    /**
     * The set being answered; onGuideQuestionSuccess swaps in a follow-up set, and while it is
     * null nextQuestion goes straight to questionFinish.
     */
    private var questionData: QuestionData? = null
    private var questionIndex = 0
    /**
     * The step shown on the progress view; it starts at the set's current value and is never reset
     * between sets, so progress runs on across follow-up sets.
     */
    private var currentProgress = 0
    private var currentQuestionItem: QuestionItem? = null
    private var isFirstLoad = true
    private var alreadyEnrollFreeCourse = false

    private val presenter: GuidePresenter by lazy { GuidePresenter(this, this) }

    /** The option lists' clicks: a single choice (with its sub options) or the multiple selection. */
    private val tabListener: (ArrayList<TabOption>, TabOption, Boolean, Int) -> Unit =
        { list, option, isSubTabList, _ -> onTabClick(list, option, isSubTabList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearnGuideLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must precede initData, which copies sourceId into GuideUtils and the TutuIconView.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        binding.tvJump.setOnClickListener { jumpClick() }
        initData()
        Tracker.d("学习规划师主页面展示").trackToBizTable()
    }

    private fun initData() {
        GuideManager.showFromColdStart = GuideManager.currentScene == LearnGuideScene.COLD_START
        questionData = GuideManager.questionData
        // 置空，防止多次触发
        GuideManager.questionData = null

        GuideUtils.setSetId(questionData?.setId)
        GuideUtils.initSubjectIdMap()

        // Null data or an empty item list ends the guide before progress and sourceId are set up;
        // onResume's isFinishing check then keeps the welcome animation from starting.
        if (questionData?.questionItems.isNullOrEmpty()) {
            Tracker.d("学习规划师答题数据为空-结束流程").trackToBizTable()
            finishGuide()
            return
        }
        // Answers left from an earlier run are cleared before this run records new ones.
        GuideUtils.clearRecommendAnswerMap()
        GuideUtils.clearAnswerData()
        GuideUtils.learnPlanSource = sourceId
        binding.tutuIcon.sourceId = sourceId
        GuideUtils.learnStatusData = null
    }

    override fun onResume() {
        super.onResume()
        // Runs once: later resumes neither reset the progress nor replay the welcome animation.
        if (isFirstLoad && !isFinishing) {
            isFirstLoad = false
            // Without data the progress view is sized for 4 steps; without a current value
            // progress starts at 0.
            val total = questionData?.total ?: 4
            questionData?.current?.let { currentProgress = it }
            binding.progressView.initLayout(total)
            binding.progressView.initList(total)
            binding.tutuIcon.loadLocalSvgImageAndPlay()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Back does not close the screen; it only shows a hint toast.
     */
    override fun onBackPressed() {
        // 禁止点击返回键退出
        ToastManager.getInstance().showToastCenter(this, "请根据页面提示进行操作哦")
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LearnGuideWelcomAnimTransitionFinishEvent) {
        nextQuestion()
    }

    /** Shows the next question of the set, or ends the answering when the set is done. */
    private fun nextQuestion() {
        val items = questionData?.questionItems
        // A null or exhausted set ends the answering; e.g. with 3 items, questionIndex 3 goes to
        // questionFinish.
        if (items.isNullOrEmpty() || questionIndex >= items.size) {
            questionFinish()
            return
        }
        val item = items[questionIndex] ?: run { questionFinish(); return }
        currentQuestionItem = item
        // The skip button shows only for type 1 questions, the same type that is committed with
        // the paper flag.
        binding.tvJump.visibility = if (item.type == 1) View.VISIBLE else View.GONE
        // Progress animates to the value before the increment below, so with current 2 the first
        // question shows step 2.
        binding.progressView.startAnimation(currentProgress, 300L)
        binding.bubbleView.setQuestion(item.title)
        binding.selectTabView.resetData()
        binding.selectTabView.updateParentTabList(item.options, item.maxCheck, false, tabListener)
        binding.bubbleView.startQuestionAnimationToTop(binding.selectTabView.getQuestionListener(item.optionType))
        GuideHubbleUtil.optionShow(item, sourceId, currentProgress)
        // Both counters advance once the question is shown, so during the answer currentProgress
        // is one past the step displayed, e.g. 3 while step 2 is on screen; ConfirmEvent tracks
        // that value.
        currentProgress++
        questionIndex++
    }

    private fun onTabClick(list: ArrayList<TabOption>?, option: TabOption?, isSubTabList: Boolean) {
        // The single-choice lists hand over the clicked option, the multiple-choice ones only the selection.
        if (option != null) {
            binding.selectTabView.setSingleClick(option, isSubTabList, currentQuestionItem, tabListener)
        } else {
            binding.selectTabView.setMultipleClick(list, isSubTabList, currentQuestionItem)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ConfirmEvent) {
        GuideUtils.storeSubjectIdMap(this, currentQuestionItem, event)
        val labels: String?
        val next: Boolean
        val optionIds: String
        val optionValues: String
        // Single and area answers come from one option; if it is null, labels is null, optionIds
        // and optionValues become the text "null" and next is false.
        if (event.isSingle || event.isArea) {
            labels = event.option?.display
            next = event.option?.next == true
            optionIds = event.option?.optionId.toString()
            optionValues = event.option?.value.toString()
        } else {
            val entities = event.optionList
            // An empty multiple selection does nothing further: no animation, no commit, the
            // question stays.
            if (entities.isNullOrEmpty()) return
            // The first selected option's next flag decides for the whole selection.
            next = entities[0].next
            labels = GuideUtils.getMultipleTarget(entities)
            optionIds = GuideUtils.getOptionIds(entities)
            optionValues = GuideUtils.getOptionValues(entities)
        }
        GuideUtils.recordRecommendAnswerToMap(currentQuestionItem?.code, optionValues)
        GuideHubbleUtil.confirmClick(currentQuestionItem, sourceId, currentProgress, labels ?: "")

        // Read now so the animation callbacks commit the values of the question just confirmed.
        val setId = questionData?.setId
        val itemId = currentQuestionItem?.itemId
        val isPaper = currentQuestionItem?.type == 1
        val answer = GuideUtils.getAnswer(event, currentQuestionItem)
        // The answer shows in the bubble, then the bubble leaves and the next question comes.
        binding.bubbleView.setAnswer(labels)
        binding.bubbleView.startAnswerAnimationToTop(object : AnimationListenerImpl() {
            override fun onAnimationEnd(animation: Animator) {
                binding.bubbleView.startBubbleViewAnimationToBottom(object : AnimationListenerImpl() {
                    override fun onAnimationEnd(animation: Animator) {
                        // When next is true the answer is committed and a follow-up set is
                        // requested with this item and the chosen option ids, continuing in
                        // onGuideQuestionSuccess; otherwise nextQuestion waits for commitAnswer's
                        // callback.
                        if (next) {
                            presenter.commitAnswer(setId, isPaper, answer)
                            //请求下一题
                            presenter.getGuideQuestion(setId, itemId, optionIds)
                        } else {
                            presenter.commitAnswer(setId, isPaper, answer) { nextQuestion() }
                        }
                    }
                })
            }
        })
    }

    /**
     * The recommendation requested here arrives in onRecommendSuccess; the answering views are
     * hidden meanwhile.
     */
    private fun questionFinish() {
        binding.tvJump.visibility = View.GONE
        presenter.requestRecommendData(questionData?.setId)
        binding.selectTabView.visibility = View.GONE
        binding.bubbleView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.tutuIcon.dismissTuTuIcon()
        LearnGuideCacheManager.setShowStageChoose()
    }

    private fun jumpClick() {
        GuideUtils.requestDefaultSubjectApi(this, this)
        AlertDialog.show(
            supportFragmentManager,
            "确认跳过",
            "距离完成仅剩1步，跳过后将无法获取学习计划，确认退出？",
            "确认退出",
            { skipGuide() },
            "我再想想",
            null
        )
    }

    /** Commits the set as skipped (no answer, paper flag set) and ends the guide. */
    private fun skipGuide() {
        // Everything runs in the default-subject callback: a non-empty subject list sets
        // display_subject_button, hasOtherSubject goes with the commit, and launchPageWhiteLogic
        // runs only when pageHandled is false.
        GuideUtils.requestDefaultSubjectApi(this, this) { subjects, pageHandled, hasOtherSubject ->
            if (subjects.isNotEmpty()) {
                Storage.commonPrefs.putBoolean("display_subject_button", true)
            }
            presenter.commitAnswer(questionData?.setId, true, null, hasOtherSubject)
            LearnGuideCacheManager.setShowStageChoose()
            if (!pageHandled) {
                IGuideDifferentiation.get().launchPageWhiteLogic(this, this)
            }
            finishGuide()
        }
    }

    /**
     * Posts the guide's finish event; outside the stage flow the main page opens, then the web page
     * of a non-blank URL. The screen closes in every case.
     */
    fun finishGuide(recommendUrl: String? = "") {
        // Resetting alreadyShowRecommendDialog makes SignInEvent and LoadDataEvent return early
        // from here on.
        AddressManager.resetProvinceList()
        GuideUtils.alreadyShowRecommendDialog = false
        val stageFinishEvent = GuideStageFinishEvent(GuideStageType.LearnGuide)
        // The default empty URL, like any blank one, leaves recommendUrl unset on the event and
        // opens no web page.
        if (!recommendUrl.isNullOrBlank()) {
            stageFinishEvent.recommendUrl = recommendUrl
        }
        EventBus.getDefault().post(stageFinishEvent)
        FinishGuideAction.finishGuide(stageFinishEvent, this)
        if (!isFromGuideStage) {
            GuideUtils.skipToMainActivity(this)
            if (!recommendUrl.isNullOrBlank()) {
                GuideUtils.jumpToWebPage(this, recommendUrl)
            }
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // Acts only after the recommendation dialog, for a signed-in user not yet enrolled; unlike
        // LoadDataEvent, an already enrolled user does not end the guide here.
        if (!GuideUtils.alreadyShowRecommendDialog) return
        if (!SignInUser.getInstance().isSignIn || alreadyEnrollFreeCourse) return
        GuideUtils.enrollFreeCourse(this)
        alreadyEnrollFreeCourse = true
        finishGuide()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        if (!GuideUtils.alreadyShowRecommendDialog) return
        if (!alreadyEnrollFreeCourse) {
            GuideUtils.enrollFreeCourse(this)
            alreadyEnrollFreeCourse = true
        }
        finishGuide()
    }

    override fun getBubbleViewBottomToBar(): Int = GuideUtils.getViewBottomToBar(binding.bubbleView)

    override fun onGuideQuestionSuccess(data: QuestionData?) {
        // A null set, an empty one or a first question without options is reported as abnormal,
        // and the current set goes on from questionIndex, reaching questionFinish if it is used
        // up.
        if (data == null || data.questionItems.isNullOrEmpty() || data.questionItems[0]?.options?.isEmpty() == true) {
            presenter.reportLearnGuideAbnormalTermination(questionData?.setId)
            nextQuestion()
            return
        }
        // The new set restarts the index, while currentProgress carries on from the previous set.
        questionData = data
        questionIndex = 0
        GuideUtils.source = data.source ?: "-1"
        nextQuestion()
    }

    /**
     * A failed follow-up request is reported and ends the guide.
     */
    override fun onGuideQuestionFail(e: Throwable?, msg: String?, code: Int) {
        presenter.reportLearnGuideAbnormalTermination(questionData?.setId)
        finishGuide()
    }

    override fun onRecommendSuccess(data: RecommendData?) {
        binding.tutuIcon.setRecommendData(data)
    }
}
