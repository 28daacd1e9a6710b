/*
 * Holds the study-center home page as one MutableStateFlow of page state, modules and categories,
 * and exposes it as a derived StateFlow of UI state. fetchPageData loads categories and modules
 * through the repository and turns class-list, plan and goal modules into state holders. The plan,
 * goal, recommend and class-list handlers then rewrite single modules in that list by copying.
 * Page loads are allowed only after the sign-in flow has emitted true, and one loadJob is shared
 * by page loads, day and stage plan requests, load-more and filtering. The chosen class-list
 * filters live in a field and are sent with page loads, load-more and filter requests.
 */
package com.valdenix.study2.newhomepage.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist2.ClazzItemUiState
import com.valdenix.study2.homepage.courselist2.ClazzListModuleData
import com.valdenix.study2.homepage.courselist2.ClazzListParams
import com.valdenix.study2.homepage.courselist2.ClazzListViewModelState
import com.valdenix.study2.homepage.courselist2.DialogUiState
import com.valdenix.study2.homepage.courselist2.FilterUiState
import com.valdenix.study2.homepage.courselist2.toModuleData
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestPager
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestParam
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestSearchItem
import com.valdenix.study2.homepage.courselist2.model.ClazzCardItem
import com.valdenix.study2.homepage.courselist2.model.ClazzListFilter
import com.valdenix.study2.homepage.statistic.track
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.valdenix.study2.newhomepage.apiservice.StudyCenterModuleExtraParam
import com.valdenix.study2.newhomepage.apiservice.StudyCenterRequestParam
import com.valdenix.study2.newhomepage.apiservice.UserReportRequestParam
import com.valdenix.study2.newhomepage.bean.ClazzListModuleInfo
import com.valdenix.study2.newhomepage.bean.ClazzListModuleStateInfo
import com.valdenix.study2.newhomepage.bean.NaviModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum.SECTION_CODE_CLAZZ_LIST
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum.SECTION_CODE_GOAL
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum.SECTION_CODE_PLAN
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum.SECTION_CODE_RECOMMEND
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleConfig
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryData
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryList
import com.valdenix.study2.newhomepage.bean.TodayGoalAnimation
import com.valdenix.study2.newhomepage.bean.TodayGoalModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayGoalModuleStateInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanAnchor
import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanModuleStateInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanResData
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanTaskInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanWeekInfo
import com.valdenix.study2.newhomepage.bean.TodayRecommendModuleInfo
import com.valdenix.study2.newhomepage.repository.StudyCenterRepository3
import com.valdenix.study2.newhomepage.uistate.StudyCenterPageState
import com.valdenix.study2.newhomepage.uistate.StudyCenterUiState
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.banner.utils.getPosition
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.homepage.bean.ConfigData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.router.event.RefreshStudyDataEvent
import com.callaria.superclass.ui.toast.ToastManager
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Every state change goes through pageStateFlow.update with a new module list, so collectors of
 * uiState see a new list each time. Most handlers find their module by moduleCode and then cast
 * it, so they expect the module under a given code to be of the matching state class; a mismatch
 * throws ClassCastException.
 */
class StudyCenterViewModel3 : ViewModel() {
    companion object {
        /**
         * Log tag for the MyLogger.d calls in fetchPageData, observeSignedState and
         * loadMoreClazzList.
         */
        const val TAG = "GGGGGG"

        /**
         * Scene and event-type strings sent in UserReportRequestParam by unLockDayReport, which
         * treats EVENT_TYPE_PLAN_SHOW_UNLOCK_DIALOG as the dialog case and any other event type as
         * an unlock.
         */
        const val SCENE_USER_PLAN = "user_plan"
        const val EVENT_TYPE_PLAN_SHOW_UNLOCK_DIALOG = "unlockWindowsShow"
        const val EVENT_TYPE_PLAN_UNLOCK = "unlock"
        /**
         * skipTask compares its skipStatus against TASK_SKIP_STATUS_SKIP only; any other value,
         * TASK_SKIP_STATUS_RESUME included, clears isSkipLearning locally.
         */
        const val TASK_SKIP_STATUS_SKIP = "1"
        const val TASK_SKIP_STATUS_RESUME = "0"

        /**
         * Scene sent by showAllGoalAnimationReport.
         */
        const val SCENE_ALL_GOAL_ANIMATION = "aim"
    }

    /**
     * Gate checked first by fetchPageData. observeSignedState sets it to true once the sign-in
     * flow emits true, and nothing in this class sets it back to false.
     */
    private var pageLoadEnabled = false

    /**
     * The one job shared by fetchPageData, silentUpdateDayInfo, stageCardClicked,
     * loadMoreClazzList and filterBy. The last four cancel it before launching, so the newest of
     * those requests wins, while fetchPageData returns without loading as long as it is active.
     */
    private var loadJob: Job? = null

    /**
     * Created on the first getRepository call, not when the view model is built.
     */
    private val repositoryLazy = lazy { StudyCenterRepository3() }
    /**
     * Single source of truth for page state, module list and categories. Handlers replace it
     * through update with copied lists, never by editing the list in place.
     */
    private val pageStateFlow = MutableStateFlow(StudyCenterVMState())
    /**
     * Maps every VM state through toUiState. WhileSubscribed(3000L) keeps the upstream mapping
     * alive for three seconds after the last collector leaves, so a collector that returns within
     * that time reuses it. The initial value is computed from the state at construction.
     */
    val uiState: StateFlow<StudyCenterUiState> = pageStateFlow.map { it.toUiState() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(3000L),
            pageStateFlow.value.toUiState()
        )

    /**
     * Read and cleared to empty at the start of every fetchPageData call, including calls that
     * then return early because loading is disabled or a job is running.
     */
    var clazzNumberToBeRefresh: String = ""

    private var firstLoad = true

    /**
     * Current filter selections of the class list. filterBy replaces entries by type, and
     * fetchPageData, loadMoreClazzList and filterBy turn entries whose selectedCode or
     * selectedType is above zero into search items. It is kept apart from the filterUiList stored
     * inside the class-list module, which is what buildFilterUiList reads.
     */
    private var filterUiList: List<FilterUiState> = emptyList()

    /**
     * Menu entries from collectMenuConfig; each emission of the repository flow replaces the whole
     * list.
     */
    private val menuConfigFlow: MutableStateFlow<List<ConfigData.UserMoreEntrance>> =
        MutableStateFlow(emptyList())
    val menuConfigState: StateFlow<List<ConfigData.UserMoreEntrance>> = menuConfigFlow

    // 是否需要重新请求分类入口
    var needRefreshPageCategoryList = true

    /**
     * Starting the sign-in observer here lets pageLoadEnabled turn true before any fetchPageData
     * call arrives.
     */
    init {
        // 监听登录状态变化
        observeSignedState()
    }

