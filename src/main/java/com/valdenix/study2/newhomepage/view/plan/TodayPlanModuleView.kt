/*
 * Renders a study plan card on the home page: a title with an optional "all plans" link, a
 * horizontal strip of stage cards with a sliding arrow, a ViewPager2 of week calendars and the
 * task list of the selected day, with loading, empty, offline and expand/collapse states. bind
 * converts a TodayPlanModuleStateInfo into a TodayPlanModuleUiState through buildUiState, which
 * also picks the selected day into dayInfo, then renders it with initStageAdapter,
 * bindTitleAndStage and bindWeekAndTasks in that order. Day, week, stage, task, reload and
 * back-to-today actions are not applied locally but forwarded to planInterface, so the screen only
 * changes when bind runs again. The one local change is expanding or collapsing the task list,
 * which edits dayInfo and resubmits the task adapter.
 */
package com.valdenix.study2.newhomepage.view.plan

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnDetach
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.newhomepage.adapter.TodayPlanStageCardAdapter
import com.valdenix.study2.newhomepage.adapter.TodayPlanTaskAdapter
import com.valdenix.study2.newhomepage.adapter.TodayPlanWeekAdapter
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanModuleStateInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanTaskInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanWeekInfo
import com.valdenix.study2.newhomepage.statistic.track
import com.valdenix.study2.newhomepage.statistic.trackAllPlanBtnClick
import com.valdenix.study2.newhomepage.statistic.trackAllPlanBtnShow
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleBackToTodayBtnClick
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleBackToTodayBtnShow
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleCalendarCardClick
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleCalendarScrolled
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleCalendarShow
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleStageClick
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleStageShow
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleTaskExpandToggleClick
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleTaskExpandToggleShow
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleTaskListShow
import com.valdenix.study2.newhomepage.uistate.StudyCenterPageState
import com.valdenix.study2.newhomepage.uistate.plan.TodayPlanModuleUiState
import com.valdenix.study2.newhomepage.uistate.plan.TodayPlanTaskUiState
import com.valdenix.study2.newhomepage.view.StudyCenterModuleViewProxy
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.study.R
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.study.databinding.LayoutClazzListSectionExpandToggleBinding
import com.callaria.superclass.study.databinding.LayoutTodayPlanWidgetBinding

/**
 * Module view that inflates its own layout into itself and implements StudyCenterModuleViewProxy,
 * whose bind entry point takes any module info but only acts on TodayPlanModuleStateInfo.
 */
class TodayPlanModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StudyCenterModuleViewProxy {
    /**
     * Last built state; it holds empty defaults until the first bind, and click handlers index
     * into its weekInfoList.
     */
    private var uiState = TodayPlanModuleUiState()
    /**
     * The selected day found by buildUiState; it keeps the previous value when no selected week
     * and day are found, and setTaskExpanded writes its isExpanded flag.
     */
    private var dayInfo: TodayPlanDayInfo = TodayPlanDayInfo()
    /**
     * Set when a page is selected and cleared once the pager settles, so a swipe reports one week
     * change after it stops rather than on each page passed.
     */
    private var weekScrollPending = false
    /**
     * Raw info of the last bind; buildTaskUiStates prefers its moduleConfig over uiState's.
     */
    private var moduleStateInfo: TodayPlanModuleStateInfo? = null
    //每天今日计划、周每天的卡片
    private val weekAdapter: TodayPlanWeekAdapter by lazy { TodayPlanWeekAdapter(::onDayItemClick) }
    /**
     * Task rows report normal clicks and skip clicks separately; both are forwarded with the
     * current day.
     */
    private val taskAdapter: TodayPlanTaskAdapter by lazy { TodayPlanTaskAdapter(::onTaskItemClick, ::onTaskSkipItemClick) }
    /**
     * Created only by initStageAdapter when stages are shown, and replaced by bindTitleAndStage
     * when the stage count changes.
     */
    private lateinit var stageCardAdapter: TodayPlanStageCardAdapter