    /**
     * Always puts a NaviModuleInfo first, so a loaded page has at least one module and
     * fetchPageData treats a list of one module or fewer as empty. Class-list, plan and goal
     * modules are replaced by their state holders; every other module passes through unchanged, in
     * server order. The cast after each code match expects the server module with that code to be
     * of that class.
     */
    private fun buildModuleList(moduleList: List<StudyCenterBaseModuleInfo>): List<StudyCenterBaseModuleInfo> {
        val itemList = mutableListOf<StudyCenterBaseModuleInfo>()
        itemList.add(NaviModuleInfo(moduleConfig = StudyCenterModuleConfig("")))
        moduleList.forEach { module ->
            when {
                module.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_CLAZZ_LIST.getModuleCode() -> {
                    // Runs while pageStateFlow still holds the previous modules, so
                    // buildFilterUiList inside toClazzListState can carry filter selections over
                    // from before the refresh.
                    itemList.add(toClazzListState(module as ClazzListModuleInfo))
                }
                module.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.getModuleCode() -> {
                    itemList.add(toPlanModuleState(module as TodayPlanModuleInfo))
                }
                module.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.getModuleCode() -> {
                    itemList.add(toGoalModuleState(module as TodayGoalModuleInfo))
                }
                else -> {
                    itemList.add(module)
                }
            }
        }
        return itemList
    }

    /**
     * Field-for-field move into the state holder; the goal data object itself is passed on
     * unchanged.
     */
    private fun toGoalModuleState(moduleInfo: TodayGoalModuleInfo): TodayGoalModuleStateInfo {
        return TodayGoalModuleStateInfo(
            moduleCode = moduleInfo.moduleCode,
            idx = moduleInfo.idx,
            moduleConfig = moduleInfo.moduleConfig,
            moduleData = moduleInfo.moduleData
        )
    }

    /**
     * The only change on the way into state is markAnchorSelected, which flags the anchor's stage,
     * week and day.
     */
    private fun toPlanModuleState(moduleInfo: TodayPlanModuleInfo): TodayPlanModuleStateInfo {
        return TodayPlanModuleStateInfo(
            moduleCode = moduleInfo.moduleCode,
            idx = moduleInfo.idx,
            moduleConfig = moduleInfo.moduleConfig,
            moduleData = markAnchorSelected(moduleInfo.moduleData)
        )
    }

    /**
     * Side effects of a plan response: a centred toast when ext.extToast.isShow is set, and a
     * RefreshStudyDataEvent on the default EventBus when refreshAll is set. Both can fire for the
     * same response.
     */
    private fun showPlanToast(moduleData: TodayPlanResData) {
        if (moduleData.ext.extToast.isShow) {
            ToastManager.getInstance().showToastCenter(
                IAppContext.getApplication(),
                moduleData.ext.extToast.toast
            )
        }
        if (moduleData.refreshAll) {
            EventBus.getDefault().post(RefreshStudyDataEvent)
        }
    }

    /**
     * Converts each server module with toModuleData, keeping order. needAnchor is set true only
     * here; load-more and filtering build the same state with needAnchor false, so only a page
     * load passes the server anchor indices on with needAnchor true.
     */
    private fun toClazzListState(moduleInfo: ClazzListModuleInfo): ClazzListModuleStateInfo {
        val moduleList = mutableListOf<ClazzListModuleData>()
        var hasMore = false
        moduleInfo.moduleData.moduleList.forEach {
            val convert = it.toModuleData()
            moduleList.add(convert)
            // Only style 0 modules count towards hasMore here. Load-more and filtering also count
            // style 1 modules once they are expanded.
            if (convert.style == 0 && convert.hasMore) {
                hasMore = true
            }
        }
        // Shadows the field of the same name. This list goes only into the module state; the field
        // keeps its value.
        val filterUiList = buildFilterUiList(moduleInfo.moduleData.filterList)
        return ClazzListModuleStateInfo(
            moduleCode = moduleInfo.moduleCode,
            idx = moduleInfo.idx,
            hasMore = hasMore,
            moduleConfig = moduleInfo.moduleConfig,
            moduleData = ClazzListViewModelState(
                uiStatus = UiStatus.SUCCESS,
                moduleDataList = moduleList,
                courseAd = null,
                title = moduleInfo.moduleData.title,
                bottomDesc = moduleInfo.moduleData.bottomDesc,
                needAnchor = true,
                moduleAnchorIndex = moduleInfo.moduleData.moduleAnchorIdx,
                moduleCardAnchorIndex = moduleInfo.moduleData.moduleCardAnchorIdx,
                filterUiList = filterUiList
            )
        )
    }

    /**
     * Builds one FilterUiState per server filter, in server order. When the class-list module now
     * in pageStateFlow already has a state for that type, that state is kept with its selection
     * and only defaultTitle is replaced; otherwise a fresh state is made. Local types that the
     * server no longer sends are dropped. Example: local types 1 and 2 with a selection on 2,
     * server sends 2 and 3, result is type 2 with its selection, then a fresh type 3.
     */
    private fun buildFilterUiList(filterList: List<ClazzListFilter>): List<FilterUiState> {
        val filterUiList = mutableListOf<FilterUiState>()
        // The nullable cast gives null when no module has the class-list code, and every filter
        // then starts fresh.
        val curList = pageStateFlow.value.modules.find {
            it.moduleCode == SECTION_CODE_CLAZZ_LIST.getModuleCode()
        } as ClazzListModuleStateInfo?
        filterList.forEach { filter ->
            var exist = false
            for (item in curList?.moduleData?.filterUiList ?: emptyList()) {
                if (item.type == filter.type) {
                    filterUiList.add(item.copy(defaultTitle = filter.desc))
                    exist = true
                    break
                }
            }
            if (!exist) {
                filterUiList.add(
                    FilterUiState(
                        type = filter.type,
                        defaultTitle = filter.desc
                    )
                )
            }
        }
        return filterUiList.toList()
    }


    /**
     * Returns the category list, or null on failure. Failure sets needRefreshPageCategoryList so
     * the next fetchPageData asks again; success leaves the flag as it is.
     */
    private suspend fun fetchPageCategoryList(): StudyCenterPageCategoryList? {
        return when (val result = getRepository().getPageCategoryList(emptyMap())) {
            is Success -> {
                result.data
            }
            is Failure -> {
                needRefreshPageCategoryList = true
                null
            }
        }
    }

    /**
     * 学习中心首页广告
     */
    private suspend fun fetchBannerCourses(): ApiResult<CourseListData> =
        getRepository().getCourseListForBanner(
            CourseRequestParam(
                type = RequestCourseType.STUDY_PAGE_FREE_COURSE_NEW.value,
                subjectIds = if (IAppContext.get()
                        .isK12HomePage()
                ) SubjectInterestedManager.k12UserSubjects else SubjectInterestedManager.userSubjects,
                adsenseId = "STUDY_CENTER_HOME_PAGE".getPosition()
            )
        )


    /**
     * Suspends for as long as the repository's menu flow keeps emitting, so the caller has to run
     * it in a coroutine of its own. Each emission is tracked and replaces menuConfigFlow's value.
     */
    suspend fun collectMenuConfig() {
        getRepository().getMenuConfig().collect { menuList ->
            track("课程中心：菜单入口请求结束，${menuList.map { it.title }}")
            menuConfigFlow.update {
                menuList
            }
        }
    }

    /**
     * Every repository call goes through here, which initialises repositoryLazy on first use.
     */
    private fun getRepository(): StudyCenterRepository3 {
        return repositoryLazy.value
    }

    /**
     * Replaces the whole VM state instead of copying it: modules and categories are dropped, the
     * only module left is a NaviModuleInfo, and other fields take StudyCenterVMState defaults. The
     * category flag is set so the next fetchPageData fetches categories again.
     */
    fun showOfflineState() {
        pageStateFlow.update {
            StudyCenterVMState(
                pageState = StudyCenterPageState.Offline,
                modules = listOf(NaviModuleInfo())
            )
        }
        needRefreshPageCategoryList = true
    }

    /**
     * Returns the refreshed card for one class number, or null when the request fails; page state
     * is not touched here.
     */
    suspend fun refreshClazzCard(clazzNumber: String): ClazzCardItem? {
        return when (val res =
            getRepository().refreshClazzCard(mapOf(Pair("clazzNumber", clazzNumber)))) {
            is Success -> {
                res.data
            }
            is Failure -> {
                null
            }
        }
    }

    /**
     * Sets isSelected to true on the stage whose stageIdx matches the anchor, on the week whose
     * weekIdx matches and, inside that week only, on the day whose dayOfWeekIdx matches. It writes
     * into the objects held by resData and never clears a flag. Example: anchor stage 1, week 3,
     * day 2 flags stage 1, week 3 and day 2 of week 3, while day 2 of other weeks keeps its flag.
     * The returned wrapper holds the same studyPlan, anchor and ext objects.
     */
    private fun markAnchorSelected(resData: TodayPlanResData): TodayPlanResData {
        resData.studyPlan.stageInfoList.forEach {
            if (it.stageIdx == resData.anchor.stageIdx) {
                it.isSelected = true
            }
        }
        resData.studyPlan.weekInfoList.forEach { weekInfo ->
            if (weekInfo.weekIdx == resData.anchor.weekIdx) {
                weekInfo.isSelected = true
                weekInfo.dayInfoList.forEach { dayInfo ->
                    if (dayInfo.dayOfWeekIdx == resData.anchor.dayOfWeekIdx) {
                        dayInfo.isSelected = true
                    }
                }
            }
        }
        return TodayPlanResData(
            unlockPlanOfDayWarnSize = resData.unlockPlanOfDayWarnSize,
            anchor = resData.anchor,
            todayAnchor = resData.todayAnchor,
            studyPlan = resData.studyPlan,
            ext = resData.ext,
            refreshAll = resData.refreshAll
        )
    }

    /**
     * Sets loadingFailed to true on one day, on the failure path of silentUpdateDayInfo, and sets
     * pageState to HasData. Weeks and days are matched by list position against weekIdx and
     * dayOfWeekIdx, so it expects those indices to equal the positions.
     */
    private fun markDayLoadingTasks(lastSelectedDay: TodayPlanDayInfo) {
        pageStateFlow.update { currentState ->
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            currentState.modules.forEach { moduleInfo ->
                if (moduleInfo.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val planModuleInfo = moduleInfo as TodayPlanModuleStateInfo
                    val newWeekInfoList = mutableListOf<TodayPlanWeekInfo>()
                    for (index in 0 until planModuleInfo.moduleData.studyPlan.weekInfoList.size) {
                        val currentWeekInfo =
                            planModuleInfo.moduleData.studyPlan.weekInfoList[index]
                        if (index == lastSelectedDay.weekIdx) {
                            val newDayInfoList = mutableListOf<TodayPlanDayInfo>()
                            for (dayIndex in 0 until currentWeekInfo.dayInfoList.size) {
                                val currentDayInfo = currentWeekInfo.dayInfoList[dayIndex]
                                if (dayIndex == lastSelectedDay.dayOfWeekIdx) {
                                    newDayInfoList.add(currentDayInfo.copy(loadingFailed = true))
                                } else {
                                    newDayInfoList.add(currentDayInfo)
                                }
                            }
                            newWeekInfoList.add(currentWeekInfo.copy(dayInfoList = newDayInfoList))
                        } else {
                            newWeekInfoList.add(currentWeekInfo)
                        }
                    }
                    newModuleList.add(
                        planModuleInfo.copy(
                            moduleData = planModuleInfo.moduleData.copy(
                                studyPlan = planModuleInfo.moduleData.studyPlan.copy(
                                    weekInfoList = newWeekInfoList
                                )
                            )
                        )
                    )
                } else {
                    newModuleList.add(moduleInfo)
                }
            }
            currentState.copy(
                pageState = StudyCenterPageState.HasData,
                modules = newModuleList.toList()
            )
        }
    }

    // 增量更新当日计划
    private fun applyPlanData(resData: TodayPlanResData) {
        // Merges a day-plan response into the plan module while keeping the local anchor and stage
        // list. Unlock count and todayAnchor come from the response; weeks go through
        // mergeWeekInfo without an anchor, so local week and day selection stay as they are. If no
        // plan module exists the page still turns HasData and nothing else changes.
        pageStateFlow.update { curState ->
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            for (module in curState.modules) {
                if (module.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val localState = (module as TodayPlanModuleStateInfo)
                    // Runs once for each plan module found, even when refreshAll is set, so the
                    // toast and the refresh event fire before the state is left unchanged.
                    showPlanToast(resData)
                    if (!resData.refreshAll) {
                        val newWeekInfoList = mergeWeekInfo(
                            resData.studyPlan.weekInfoList,
                            localState.moduleData.studyPlan.weekInfoList,
                            null
                        )

                        val newStudyPlan =
                            localState.moduleData.studyPlan.copy(weekInfoList = newWeekInfoList)
                        newModuleList.add(
                            localState.copy(
                                moduleData = localState.moduleData.copy(
                                    // 更新剩余解锁次数
                                    unlockPlanOfDayWarnSize = resData.unlockPlanOfDayWarnSize,
                                    // 更新今日锚点
                                    todayAnchor = resData.todayAnchor,
                                    studyPlan = newStudyPlan
                                )
                            )
                        )
                    } else {
                        // 整页刷新时保持当前状态不变
                        return@update curState
                    }
                } else {
                    newModuleList.add(module)
                }
            }
            curState.copy(
                pageState = StudyCenterPageState.HasData,
                modules = newModuleList.toList()
            )
        }
    }

    // 增量更新当日计划，由阶段卡片点击触发的请求刷新
    private fun applyStagePlanData(resData: TodayPlanResData) {
        // Like applyPlanData, but the response's stage list is taken over with only the anchor's
        // stage selected, the anchor itself is replaced, and mergeWeekInfo gets the anchor so the
        // anchor's week and day become the selection.
        pageStateFlow.update { curState ->
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            for (module in curState.modules) {
                if (module.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val localState = (module as TodayPlanModuleStateInfo)
                    showPlanToast(resData)
                    if (!resData.refreshAll) {
                        // 更新锚点信息与当前阶段数据
                        val newStageInfoList = mutableListOf<TodayPlanStageInfo>()
                        // Example: anchor stageIdx 2 with stages 1, 2 and 3 gives isSelected
                        // false, true, false.
                        resData.studyPlan.stageInfoList.forEach { stageInfo ->
                            if (stageInfo.stageIdx == resData.anchor.stageIdx) {
                                newStageInfoList.add(stageInfo.copy(isSelected = true))
                            } else {
                                newStageInfoList.add(stageInfo.copy(isSelected = false))
                            }
                        }

                        val newWeekInfoList = mergeWeekInfo(
                            resData.studyPlan.weekInfoList,
                            localState.moduleData.studyPlan.weekInfoList,
                            resData.anchor
                        )

                        val newStudyPlan =
                            localState.moduleData.studyPlan.copy(
                                stageInfoList = newStageInfoList.toList(),
                                weekInfoList = newWeekInfoList
                            )
                        newModuleList.add(
                            localState.copy(
                                moduleData = localState.moduleData.copy(
                                    // 更新剩余解锁次数
                                    unlockPlanOfDayWarnSize = resData.unlockPlanOfDayWarnSize,
                                    // 更新锚点
                                    anchor = resData.anchor,
                                    // 更新今日锚点
                                    todayAnchor = resData.todayAnchor,
                                    studyPlan = newStudyPlan
                                )
                            )
                        )
                    } else {
                        // 整页刷新时保持当前状态不变
                        return@update curState
                    }
                } else {
                    newModuleList.add(module)
                }
            }
            curState.copy(
                pageState = StudyCenterPageState.HasData,
                modules = newModuleList.toList()
            )
        }
    }