    /**
     * Looked up on every access among the top-level fragments of the hosting FragmentActivity; it
     * is null when the context is not a FragmentActivity or no fragment implements the interface,
     * and then every forwarded action does nothing.
     */
    private val planInterface: TodayPlanModuleInterface?
        get() = (binding.root.context as? FragmentActivity)
            ?.supportFragmentManager?.fragments
            ?.find { it is TodayPlanModuleInterface }
            ?.let { it as TodayPlanModuleInterface }

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout; it is initialised before init, which relies on it.
     */
    private val binding: LayoutTodayPlanWidgetBinding =
        LayoutTodayPlanWidgetBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

    /**
     * Wires the static listeners once; all handlers read uiState and dayInfo at click time, so
     * they follow later binds.
     */
    init {
        binding.widgetTitle.fakeBold(500)
        binding.weekTitle.fakeBold(500)
        binding.rvWeekList.adapter = weekAdapter
        binding.rvWeekList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Reports the week only when the swipe has settled and a new page was selected
                // during it.
                if (state == ViewPager2.SCROLL_STATE_IDLE && weekScrollPending) {
                    weekScrollPending = false
                    // Guards against a current item beyond the week list before indexing it.
                    if (uiState.weekInfoList.size > binding.rvWeekList.currentItem) {
                        trackPlanModuleCalendarScrolled()
                        // Keeps the current day-of-week index, so moving to another week asks for
                        // the same weekday there.
                        notifyWeekSelected(uiState.weekInfoList[binding.rvWeekList.currentItem])
                    }
                }
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                weekScrollPending = true
                super.onPageSelected(position)
            }
        })
        binding.rvTaskList.adapter = taskAdapter
        //返回当前
        binding.tvBackToToday.throttleClick {
            trackPlanModuleBackToTodayBtnClick()
            // Jumps to today's anchor week and day; the button is only shown when buildUiState
            // found all anchor indices non-negative.
            planInterface?.onWeekSelected(uiState.weekInfoList[uiState.todayPlanAnchor.weekIdx], uiState.todayPlanAnchor.dayOfWeekIdx)
        }
        //重新加载当前周任务
        binding.tvReloadBtn.throttleClick {
            track("用户点击任务重新加载")
            // Retries the week on the current pager page with the currently selected day.
            planInterface?.onWeekSelected(uiState.weekInfoList[binding.rvWeekList.currentItem], dayInfo.dayOfWeekIdx)
        }
        //查看全部
        binding.tvCheckAll.throttleClick {
            track("用户点击全部计划")
            trackAllPlanBtnClick()
            // With no date nothing opens; without a planInterface the category id sent is -1.
            if (!TextUtils.isEmpty(dayInfo.date)) {
                ARouter.getInstance().build("/study/StudyAllPlanActivity")
                    .withString("date", dayInfo.date)
                    .withLong("categoryId", planInterface?.getCategoryId() ?: -1L)
                    .navigation(this.context)
            }
        }
    }

    // Ignores clicks that follow the previous handled click within 600 ms
    private fun View.throttleClick(action: () -> Unit) {
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                action()
                // The timestamp is taken after the action runs, so the 600 ms window starts when
                // the action finishes.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Tracks the clicked card by lock and finish status, e.g. locked and finished gives
     * "not_unlocked_finish", then asks for that day's week and weekday.
     */
    internal fun onDayItemClick(dayInfo: TodayPlanDayInfo) {
        trackPlanModuleCalendarCardClick(when {
            dayInfo.lockStatus -> {
                if (dayInfo.finishStatus) {
                    "not_unlocked_finish"
                } else {
                    "not_unlocked_undone"
                }
            }
            else -> {
                if (dayInfo.finishStatus) {
                    "unlocked_finish"
                } else {
                    "unlocked_undone"
                }
            }
        }, dayInfo.date)
        planInterface?.onWeekSelected(uiState.weekInfoList[dayInfo.weekIdx], dayInfo.dayOfWeekIdx)
    }

    internal fun onStageClick(stageInfo: TodayPlanStageInfo) {
        trackPlanModuleStageClick()
        // Selecting the already selected stage is tracked but not forwarded.
        if (stageInfo.isSelected) {
            return
        }
        planInterface?.onStageCardSelected(stageInfo)
    }

    internal fun onTaskItemClick(taskUiState: TodayPlanTaskUiState) {
        // Passes the day the task belongs to and the unlock limit from the current state along
        // with the clicked task.
        this.planInterface?.onTaskItemClick(taskUiState, dayInfo, uiState.unlockMaxTimes)
    }

    internal fun onTaskSkipItemClick(taskUiState: TodayPlanTaskUiState) {
        this.planInterface?.onTaskSkipItemClick(taskUiState, dayInfo, uiState.unlockMaxTimes)
    }

    /**
     * Only the local list changes here; expanding is tracked but collapsing is not.
     */
    internal fun setTaskExpanded(expanded: Boolean) {
        if (expanded) {
            trackPlanModuleTaskExpandToggleClick()
        }
        // Turns off item animations before the list is resubmitted.
        this.binding.rvTaskList.itemAnimator = null
        // dayInfo is the same object as the selected day inside the bound week list, so the flag
        // is set on that shared object.
        this.dayInfo.isExpanded = expanded
        this.taskAdapter.submitList(buildTaskUiStates())
    }

    private fun notifyWeekSelected(weekInfo: TodayPlanWeekInfo) {
        this.planInterface?.onWeekSelected(weekInfo, dayInfo.dayOfWeekIdx)
    }

    /**
     * Builds the task rows for dayInfo from firstPageSize. With firstPageSize 3, two tasks give
     * cards 0 and 1 plus a gap row; five collapsed tasks give cards 0 to 2; five expanded tasks
     * give cards 0 to 4 with no gap.
     */
    private fun buildTaskUiStates(): List<TodayPlanTaskUiState> {
        // During bind this runs inside buildUiState before uiState is replaced, so only
        // moduleStateInfo already carries the new config.
        val firstPageSize = (moduleStateInfo?.moduleConfig ?: uiState.moduleConfig).firstPageSize
        val dayInfo = this.dayInfo
        val taskUiStates = mutableListOf<TodayPlanTaskUiState>()
        when {
            // When all tasks fit in the first page, every task is listed, followed by one trailing
            // TASK_GAP item with index -1. The expand toggle is hidden in this case.
            dayInfo.taskList.size <= firstPageSize -> {
                taskUiStates.addAll(
                    dayInfo.taskList.mapIndexed { index, taskInfo ->
                        taskInfo.toTaskUiState(index)
                    }
                )
                taskUiStates.add(
                    TodayPlanTaskUiState(TodayPlanTaskUiState.TASK_GAP, -1)
                )
            }
            dayInfo.isExpanded -> {
                taskUiStates.addAll(
                    dayInfo.taskList.mapIndexed { index, taskInfo ->
                        taskInfo.toTaskUiState(index)
                    }
                )
            }
            else -> {
                // Only reached when there are more tasks than firstPageSize, so every index here
                // is inside taskList.
                for (i in 0 until firstPageSize) {
                    taskUiStates.add(dayInfo.taskList[i].toTaskUiState(i))
                }
            }
        }
        // Returns a read-only copy rather than the builder list.
        return taskUiStates.toList()
    }

    private fun bindStageScrollListener() {
        this.binding.rvStageCard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Moves the arrow by the opposite of the scroll so it stays over the same card; an
            // arrow at 120 px with dx 30 snaps to 90 px.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val stageArrowX = binding.stageArrow.translationX - dx
                MyLogger.d("TodayPlanStageInfo", "dx: $dx, stageArrowX: $stageArrowX")
                moveStageArrow(stageArrowX, true)
            }
        })
    }
    /**
     * Hides the toggle when every task fits on the first page; otherwise it shows the collapse
     * text with an up arrow when expanded and the expand text with a down arrow when collapsed.
     */
    private fun updateExpandToggle(
        binding: LayoutClazzListSectionExpandToggleBinding,
        view: TodayPlanModuleView,
        dayInfo: TodayPlanDayInfo,
        firstPageSize: Int
    ) {
        //设置背景色
        binding.root.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
        when {
            dayInfo.taskList.size <= firstPageSize -> {
                binding.root.gone()
            }
            else -> {
                binding.root.visible()
                if (dayInfo.isExpanded) {
                    binding.tvToggleText.text = "收起全部"
                    binding.ivToggleArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.study2_ic_up_arrow
                        )
                    )
                } else {
                    // The toggle's show event is only tracked while it offers to expand.
                    trackPlanModuleTaskExpandToggleShow()
                    binding.tvToggleText.text = "展开全部"
                    binding.ivToggleArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.study2_ic_down_arrow
                        )
                    )
                }
            }
        }
    }

    /**
     * Applies the title, the "all plans" link and the stage strip; stageCardAdapter must already
     * exist when stages are shown, which initStageAdapter ensures by running first.
     */
    private fun bindTitleAndStage() {
        binding.widgetTitle.text = uiState.moduleConfig.title
        if (uiState.moduleConfig.hasAllPlanEntry) {
            binding.tvCheckAll.visible()
            binding.tvCheckAll.text = uiState.moduleConfig.allPlanEntryTitle
            trackAllPlanBtnShow()
        } else {
            binding.tvCheckAll.gone()
        }
        val isShowStage = uiState.isShowStage
        if (!isShowStage) {
            binding.rvStageCard.gone()
            binding.stageArrow.gone()
        } else {
            binding.rvStageCard.visible()
            binding.stageArrow.visible()

            val stageInfoList = uiState.stageInfoList
            // A non-empty adapter whose count differs from the new list is replaced, e.g. 3 stages
            // then 4; an empty adapter or an equal count just receives the new list. The layout
            // manager and scroll listener stay on the RecyclerView.
            if (stageCardAdapter.itemCount != 0 && stageCardAdapter.itemCount != stageInfoList.size) {
                stageCardAdapter = TodayPlanStageCardAdapter(::onStageClick)
                binding.rvStageCard.adapter = stageCardAdapter
            }
            stageCardAdapter.submitList(stageInfoList)
            MyLogger.d("TodayPlanModuleView", this)
            // scroll position
            val scrollPosition = uiState.stageInfoList.indexOfFirst { it.isSelected }
            scrollStageToPosition(scrollPosition)
        }
    }

    /**
     * Runs its setup once per view: adapter, horizontal layout manager, scroll listener and arrow
     * fading. If stages are hidden at first, the setup waits for a bind that shows them.
     */
    private fun initStageAdapter() {
        val isShowStage = uiState.isShowStage
        if (isShowStage && !this::stageCardAdapter.isInitialized) {
            stageCardAdapter = TodayPlanStageCardAdapter(::onStageClick)
            binding.rvStageCard.adapter = stageCardAdapter
            binding.rvStageCard.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            bindStageScrollListener()
            // stage arrow alpha
            scheduleStageArrowAlpha()
        }
    }

    /**
     * Renders the week pager and the task area for the current uiState.
     */
    private fun bindWeekAndTasks() {
        binding.weekTitle.text = uiState.weekTitle
        if (uiState.showBackToTodayBtn) {
            trackPlanModuleBackToTodayBtnShow()
            binding.tvBackToToday.visible()
        } else {
            binding.tvBackToToday.gone()
        }
        weekAdapter.submitList(uiState.weekInfoList)
        // Jumps without animation to the selected week page, and only when the pager is elsewhere;
        // if several weeks were selected, the last one would win.
        for (i in 0 until uiState.weekInfoList.size) {
            if (uiState.weekInfoList[i].isSelected) {
                if (binding.rvWeekList.currentItem != i) {
                    binding.rvWeekList.setCurrentItem(i, false)
                }
            }
        }
        when (uiState.taskPageState) {
            StudyCenterPageState.Loading -> {
                binding.noDataPage.visible()
                binding.loadingProgress.visible()
                binding.tvReloadBtn.gone()
                binding.tvHint.text = context.getString(R.string.study2_plan_loading)
                binding.rvTaskList.gone()
                binding.includeExtend.root.gone()
            }
            StudyCenterPageState.NoData -> {
                binding.noDataPage.visible()
                binding.loadingProgress.gone()
                // Invisible rather than gone keeps the reload button's space, so the hint stays in
                // the same place as in the offline state.
                binding.tvReloadBtn.invisible()
                binding.tvHint.text = uiState.noTaskTips
                binding.rvTaskList.gone()
                trackPlanModuleTaskListShow(false)
                binding.includeExtend.root.gone()
            }
            StudyCenterPageState.Offline -> {
                binding.noDataPage.visible()
                binding.loadingProgress.gone()
                binding.tvReloadBtn.visible()
                binding.tvHint.text = context.getText(R.string.study2_plan_loading_failed)
                binding.rvTaskList.gone()
                binding.includeExtend.root.gone()
            }
            StudyCenterPageState.HasData -> {
                binding.noDataPage.gone()
                binding.rvTaskList.visible()
                trackPlanModuleTaskListShow(true)
                // The rows were already built by buildUiState; setExpandSection then refreshes the
                // toggle to match.
                taskAdapter.submitList(uiState.taskInfoList)
                setExpandSection(uiState)
            }
            // The page-level states do not apply to the task list, which stays as it is.
            else -> {}
        }
    }
    /**
     * Posted so the stage card and arrow widths are measured after layout. The pre-draw listener
     * sets the arrow's alpha on every frame from its translationX: 0 below 0, rising over
     * fadeDistance, 1 in the middle, falling over fadeDistance toward the right end. With a 200 px
     * card and a 20 px arrow, fadeDistance and the left line are both 40, so an arrow at 20 has
     * alpha 0.5, and the right fade runs from right minus 60 to right minus 20.
     */
    private fun scheduleStageArrowAlpha() {
        this.binding.rvStageCard.post {
            // get stage card width
            val dayInfoCardWidth = this.stageCardAdapter.measureItemWidth(this.binding.rvStageCard)
            // distance over which the arrow fades in and out at both edges
            val fadeDistance = dayInfoCardWidth / 4f - this.binding.stageArrow.width / 2f

            val preDrawListener = ViewTreeObserver.OnPreDrawListener {
                // get stage card width
                val dayInfoCardWidth = this.stageCardAdapter.measureItemWidth(this.binding.rvStageCard)
                val leftLinePos = dayInfoCardWidth / 4f - this.binding.stageArrow.width / 2f
                val rightLinePos = this.binding.rvStageCard.right.toFloat() - dayInfoCardWidth / 4f - this.binding.stageArrow.width / 2f
                val arrowLeftPos = this.binding.rvStageCard.right - this.binding.stageArrow.width

                val alpha = when {
                    this.binding.stageArrow.translationX < 0 -> 0f
                    this.binding.stageArrow.translationX < leftLinePos -> (this.binding.stageArrow.translationX - 0f) / fadeDistance
                    this.binding.stageArrow.translationX < rightLinePos -> 1f
                    this.binding.stageArrow.translationX < arrowLeftPos -> 1f - (this.binding.stageArrow.translationX - rightLinePos) / fadeDistance
                    else -> 0f
                }
                // set alpha to stage arrow
                this.binding.stageArrow.alpha = alpha
                // Returning true lets each frame draw.
                true
            }
            // Registered now and again on every attach, and removed on detach, so the listener
            // follows the arrow across windows.
            this.binding.stageArrow.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            this.binding.stageArrow.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            })
        }
    }

    /**
     * Sets the toggle's click listener again on every bind; it captures the dayInfo and
     * firstPageSize of that bind, flips the expanded state, then redraws the toggle.
     */
    private fun setExpandSection(uiState: TodayPlanModuleUiState) {
        val firstPageSize = uiState.moduleConfig.firstPageSize
        val dayInfo = this.dayInfo
        this.binding.includeExtend.apply {
            root.throttleClick {
                //在收起状态 点击后 展开为true 用户即触发展开行为
                setTaskExpanded(!dayInfo.isExpanded)
                updateExpandToggle(this@apply, this@TodayPlanModuleView, dayInfo, firstPageSize)
            }
            val paddingTop = getDp(11)
            val paddingBottom = getDp(12)
            // Sets fixed top and bottom padding while keeping the horizontal padding from the
            // layout.
            this.root.setPadding(this.root.paddingLeft, paddingTop, this.root.paddingRight, paddingBottom)
            updateExpandToggle(this, this@TodayPlanModuleView, dayInfo, firstPageSize)
        }
    }

    /**
     * Jumps to the selected stage, then after layout checks where its card landed. Near the start
     * edge, unless it is the first card, it scrolls back half a card width. Near the end edge,
     * unless it is the last card, it scrolls forward half a card. The arrow is animated to the
     * card centre expected after that scroll; with card width w and card x at 10, the first case
     * aims at 10 + w, the second at 10, less half the arrow width.
     */
    private fun scrollStageToPosition(scrollPosition: Int) {
        binding.rvStageCard.layoutManager?.scrollToPosition(scrollPosition)
        val measureItemWidth = stageCardAdapter.measureItemWidth(this.binding.rvStageCard)
        this.binding.rvStageCard.post {
            val findViewByPosition = binding.rvStageCard.layoutManager?.findViewByPosition(scrollPosition)
            findViewByPosition?.let { cardInfo ->
                if (cardInfo.left < measureItemWidth / 2 && scrollPosition != 0) {
                    this.binding.rvStageCard.smoothScrollBy(-measureItemWidth / 2, 0)
                    this.moveStageArrow(
                        cardInfo.x - this.binding.stageArrow.width / 2 + measureItemWidth,
                        false
                    )
                } else if (cardInfo.right > binding.rvStageCard.right - measureItemWidth / 2 && scrollPosition != stageCardAdapter.itemCount - 1) {
                    this.binding.rvStageCard.smoothScrollBy(measureItemWidth / 2, 0)
                    this.moveStageArrow(
                        cardInfo.x - this.binding.stageArrow.width / 2,
                        false
                    )
                } else {
                    this.moveStageArrow(
                        cardInfo.x + cardInfo.width / 2 - this.binding.stageArrow.width / 2,
                        false
                    )
                }
            }
        }
    }

    /**
     * Looks for the first selected week and, inside it, the first selected day. With no selected
     * week, the title is empty, the state is Loading and the back button is shown. A selected week
     * without a selected day only sets the title to its description followed by "·".
     */
    private fun buildUiState(info: TodayPlanModuleStateInfo): TodayPlanModuleUiState {
        val taskUiStates: MutableList<TodayPlanTaskUiState> = mutableListOf()

        var hintText = ""
        var hintStatus: StudyCenterPageState = StudyCenterPageState.Loading
        var backToTodayButton = true
        var weekTitle = ""
        run selected@{
            info.moduleData.studyPlan.weekInfoList.forEach { weekInfo ->
                if (weekInfo.isSelected) {
                    weekTitle = weekInfo.weekDesc + "·"
                    weekInfo.dayInfoList.forEach { dayInfoItem ->
                        if (dayInfoItem.isSelected) {
                            // Must be assigned before buildTaskUiStates below, which reads
                            // this.dayInfo.
                            dayInfo = dayInfoItem
                            weekTitle += dayInfoItem.monthDesc
                            val todayWeekIdx = info.moduleData.todayAnchor.weekIdx
                            val todayDayOfWeek = info.moduleData.todayAnchor.dayOfWeekIdx
                            val stageIdx = info.moduleData.todayAnchor.stageIdx
                            //当周和天是当天 则不显示
                            if (stageIdx < 0 || todayWeekIdx < 0 || todayDayOfWeek < 0 || (stageIdx == dayInfoItem.stageIdx && todayWeekIdx == dayInfoItem.weekIdx && todayDayOfWeek == dayInfoItem.dayOfWeekIdx)) {
                                backToTodayButton = false
                            }
                            // Loaded days become NoData with the day's tips or HasData with rows;
                            // unloaded days become Offline when loading failed, otherwise Loading,
                            // with an empty hint.
                            if (dayInfoItem.isLoadTaskList) {
                                if (!dayInfoItem.hasTask) {
                                    hintStatus = StudyCenterPageState.NoData
                                    hintText = dayInfoItem.noTaskTips
                                } else {
                                    hintStatus = StudyCenterPageState.HasData
                                    taskUiStates.addAll(this.buildTaskUiStates())
                                }
                            } else {
                                if (dayInfoItem.loadingFailed) {
                                    hintText = ""
                                    hintStatus = StudyCenterPageState.Offline
                                } else {
                                    hintText = ""
                                    hintStatus = StudyCenterPageState.Loading
                                }
                            }
                            // Leaves the run block, ending both loops at the first selected day.
                            return@selected
                        }
                    }
                    return@selected
                }
            }
        }
        return TodayPlanModuleUiState(
            moduleConfig = info.moduleConfig,
            stageInfoList = info.moduleData.studyPlan.stageInfoList,
            weekTitle = weekTitle,
            showBackToTodayBtn = backToTodayButton,
            weekInfoList = info.moduleData.studyPlan.weekInfoList,
            taskPageState = hintStatus,
            taskInfoList = taskUiStates,
            todayPlanAnchor = info.moduleData.todayAnchor,
            unlockMaxTimes = info.moduleData.unlockPlanOfDayWarnSize,
            noTaskTips = hintText,
            isShowStage = info.moduleData.studyPlan.isShowStage
        )
    }

    /**
     * Snapping sets translationX at once for scroll tracking; otherwise the arrow animates there.
     * Each animated move adds a one-shot detach action that cancels the animation, and core-ktx
     * doOnDetach runs it at once if the arrow is already detached.
     */
    private fun moveStageArrow(
        moveX: Float,
        isSnapTo: Boolean
    ) {
        if (isSnapTo) {
            binding.stageArrow.translationX = moveX
        } else {
            binding.stageArrow.animate().translationX(moveX).start()
            binding.stageArrow.doOnDetach {
                binding.stageArrow.animate().cancel()
                MyLogger.d("TodayPlanModuleView", "stageArrow.doOnDetach")
            }
        }
    }

    /**
     * Wraps a task as a card row that carries its position and the current dayInfo.
     */
    private fun TodayPlanTaskInfo.toTaskUiState(index: Int): TodayPlanTaskUiState {
        return TodayPlanTaskUiState(
            TodayPlanTaskUiState.TASK_CARD,
            index,
            this@TodayPlanModuleView.dayInfo,
            this@toTaskUiState
        )
    }

    /**
     * Order matters: moduleStateInfo is stored before buildUiState so task rows use the new
     * config, uiState is replaced before rendering, and the stage adapter is created before
     * bindTitleAndStage uses it.
     */
    override fun bind(moduleInfo: StudyCenterBaseModuleInfo) {
        if (moduleInfo !is TodayPlanModuleStateInfo) {
            return
        }
        // Item animations are turned off before the task list is resubmitted.
        this.binding.rvTaskList.itemAnimator = null
        this.moduleStateInfo = moduleInfo
        this.uiState = buildUiState(moduleInfo)

        this.initStageAdapter()
        this.bindTitleAndStage()
        this.bindWeekAndTasks()
        // Stage and calendar show events are tracked on every bind, even when stages are hidden.
        trackPlanModuleStageShow()
        trackPlanModuleCalendarShow()
    }
}