    /**
     * Walks local weeks by position and keeps only positions the response also has, so the result
     * has as many weeks as the shorter list. Example: four local weeks and two in the response
     * give two weeks. A response day with isLoadTaskList set replaces the local day but keeps the
     * local isSelected and isExpanded; any other day keeps the local object. Week fields come from
     * the response, except isSelected, which comes from the local week.
     */
    private fun mergeWeekInfo(
        resWeekInfoList: List<TodayPlanWeekInfo>,
        localWeekInfoList: List<TodayPlanWeekInfo>,
        anchor: TodayPlanAnchor? = null
    ): MutableList<TodayPlanWeekInfo> {
        val newWeekInfoList = mutableListOf<TodayPlanWeekInfo>()
        for (index in localWeekInfoList.indices) {
            if (resWeekInfoList.size > index) {
                val resWeekInfo = resWeekInfoList[index]
                val localWeekInfo = localWeekInfoList[index]
                val newDayInfoList = mutableListOf<TodayPlanDayInfo>()
                resWeekInfo.dayInfoList.forEachIndexed { dayIndex, resDayInfo ->
                    if (resDayInfo.isLoadTaskList) {
                        // Indexes the local week by the response's day position, so the local week
                        // needs at least as many days as the response week.
                        val localDayInfo = localWeekInfo.dayInfoList[dayIndex]
                        newDayInfoList.add(
                            resDayInfo.copy(
                                isSelected = localWeekInfo.dayInfoList[dayIndex].isSelected,
                                isExpanded = localDayInfo.isExpanded
                            )
                        )
                    } else {
                        newDayInfoList.add(localWeekInfo.dayInfoList[dayIndex])
                    }
                }
                // With an anchor, the local week's flag is rewritten in place and, in the anchored
                // week, each day's isSelected follows dayOfWeekIdx. Example: anchor week 2 day 3
                // selects week 2 and its day 3 and clears the flag on every other week; days of
                // other weeks keep their flags.
                if (anchor != null) {
                    localWeekInfo.isSelected = localWeekInfo.weekIdx == anchor.weekIdx
                    if (localWeekInfo.isSelected) {
                        newDayInfoList.forEach { dayInfo ->
                            dayInfo.isSelected = dayInfo.dayOfWeekIdx == anchor.dayOfWeekIdx
                        }
                    }
                }
                newWeekInfoList.add(
                    TodayPlanWeekInfo(
                        weekIdx = resWeekInfo.weekIdx,
                        weekDesc = resWeekInfo.weekDesc,
                        month = resWeekInfo.month,
                        monthDesc = resWeekInfo.monthDesc,
                        dayInfoList = newDayInfoList,
                        isSelected = localWeekInfo.isSelected
                    )
                )
            }
        }
        return newWeekInfoList
    }

    /**
     * Cancels the shared job, so repeated week taps leave only the last request running. Success
     * merges the day through applyPlanData; failure marks it with markDayLoadingTasks. The
     * selection itself is already in state, set by onWeekSelected before this runs.
     */
    private fun silentUpdateDayInfo(selectedDay: TodayPlanDayInfo, currCategoryId: Long) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = getRepository().getStudyCenterPlan(
                mapOf(
                    "weekIdx" to selectedDay.weekIdx.toString(),
                    "dayOfWeekIdx" to selectedDay.dayOfWeekIdx.toString(),
                    "categoryId" to currCategoryId.toString()
                )
            )
            when (result) {
                is Success -> {
                    applyPlanData(result.data)
                }
                is Failure -> {
                    markDayLoadingTasks(selectedDay)
                }
            }
        }
    }

    /**
     * Only sets lockStatus to false on the day matched by the weekIdx and dayOfWeekIdx fields;
     * selection flags and pageState are left as they are.
     */
    private fun selectDay(dayInfo: TodayPlanDayInfo) {
        pageStateFlow.update { curState ->
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            curState.modules.forEach { module ->
                if (module.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val planModuleInfo = (module as TodayPlanModuleStateInfo)
                    val newWeekInfoList = mutableListOf<TodayPlanWeekInfo>()
                    planModuleInfo.moduleData.studyPlan.weekInfoList.forEach { weekInfo ->
                        if (weekInfo.weekIdx == dayInfo.weekIdx) {
                            val newDayInfoList = mutableListOf<TodayPlanDayInfo>()
                            weekInfo.dayInfoList.forEach { day ->
                                if (day.dayOfWeekIdx == dayInfo.dayOfWeekIdx) {
                                    newDayInfoList.add(day.copy(lockStatus = false))
                                } else {
                                    newDayInfoList.add(day)
                                }
                            }
                            newWeekInfoList.add(weekInfo.copy(dayInfoList = newDayInfoList))
                        } else {
                            newWeekInfoList.add(weekInfo)
                        }
                    }
                    newModuleList.add(
                        planModuleInfo.copy(
                            moduleData = planModuleInfo.moduleData.copy(
                                studyPlan = planModuleInfo.moduleData.studyPlan.copy(
                                    weekInfoList = newWeekInfoList
                                )
                            )
                        )
                    )
                } else {
                    newModuleList.add(module)
                }
            }
            curState.copy(modules = newModuleList.toList())
        }
    }

    /**
     * Lowers the plan module's unlockPlanOfDayWarnSize by one locally, without a request. Example:
     * 3 becomes 2.
     */
    private fun decrementUnlockWarn() {
        pageStateFlow.update { curState ->
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            curState.modules.forEach { module ->
                if (module.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val tmp = module as TodayPlanModuleStateInfo
                    newModuleList.add(tmp.copy(moduleData = tmp.moduleData.copy(unlockPlanOfDayWarnSize = tmp.moduleData.unlockPlanOfDayWarnSize - 1)))
                } else {
                    newModuleList.add(module)
                }
            }
            curState.copy(modules = newModuleList.toList())
        }
    }

    /**
     * Shows ShowLoading at once, then asks for the plan of the tapped stage. Success goes to
     * applyStagePlanData, which sets HasData; failure sets NoData. Cancelling loadJob first also
     * stops a page load or day request in flight.
     */
    fun stageCardClicked(selectedStage: TodayPlanStageInfo, categoryId: Long) {
        pageStateFlow.update {
            it.copy(pageState = StudyCenterPageState.ShowLoading)
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val result = getRepository().getStudyCenterPlan(
                mapOf(
                    Pair("stageIdx", selectedStage.stageIdx.toString()),
                    Pair("categoryId", categoryId.toString())
                )
            )) {
                is Success -> {
                    applyStagePlanData(result.data)
                }
                is Failure -> {
                    pageStateFlow.update {
                        it.copy(pageState = StudyCenterPageState.NoData)
                    }
                }
            }
        }
    }

    // 拉取页面数据
    fun fetchPageData(studyCenterPageCategoryData: StudyCenterPageCategoryData? = null) {
        val needLocate = clazzNumberToBeRefresh
        clazzNumberToBeRefresh = ""
        MyLogger.d(TAG, "fetch page data, needRefreshPageCategoryList: $needRefreshPageCategoryList")
        // Returns before any state change until observeSignedState has seen a signed-in value.
        if (!pageLoadEnabled) {
            // 条件未满足
            return
        }
        // A running request of any of the kinds sharing loadJob blocks a new page load, and the
        // category passed in is not applied.
        if (loadJob?.isActive == true) {
            return
        }
        // Only the navi module, or none, means there is no content yet, so SweepLoading is shown;
        // otherwise the content stays and Refreshing is shown.
        if (pageStateFlow.value.modules.size <= 1) {
            pageStateFlow.update {
                it.copy(pageState = StudyCenterPageState.SweepLoading)
            }
        } else {
            pageStateFlow.update {
                it.copy(pageState = StudyCenterPageState.Refreshing)
            }
        }
        var currCategory = studyCenterPageCategoryData
        // Without an argument the default category of the current list is used. With one,
        // pageState is moved to ShowLoading and the chosen category becomes the only one with
        // isDefault true, keeping list order.
        if (studyCenterPageCategoryData == null) {
            currCategory =
                pageStateFlow.value.pageCategories.firstOrNull { it.isDefault }
        } else {
            if (pageStateFlow.value.pageState != StudyCenterPageState.Loading) {
                pageStateFlow.update {
                    it.copy(pageState = StudyCenterPageState.ShowLoading)
                }
            }
            pageStateFlow.update {
                val newPageCategoryData = mutableListOf<StudyCenterPageCategoryData>()
                it.pageCategories.forEach { category ->
                    if (category.categoryId == studyCenterPageCategoryData.categoryId) {
                        newPageCategoryData.add(category.copy(isDefault = true))
                    } else {
                        newPageCategoryData.add(category.copy(isDefault = false))
                    }
                }
                it.copy(pageCategories = newPageCategoryData)
            }
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // When categories are fetched again, currCategory is replaced by the fetched default,
            // or null if none is marked default, so a category passed in only counts when the
            // cached list is reused. A failed fetch yields an empty list, and that list is what a
            // successful page load stores.
            val categories = if (!needRefreshPageCategoryList) {
                pageStateFlow.value.pageCategories.toMutableList()
            } else {
                // 分类数据
                val fetchPageCategoryList = fetchPageCategoryList()
                currCategory = fetchPageCategoryList?.categoryList?.firstOrNull { it.isDefault }
                fetchPageCategoryList?.categoryList?.toMutableList() ?: mutableListOf()
            }
            // 开始拉取页面模块数据
            val pageType = if (currCategory == null) {
                201
            } else {
                202
            }
            val param =
                StudyCenterRequestParam(pageType = pageType, categoryId = currCategory?.categoryId ?: -1L)
            // Class-list filter selections ride along as extra params for the class-list module,
            // asking for page 1. Moshi's toJsonValue turns the request object into plain maps and
            // lists; a result that is not a Map becomes an empty params map. Example: filters
            // (type 1, code 5) and (type 2, code 0, selected type 0) send one search item, for
            // type 1.
            if (filterUiList.isNotEmpty()) {
                val taskInfoAdapter = Moshi.Builder().build().adapter(ClazzList2RequestParam::class.java)
                val pageInfo = ClazzList2RequestPager(
                    pageNum = 1
                )
                val searchList = mutableListOf<ClazzList2RequestSearchItem>()
                filterUiList.forEach { filter ->
                    if (filter.selectedCode <= 0 && filter.selectedType <= 0) {
                        return@forEach
                    }
                    searchList.add(
                        ClazzList2RequestSearchItem(
                            type = filter.type,
                            searchType = filter.selectedType,
                            searchCode = filter.selectedCode
                        )
                    )
                }
                val tmpParam = ClazzList2RequestParam(
                    null,
                    modulePage = pageInfo,
                    searchTypeList = searchList
                )
                val paramMap = taskInfoAdapter.toJsonValue(tmpParam)
                val extParam = StudyCenterModuleExtraParam(
                    moduleCode = SECTION_CODE_CLAZZ_LIST.getModuleCode(),
                    params = (paramMap as? Map<Any, Any>) ?: emptyMap()
                )
                param.moduleExtParams = listOf(extParam)
            }
            // Handles every emission of the repository flow: success replaces modules and
            // categories and sets HasData; failure sets NoData and flags categories for fetching
            // again. buildModuleList runs before update, against the state as it is at that
            // moment.
            getRepository().fetchPageData(param).collect {
                when (it) {
                    is Success -> {
                        val pageData =
                            it.data.copy(moduleList = buildModuleList(it.data.moduleList))
                        firstLoad = false

                        // 更新vm状态
                        pageStateFlow.update { curState ->
                            curState.copy(
                                pageState = StudyCenterPageState.HasData,
                                modules = pageData.moduleList.toList(),
                                pageCategories = categories
                            )
                        }
                    }
                    is Failure -> {
                        pageStateFlow.update { pageState ->
                            pageState.copy(pageState = StudyCenterPageState.NoData)
                        }
                        needRefreshPageCategoryList = true
                    }
                }
            }
        }
    }

    /**
     * Sets Loading, then swaps the module under the recommend code for a copy holding the new data
     * and sets HasData. When the module under that code is not a TodayRecommendModuleInfo, the
     * state is returned as is and pageState stays Loading.
     */
    fun fetchTodayRecommend(fetchModuleData: TodayRecommendData) {
        pageStateFlow.update {
            it.copy(pageState = StudyCenterPageState.Loading)
        }
        pageStateFlow.update { curState ->
            val recommendModule = curState.modules.firstOrNull { module ->
                module.moduleCode == SECTION_CODE_RECOMMEND.getModuleCode()
            }
            if (recommendModule is TodayRecommendModuleInfo) {
                val newModule = recommendModule.copy(moduleData = fetchModuleData)
                val newModuleList = curState.modules.toMutableList()
                // indexOf finds the module by equality; it was just taken from the same list, so
                // it is found.
                val index = newModuleList.indexOf(recommendModule)
                if (index > -1) {
                    newModuleList[index] = newModule
                }
                curState.copy(
                    pageState = StudyCenterPageState.HasData,
                    modules = newModuleList.toList()
                )
            } else {
                curState
            }
        }
    }

    /**
     * The report runs in the background and a failure is only tracked. The goal module's animation
     * is set to displayed at once, whatever the report returns, and the cast expects the goal code
     * to belong to a TodayGoalModuleStateInfo.
     */
    fun showAllGoalAnimationReport() {
        viewModelScope.launch {
            val extMap = mapOf("allAimsFinishAnimation" to "displaying")
            val reportParam = UserReportRequestParam(
                scene = SCENE_ALL_GOAL_ANIMATION,
                eventType = "animation",
                actionExt = extMap
            )
            when (getRepository().userActionReport(reportParam)) {
                is Success -> {
                    // do nothing
                }
                is Failure -> {
                    track("用户行为上报失败：scene: $SCENE_ALL_GOAL_ANIMATION")
                }
            }
        }
        pageStateFlow.update {
            it.copy(modules = it.modules.map { info ->
                if (info.moduleCode == SECTION_CODE_GOAL.getModuleCode()) {
                    info as TodayGoalModuleStateInfo
                    info.copy(
                        moduleData = info.moduleData.copy(
                            animation = TodayGoalAnimation("displayed")
                        )
                    )
                } else {
                    info
                }
            })
        }
    }

    /**
     * Sends the skip request without waiting for it, then updates state at once: in the day
     * matched by weekIdx and dayOfWeekIdx, the task with the same taskId gets isSkipLearning true
     * when skipStatus equals TASK_SKIP_STATUS_SKIP and false for any other value.
     */
    fun skipTask(taskInfo: TodayPlanTaskInfo, dayInfo: TodayPlanDayInfo, skipStatus: String) {
        viewModelScope.launch {
            // TodayPlanTaskInfo (and its generated JSON adapter) carries no projectId, jobId or
            // sourceType, so the task is named by its taskId alone.
            val data = mapOf(
                Pair("taskId", taskInfo.taskId),
                Pair("skipStatus", skipStatus),
            )
            // The result is not read, so the local flag keeps its new value whether the request
            // succeeds or fails.
            getRepository().skipStudyPlan(data)
        }
        pageStateFlow.update { curState ->
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            curState.modules.forEach { module ->
                if (module.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val planModuleInfo = (module as TodayPlanModuleStateInfo)
                    val newWeekInfoList = mutableListOf<TodayPlanWeekInfo>()
                    planModuleInfo.moduleData.studyPlan.weekInfoList.forEach { weekInfo ->
                        if (weekInfo.weekIdx == dayInfo.weekIdx) {
                            val newDayInfoList = mutableListOf<TodayPlanDayInfo>()
                            weekInfo.dayInfoList.forEach { day ->
                                if (day.dayOfWeekIdx == dayInfo.dayOfWeekIdx) {
                                    val newTaskInfoList = mutableListOf<TodayPlanTaskInfo>()
                                    day.taskList.forEach { task ->
                                        if (task.taskId == taskInfo.taskId) {
                                            if (skipStatus == TASK_SKIP_STATUS_SKIP) {
                                                newTaskInfoList.add(task.copy(isSkipLearning = true))
                                            } else {
                                                newTaskInfoList.add(task.copy(isSkipLearning = false))
                                            }
                                        } else {
                                            newTaskInfoList.add(task)
                                        }
                                    }
                                    newDayInfoList.add(day.copy(taskList = newTaskInfoList.toList()))
                                } else {
                                    newDayInfoList.add(day)
                                }
                            }
                            newWeekInfoList.add(weekInfo.copy(dayInfoList = newDayInfoList))
                        } else {
                            newWeekInfoList.add(weekInfo)
                        }
                    }
                    newModuleList.add(
                        planModuleInfo.copy(
                            moduleData = planModuleInfo.moduleData.copy(
                                studyPlan = planModuleInfo.moduleData.studyPlan.copy(
                                    weekInfoList = newWeekInfoList
                                )
                            )
                        )
                    )
                } else {
                    newModuleList.add(module)
                }
            }
            curState.copy(
                modules = newModuleList.toList()
            )
        }
    }

    /**
     * dayIdx serves twice: as a list position to pick selectedDay and as the dayOfWeekIdx to
     * select, so day positions are expected to equal dayOfWeekIdx; an index out of range throws
     * before any state change. selectedDay's stage and week become the only selected ones, and
     * loadingFailed is cleared on that week's days before the quiet request runs.
     */
    fun onWeekSelected(weekInfo: TodayPlanWeekInfo, dayIdx: Int, categoryId: Long) {
        val selectedDay = weekInfo.dayInfoList[dayIdx]
        pageStateFlow.update { curState ->
            // 同时更新阶段与周的选中状态
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            curState.modules.forEach { module ->
                if (module.moduleCode == SECTION_CODE_PLAN.getModuleCode()) {
                    val planModuleInfo = (module as TodayPlanModuleStateInfo)
                    val newStageInfoList = mutableListOf<TodayPlanStageInfo>()
                    planModuleInfo.moduleData.studyPlan.stageInfoList.forEach { stageInfo ->
                        if (stageInfo.stageIdx == selectedDay.stageIdx) {
                            newStageInfoList.add(stageInfo.copy(isSelected = true))
                        } else {
                            newStageInfoList.add(stageInfo.copy(isSelected = false))
                        }
                    }

                    val newWeekInfoList = mutableListOf<TodayPlanWeekInfo>()
                    planModuleInfo.moduleData.studyPlan.weekInfoList.forEach { currWeekInfo ->
                        if (currWeekInfo.weekIdx == selectedDay.weekIdx) {
                            val newDayInfoList = mutableListOf<TodayPlanDayInfo>()
                            currWeekInfo.dayInfoList.forEach { dayInfo ->
                                newDayInfoList.add(
                                    dayInfo.copy(
                                        isSelected = dayInfo.dayOfWeekIdx == dayIdx,
                                        loadingFailed = false
                                    )
                                )
                            }
                            newWeekInfoList.add(
                                currWeekInfo.copy(dayInfoList = newDayInfoList, isSelected = true)
                            )
                        } else {
                            newWeekInfoList.add(currWeekInfo.copy(isSelected = false))
                        }
                    }

                    newModuleList.add(
                        planModuleInfo.copy(
                            moduleData = planModuleInfo.moduleData.copy(
                                studyPlan = planModuleInfo.moduleData.studyPlan.copy(
                                    stageInfoList = newStageInfoList.toList(),
                                    weekInfoList = newWeekInfoList
                                )
                            )
                        )
                    )
                } else {
                    newModuleList.add(module)
                }
            }
            curState.copy(
                pageState = StudyCenterPageState.HasData,
                modules = newModuleList.toList()
            )
        }
        // 静默请求所选日的计划数据
        silentUpdateDayInfo(selectedDay, categoryId)
    }

    /**
     * The dialog-show event only lowers the local unlock count; any other event type unlocks the
     * day locally through selectDay. Either way the event is reported with the day's week and day
     * indices, and a failure is only tracked.
     */
    fun unLockDayReport(dayInfo: TodayPlanDayInfo, eventType: String) {
        if (eventType == EVENT_TYPE_PLAN_SHOW_UNLOCK_DIALOG) {
            decrementUnlockWarn()
        } else {
            selectDay(dayInfo)
        }
        viewModelScope.launch {
            val extMap = mapOf(
                Pair("weekIdx", dayInfo.weekIdx.toString()),
                Pair("dayIdx", dayInfo.dayOfWeekIdx.toString())
            )
            val reportParam = UserReportRequestParam(
                scene = SCENE_USER_PLAN,
                eventType = eventType,
                actionExt = extMap
            )
            when (getRepository().userActionReport(reportParam)) {
                is Success -> {
                    // do nothing
                }
                is Failure -> {
                    track("用户行为上报失败：scene: $SCENE_USER_PLAN")
                }
            }
        }
    }

    /**
     * 监听登录状态
     */
    private fun observeSignedState() {
        // collectLatest drops the handling of an older value when a newer one arrives. Only a true
        // value writes the flag, so a later sign-out leaves page loads enabled.
        viewModelScope.launch {
            SignInUser.getInstance().signedInState.collectLatest {
                val value = it
                MyLogger.d(TAG, "observeSignedState 首页数据变化：value = $value")
                if (value == true) {
                    // 登录成功才允许请求首页相关数据
                    pageLoadEnabled = value
                }
            }
        }
    }

    /**
     * Reports that the class card with this number was located.
     */
    fun cardAnchorReport(clazzNumber: String) {
        reportUserAction(
            scene = "clazz_card",
            clazzNumber = clazzNumber,
            eventType = "locate"
        )
    }

    /**
     * Nothing is sent when needReport is false.
     */
    fun cardClicked(clazzNumber: String, needReport: Boolean) {
        if (needReport) {
            reportUserAction(
                scene = "clazz_card",
                clazzNumber = clazzNumber,
                eventType = "click"
            )
        }
    }

    /**
     * Runs the report in viewModelScope without waiting; only a Failure is tracked.
     */
    private fun reportUserAction(scene: String, clazzNumber: String, eventType: String) {
        viewModelScope.launch {
            val reportParam = UserReportRequestParam(
                scene = scene,
                eventType = eventType,
                clazzNumber = clazzNumber
            )
            if (getRepository().userActionReport(reportParam) is Failure) {
                track("用户行为上报失败：scene: $scene")
            }
        }
    }

    /**
     * Fetches the class list for one module type and builds the dialog items from the first module
     * of that type. Card positions continue after currentSize: with currentSize 10 the first card
     * is 11. With no module of that type the result is SUCCESS with no items, an empty title and
     * hasMore false; a failed request gives FAILED.
     */
    suspend fun getDialogData(moduleType: Int, currentSize: Int = 0): DialogUiState {
        val params = ClazzListParams(
            moduleType = moduleType
        )
        when (val result = getRepository().fetchMyClazzList(params.toRequestParam())) {
            is Success -> {
                val moduleList = result.data.moduleList
                var popupTitle = ""
                val popupCards = mutableListOf<ClazzItemUiState>()
                var loadFinished = false
                for (module in moduleList) {
                    if (module.type == moduleType) {
                        // Holds the module's hasMore value; it is returned as hasMore, and a false
                        // value adds the bottom item below.
                        loadFinished = module.modulePageVO.hasMore
                        // popupTitle is used when present; the module title stands in when
                        // popupTitle is null or empty.
                        popupTitle = if (TextUtils.isEmpty(module.popupTitle))
                            module.title else module.popupTitle
                        module.cardList.forEachIndexed { index, courseCard ->
                            popupCards.add(
                                ClazzItemUiState(
                                    moduleType,
                                    module.style,
                                    module.title,
                                    ClazzItemUiState.TYPE_CLAZZ_CARD,
                                    courseCard,
                                    index + currentSize + 1
                                )
                            )
                        }
                        if (!loadFinished) {
                            // 列表末尾的“没有更多”项
                            popupCards.add(
                                ClazzItemUiState(
                                    itemType = ClazzItemUiState.TYPE_BOTTOM_DESC
                                )
                            )
                        }
                        break
                    }
                }
                return DialogUiState(
                    uiStatus = UiStatus.SUCCESS,
                    clazzItems = popupCards.toMutableList(),
                    type = moduleType,
                    title = popupTitle,
                    hasMore = loadFinished
                )
            }

            is Failure -> {
                return DialogUiState(uiStatus = UiStatus.FAILED)
            }
        }
    }

    /**
     * Only the class-list module is paged here; any other module is ignored.
     */
    fun loadMoreData(moduleInfo: StudyCenterBaseModuleInfo) {
        if (moduleInfo.moduleCode == SECTION_CODE_CLAZZ_LIST.getModuleCode()
            && moduleInfo is ClazzListModuleStateInfo) {
            loadMoreClazzList(moduleInfo)
        }
    }

    /**
     * Picks the first entry that can page, either style 0 with more pages or style 1 expanded with
     * more pages, and asks for its next page. Example: pageNum 2 asks for page 3. With no such
     * entry the request carries type null and pageNum -1. Current filter selections are sent too.
     */
    private fun loadMoreClazzList(moduleInfo: ClazzListModuleStateInfo) {
        MyLogger.d(TAG, "loadMoreClazzList Data")
        var pageNum = -1
        var type = -1
        for (module in moduleInfo.moduleData.moduleDataList) {
            if (module.style == 0) {
                if (module.hasMore) {
                    pageNum = module.pageNum + 1
                    type = module.type
                    break
                }
            } else if (module.style == 1) {
                if (module.isExpanded && module.hasMore) {
                    pageNum = module.pageNum + 1
                    type = module.type
                    break
                }
            }
        }
        // A type below zero means no entry was picked and is sent as null.
        val params = ClazzList2RequestParam(
            if (type < 0) null else type,
            modulePage = ClazzList2RequestPager(
                pageNum = pageNum
            ),
            searchTypeList = mutableListOf<ClazzList2RequestSearchItem>().apply {
                filterUiList.forEach { filter ->
                    if (filter.selectedCode > 0 || filter.selectedType > 0) {
                        add(
                            ClazzList2RequestSearchItem(
                            type = filter.type,
                            searchType = filter.selectedType,
                            searchCode = filter.selectedCode
                        )
                        )
                    }
                }
            }
        )
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val remoteItems = getRepository().fetchMyClazzList(params)
            track("学习中心首页课程列表请求结束：$remoteItems")
            when (remoteItems) {
                is Success -> {
                    // Remote cards are appended to the local entry of the same type, which also
                    // takes the remote pageNum and hasMore; remote entries whose type has no local
                    // entry are dropped.
                    val newModuleList = moduleInfo.moduleData.moduleDataList.toMutableList()
                    val remoteData = remoteItems.data
                    remoteData.moduleList.forEach { remote ->
                        val remoteModule = remote.toModuleData()
                        for (mutableModule in newModuleList) {
                            if (remoteModule.type == mutableModule.type) {
                                val mutableCardList = mutableModule.cardList.toMutableList()
                                mutableCardList.addAll(remoteModule.cardList)
                                newModuleList[newModuleList.indexOf(mutableModule)] =
                                    mutableModule.copy(
                                        cardList = mutableCardList,
                                        pageNum = remoteModule.pageNum,
                                        hasMore = remoteModule.hasMore
                                    )
                                break
                            }
                        }
                    }

                    val filterUiList = buildFilterUiList(remoteData.filterList)
                    // The module's hasMore uses the same rule as the paging choice: style 0 with
                    // more pages, or style 1 expanded with more pages.
                    var hasMore = false

                    newModuleList.forEach { module ->
                        if (module.style == 0) {
                            if (module.hasMore) {
                                hasMore = true
                            }
                        } else if (module.style == 1) {
                            if (module.hasMore && module.isExpanded) {
                                hasMore = true
                            }
                        }
                    }
                    val newState = ClazzListModuleStateInfo(
                        moduleCode = moduleInfo.moduleCode,
                        idx = moduleInfo.idx,
                        hasMore = hasMore,
                        moduleConfig = moduleInfo.moduleConfig,
                        moduleData = ClazzListViewModelState(
                            uiStatus = UiStatus.SUCCESS,
                            moduleDataList = newModuleList.toList(),
                            courseAd = null,
                            title = moduleInfo.moduleData.title,
                            bottomDesc = moduleInfo.moduleData.bottomDesc,
                            needAnchor = false,
                            moduleAnchorIndex = moduleInfo.moduleData.moduleAnchorIndex,
                            moduleCardAnchorIndex = moduleInfo.moduleData.moduleCardAnchorIndex,
                            filterUiList = filterUiList
                        )
                    )
                    // The page list is read outside update and written back inside it. The module
                    // is found by equality with the one passed in, so if it has been replaced
                    // since, nothing is swapped but pageState still becomes HasData.
                    val newModuleList2 = pageStateFlow.value.modules.toMutableList()
                    val index = newModuleList2.indexOf(moduleInfo)
                    if (index > -1) {
                        newModuleList2[index] = newState
                    }
                    pageStateFlow.update {
                        it.copy(
                            pageState = StudyCenterPageState.HasData,
                            modules = newModuleList2.toList()
                        )
                    }
                }
                is Failure -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * The chosen filter replaces the one of the same type, or is added, and moves to the end of
     * the list. The new selection is pushed into every class-list module at once, then page 1 is
     * requested with all selected filters and no module type. Success replaces the class-list
     * module's whole entry list; failure leaves the new selection shown over the old entries.
     */
    fun filterBy(filterUiState: FilterUiState) {
        val copyList = filterUiList.toMutableList()
        // replace item
        for (item in copyList) {
            if (item.type == filterUiState.type) {
                // The break right after remove stops the loop before its iterator is used again on
                // the changed list.
                copyList.remove(item)
                break
            }
        }
        copyList.add(filterUiState)
        filterUiList = copyList.toList()
        pageStateFlow.update {
            val newModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
            it.modules.forEach { module ->
                if (module is ClazzListModuleStateInfo) {
                    newModuleList.add(module.copy(
                        moduleData = module.moduleData.copy(
                            filterUiList = filterUiList
                        )
                    ))
                } else {
                    newModuleList.add(module)
                }
            }
            it.copy(modules = newModuleList.toList())
        }
        val params = ClazzList2RequestParam(
            null,
            modulePage = ClazzList2RequestPager(
                pageNum = 1
            ),
            searchTypeList = mutableListOf<ClazzList2RequestSearchItem>().apply {
                filterUiList.forEach { filter ->
                    if (filter.selectedCode > 0 || filter.selectedType > 0) {
                        add(
                            ClazzList2RequestSearchItem(
                                type = filter.type,
                                searchType = filter.selectedType,
                                searchCode = filter.selectedCode
                            )
                        )
                    }
                }
            }
        )
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val remoteItems = getRepository().fetchMyClazzList(params)
            track("学习中心首页课程列表请求结束：$remoteItems")
            when (remoteItems) {
                is Success -> {
                    val newModuleList = mutableListOf<ClazzListModuleData>()
                    val remoteData = remoteItems.data
                    remoteData.moduleList.forEach { remote ->
                        val remoteModule = remote.toModuleData()
                        newModuleList.add(remoteModule)
                    }
                    // Rebuilt from the server filters, keeping the selections that were just
                    // pushed into the module state.
                    val filterUiList = buildFilterUiList(remoteData.filterList)
                    var hasMore = false

                    // Same hasMore rule as load-more: style 0 with more pages, or style 1 expanded
                    // with more pages.
                    newModuleList.forEach { module ->
                        if (module.style == 0) {
                            if (module.hasMore) {
                                hasMore = true
                            }
                        } else if (module.style == 1) {
                            if (module.hasMore && module.isExpanded) {
                                hasMore = true
                            }
                        }
                    }
                    val tmpModuleList = mutableListOf<StudyCenterBaseModuleInfo>()
                    // Every module with the class-list code is rebuilt; title, bottom text and
                    // anchor indices are kept and needAnchor is false.
                    pageStateFlow.value.modules.forEach { module ->
                        if (module.moduleCode == SECTION_CODE_CLAZZ_LIST.getModuleCode()) {
                            val clazzModuleInfo = module as ClazzListModuleStateInfo
                            val newState = ClazzListModuleStateInfo(
                                moduleCode = module.moduleCode,
                                idx = module.idx,
                                hasMore = hasMore,
                                moduleConfig = clazzModuleInfo.moduleConfig,
                                moduleData = ClazzListViewModelState(
                                    uiStatus = UiStatus.SUCCESS,
                                    moduleDataList = newModuleList.toList(),
                                    courseAd = null,
                                    title = clazzModuleInfo.moduleData.title,
                                    bottomDesc = clazzModuleInfo.moduleData.bottomDesc,
                                    needAnchor = false,
                                    moduleAnchorIndex = clazzModuleInfo.moduleData.moduleAnchorIndex,
                                    moduleCardAnchorIndex = clazzModuleInfo.moduleData.moduleCardAnchorIndex,
                                    filterUiList = filterUiList
                                )
                            )
                            tmpModuleList.add(newState)
                        } else {
                            tmpModuleList.add(module)
                        }
                    }

                    pageStateFlow.update {
                        it.copy(
                            pageState = StudyCenterPageState.HasData,
                            modules = tmpModuleList.toList()
                        )
                    }
                }
                is Failure -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Flips isExpanded on entries of this type in every class-list module, with no request; other
     * entries and modules are left unchanged.
     */
    fun expandOrFoldModule(moduleType: Int) {
        pageStateFlow.update {
            val tmpList = mutableListOf<StudyCenterBaseModuleInfo>()
            it.modules.forEach { module ->
                if (module is ClazzListModuleStateInfo) {
                    val newModuleList = mutableListOf<ClazzListModuleData>()
                    var hasMore = false
                    module.moduleData.moduleDataList.forEach { moduleData ->
                        if (moduleData.type == moduleType) {
                            val expanded = !moduleData.isExpanded
                            if (moduleData.hasMore && expanded) {
                                hasMore = true
                            }
                            newModuleList.add(moduleData.copy(isExpanded = expanded))
                        } else {
                            newModuleList.add(moduleData)
                        }

                    }
                    // hasMore is recomputed from the toggled entry alone. It is true only when
                    // that entry becomes expanded and still has more pages.
                    val newModule = module.copy(
                        hasMore = hasMore,
                        moduleData = module.moduleData.copy(moduleDataList = newModuleList)
                    )
                    tmpList.add(newModule)
                } else {
                    tmpList.add(module)
                }
            }
            it.copy(modules = tmpList)
        }
    }
}
