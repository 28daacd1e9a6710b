/*
 * Drives a course list screen whose source of truth is viewState, mapped into clazzListUiState for
 * the UI. Every list request goes through loadClazzList. Its results go to
 * ClazzListResultCollector, which either merges them via applyClazzListResult or, when an empty
 * list comes back for empty parameters, switches to a banner fetch. requestParams holds the next
 * request. Refresh, load more, filtering and module expand/fold change it, and updatePageParams
 * recalculates its page and module after each result or toggle. Sign-in changes reset everything,
 * while pageParams separately tracks paging for the module dialog.
 */
package com.valdenix.study2.homepage.courselist2

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.banner.utils.getPosition
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.homepage.bean.ConfigData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist2.model.ClazzListFilter
import com.valdenix.study2.homepage.courselist2.model.ClazzListModule
import com.valdenix.study2.homepage.courselist2.model.ClazzListResData
import com.valdenix.study2.homepage.statistic.track
import com.valdenix.subject.SubjectInterestedManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Flattens the module's paging fields into the module data and copies cardList into a new mutable
 * list, so later merges and edits work on their own copy.
 */
fun ClazzListModule.toModuleData(): ClazzListModuleData =
    ClazzListModuleData(
        title = title,
        type = type,
        style = style,
        cardList = cardList.toMutableList(),
        pageNum = modulePageVO.pageNum,
        hasMore = modulePageVO.hasMore,
        closeSize = modulePageVO.closeSize,
    )

class ClazzListViewModel : ViewModel() {

    companion object {
        const val USER_REPORT_SCENE_CLAZZ_CARD = "clazz_card"
        const val USER_REPORT_ACTION_ANCHOR = "locate"
        const val USER_REPORT_ACTION_CLICK = "click"

        const val TAG = "GGGGGG"
    }

    // The repository is created on the first getClazzListRepository call.
    private val repositoryLazy = lazy { ClazzListRepository() }
    // Parameters for the next main-list request, replaced wholesale on sign-in and changed by
    // refreshData, loadMoreData, filterBy and updatePageParams.
    private var requestParams = ClazzListParams()
    // Paging state used only by getDialogData, kept apart from requestParams so dialog paging does
    // not move the main list's page.
    private var pageParams = ClazzListParams()
    // Set by cardClicked and cleared by refreshClazzCard after one refresh attempt.
    private var selectedClazzNumber: String? = null

    internal val viewState = MutableStateFlow(ClazzListViewModelState(UiStatus.LOADING))

    /**
     * 登录发生变化之后初始化请求
     */
    private val signedInState = SignInUser.getInstance().signedInState

    // WhileSubscribed(3000L) keeps the mapping active for three seconds after the last collector
    // leaves. The initial value is mapped from the current viewState rather than left empty.
    val clazzListUiState: StateFlow<ClazzListUiState> = viewState.map {
        it.toUiState()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(3000L),
        initialValue = viewState.value.toUiState()
    )

    private val menuConfig = MutableStateFlow<List<ConfigData.UserMoreEntrance>>(emptyList())
    val menuConfigState: StateFlow<List<ConfigData.UserMoreEntrance>> get() = menuConfig

    // Kept so a newer request or a sign-out can cancel work still in flight.
    private var clazzListJob: Job? = null
    private var bannerJob: Job? = null

    // Collecting the sign-in state is what starts the first list load.
    init {
        viewModelScope.launch {
            observeSignedInState()
        }
    }

    /**
     * 请求课程列表接口，如果返回的模块列表为空且请求参数为空，则获取banner数据，否则更新课程列表数据
     */
    private fun loadClazzList(requestParams: ClazzListParams) {
        // Shows loading at once and puts the requested filters into the UI before any response
        // arrives.
        viewState.update {
            it.copy(
                uiStatus = UiStatus.LOADING,
                requestType = requestParams.requestType,
                showLoading = requestParams.showLoading,
                filterUiList = requestParams.searchTypeList
            )
        }
        MyLogger.d(TAG, "request get clazzList")
        // Both jobs are cancelled so a stale list or banner result cannot overwrite the state of
        // this newer request.
        clazzListJob?.cancel()
        bannerJob?.cancel()
        clazzListJob = viewModelScope.launch {
            getClazzListRepository().getClazzList(requestParams.toRequestParam()).collect(
                ClazzListResultCollector(params = requestParams, model = this@ClazzListViewModel)
            )
        }
    }

    /**
     * 刷新数据。
     * @param showLoading 是否显示loading
     */
    fun refreshData(showLoading: Boolean) {
        // A refresh restarts at page 1 with no target module but keeps the selected filters.
        requestParams = requestParams.copy(
            moduleType = -1,
            requestType = RequestType.REFRESH,
            pageNum = 1,
            showLoading = showLoading,
        )
        loadClazzList(requestParams)
    }

    /**
     * 获取轮播图课程数据
     */
    internal fun loadBannerData(
        title: String,
        filterList: List<ClazzListFilter>
    ) {
        // Success and Failure both set uiStatus to SUCCESS with no modules; a failed banner fetch
        // only leaves courseAd null.
        bannerJob = viewModelScope.launch {
            getClazzListRepository().getCourseListForBanner(
                CourseRequestParam(
                    type = RequestCourseType.STUDY_PAGE_FREE_COURSE_NEW.value,
                    subjectIds = if (IAppContext.get().isK12HomePage()) SubjectInterestedManager.k12UserSubjects else SubjectInterestedManager.userSubjects,
                    adsenseId = "STUDY_CENTER_HOME_PAGE".getPosition()
                )
            ).run {
                viewState.update {
                    when (this) {
                        is Success -> it.copy(
                            uiStatus = UiStatus.SUCCESS,
                            moduleDataList = emptyList(),
                            courseAd = data,
                            title = title,
                            filterUiList = buildFilterUiList(filterList)
                        )

                        is Failure -> it.copy(
                            uiStatus = UiStatus.SUCCESS,
                            moduleDataList = emptyList(),
                            courseAd = null,
                            title = title,
                            filterUiList = buildFilterUiList(filterList)
                        )
                    }
                }
            }
        }
    }

    /**
     * 拉取模块弹窗内的数据
     * @param isLoadMore 是否是加载更多
     * @param currentSize 用于计算课程卡片的index属性值
     */
    suspend fun getDialogData(
        moduleType: Int,
        isLoadMore: Boolean,
        currentSize: Int = 0
    ): DialogUiState {
        // A first load starts from fresh params carrying only moduleType. Load more asks for the
        // page after pageParams, so if pageParams.pageNum is 2, page 3 is requested.
        val nextParams = if (!isLoadMore)
            ClazzListParams(moduleType = moduleType)
        else
            pageParams.copy(pageNum = pageParams.pageNum + 1)
        when (val result = getClazzListRepository().fetchMyClazzList(nextParams.toRequestParam())) {
            is Success -> {
                // pageParams advances only on success, so a failed load more retries the same page
                // next time.
                pageParams = nextParams
                val moduleList = result.data.moduleList
                val dataList = arrayListOf<ClazzItemUiState>()
                var hasMore = false
                var title = ""
                // Only the first module whose type matches is used. If none matches, the result is
                // an empty list, an empty title and hasMore false.
                breakModule@ for (module in moduleList) {
                    if (module.type == moduleType) {
                        hasMore = module.modulePageVO.hasMore
                        // popupTitle takes precedence over the module title whenever it is
                        // non-empty.
                        title = if (!TextUtils.isEmpty(module.popupTitle))
                            module.popupTitle
                        else
                            module.title
                        // Indices are 1-based and continue after cards already shown: with
                        // currentSize 10, the third card gets index 13.
                        for (index in module.cardList.indices)
                            dataList.add(
                                ClazzItemUiState(
                                    moduleType = moduleType,
                                    moduleStyle = module.style,
                                    moduleTitle = module.title,
                                    itemType = ClazzItemUiState.TYPE_CLAZZ_CARD,
                                    cardData = module.cardList[index],
                                    index = index + 1 + currentSize
                                )
                            )
                        // The extra itemType 5 item is appended only when the module has no more
                        // pages.
                        if (!hasMore)
                            dataList.add(
                                ClazzItemUiState(
                                    itemType = ClazzItemUiState.TYPE_BOTTOM_DESC
                                )
                            )
                        break@breakModule
                    }
                }
                // Any result other than Success falls to the branch below and yields a FAILED
                // dialog state with defaults.
                return DialogUiState(
                    uiStatus = UiStatus.SUCCESS,
                    clazzItems = dataList,
                    type = moduleType,
                    title = title,
                    hasMore = hasMore
                )
            }

            else -> return DialogUiState(
                uiStatus = UiStatus.FAILED
            )
        }
    }

    // Builds one entry per server filter in the server's order. An existing entry of the same type
    // keeps its state and only gets the new defaultTitle, while an unknown type gets a new entry.
    // Existing entries whose type the server no longer sends are dropped.
    private fun buildFilterUiList(filterList: List<ClazzListFilter>): List<FilterUiState> {
        return filterList.map { filterData ->
            viewState.value.filterUiList.run {
                var originUiState: FilterUiState? = null
                for (uiState in this) {
                    if (uiState.type == filterData.type) {
                        originUiState = uiState
                        break
                    }
                }
                originUiState?.copy(defaultTitle = filterData.desc)
                    ?: FilterUiState(
                        type = filterData.type,
                        defaultTitle = filterData.desc
                    )
            }
        }.toList()
    }

    /**
     * 上拉加载更多
     */
    fun loadMoreData() {
        // Load more reuses the pageNum and moduleType that updatePageParams chose after the
        // previous result.
        requestParams = requestParams.copy(
            requestType = RequestType.LOAD_MORE,
            showLoading = false,
        )
        loadClazzList(requestParams)
    }

    /**
     * 根据模块的加载更多状态更新下一页请求参数
     */
    private fun updatePageParams(moduleDataList: List<ClazzListModuleData>) {
        // Picks the first module in list order that can page further: style 0 with hasMore, or
        // style 1 that is expanded and has hasMore. For example, with [style 0 without more, style
        // 1 expanded with more at pageNum 2], the next request targets the second module's type at
        // page 3. Other styles are never chosen.
        var pageNum = -1
        var moduleType = -1
        for (entity in moduleDataList) {
            // style 为 1 的模块需展开后才加载更多
            if (entity.style == 0) {
                if (entity.hasMore) {
                    pageNum = entity.pageNum + 1
                    moduleType = entity.type
                    break
                }
            } else if (entity.style == 1) {
                if (entity.isExpanded && entity.hasMore) {
                    pageNum = entity.pageNum + 1
                    moduleType = entity.type
                    break
                }
            }
        }
        // With no pageable module, paging falls back to page 1 with moduleType -1.
        requestParams = requestParams.copy(
            pageNum = if (pageNum > -1) pageNum else 1,
            moduleType = moduleType,
        )
    }

    // region 处理列表数据
    private class ClazzListResultCollector(
        private val params: ClazzListParams,
        private val model: ClazzListViewModel
    ) : FlowCollector<ApiResult<ClazzListResData>> {
        override suspend fun emit(value: ApiResult<ClazzListResData>) {
            // Each result emitted by the repository flow is handled in order.
            handleResult(value)
        }

        private fun handleResult(result: ApiResult<ClazzListResData>) {
            track("学习中心首页课程列表请求结束：${result}")
            if (result is Success) {
                val resData = result.data
                // Only an empty module list combined with parameters for which isEmptyParams is
                // true switches to the banner; any other empty list still goes through
                // applyClazzListResult.
                if (resData.moduleList.isEmpty() && params.isEmptyParams()) {
                    model.loadBannerData(resData.title, resData.filterList)
                } else {
                    model.applyClazzListResult(resData)
                }
            } else if (result is Failure) {
                // A failure changes only uiStatus, so modules already loaded stay in the state.
                model.viewState.update { it.copy(uiStatus = UiStatus.FAILED) }
            }
        }
    }

    internal fun getClazzListRepository(): ClazzListRepository = repositoryLazy.value

    // The request type is read from requestParams, not from the collector's params.
    internal fun applyClazzListResult(resData: ClazzListResData) {
        viewState.update {
            val moduleDataList =
                if (requestParams.requestType == RequestType.LOAD_MORE) it.moduleDataList.toMutableList() else arrayListOf()
            val isLoadMore = requestParams.requestType == RequestType.LOAD_MORE
            resData.moduleList.forEach { response ->
                val newEntity = response.toModuleData()
                if (isLoadMore) {
                    // 插入原始数据
                    for ((i, entity) in moduleDataList.withIndex()) {
                        if (newEntity.type == entity.type) {
                            // 更新加载更多属性
                            moduleDataList[i] = entity.copy(
                                cardList = (entity.cardList + newEntity.cardList).toMutableList(),
                                pageNum = newEntity.pageNum,
                                hasMore = newEntity.hasMore
                            )
                            break
                        }
                    }
                } else {
                    moduleDataList.add(newEntity)
                }
            }
            val filterUiList = buildFilterUiList(resData.filterList)
            // 更新下一页请求参数
            updatePageParams(moduleDataList)
            // needAnchor is true only for requests that are not load more and have showLoading
            // false, such as a silent refresh or filterBy. The sign-in load sets showLoading true,
            // so it does not anchor.
            it.copy(
                uiStatus = UiStatus.SUCCESS,
                moduleDataList = moduleDataList,
                courseAd = null,
                title = resData.title,
                bottomDesc = resData.bottomDesc,
                // 加载更多时不处理锚点
                needAnchor = !isLoadMore && !requestParams.showLoading,
                moduleAnchorIndex = resData.moduleAnchorIdx,
                moduleCardAnchorIndex = resData.moduleCardAnchorIdx,
                filterUiList = filterUiList
            )
        }
    }

    private suspend fun observeSignedInState() {
        // collectLatest cancels the previous block when the sign-in state changes again, including
        // its observeMenuConfig collection.
        signedInState.collectLatest { isSignedIn ->
            track("登录状态改变，isSignedIn: $isSignedIn")
            if (isSignedIn) {
                // The state and parameters are reset, so pages and filters from before the change
                // are not reused.
                viewState.value = ClazzListViewModelState(UiStatus.LOADING)
                requestParams = ClazzListParams(showLoading = true)
                loadClazzList(requestParams)
                observeMenuConfig()
            } else {
                clazzListJob?.cancel()
                bannerJob?.cancel()
                // The whole state is replaced with UNSIGNED; menuConfig keeps its last value.
                viewState.update { ClazzListViewModelState(UiStatus.UNSIGNED) }
            }
        }
    }
    // endregion

    /**
     * 刷新选中的课程卡片
     */
    fun refreshClazzCard() {
        viewModelScope.launch {
            // Does nothing unless a card was clicked since the last refresh.
            val clazzNo = selectedClazzNumber ?: return@launch
            val params = mapOf("clazzNumber" to clazzNo)
            when (val result = getClazzListRepository().refreshClazzCard(params)) {
                is Success -> {
                    val newCardData = result.data
                    viewState.update {
                        // Every card with the returned clazzNumber is replaced, in every module.
                        val moduleList = it.moduleDataList.map { module ->
                            val cardList = module.cardList.map { card ->
                                if (card.clazzNumber == newCardData.clazzNumber) {
                                    return@map newCardData
                                } else {
                                    return@map card
                                }
                            }.toMutableList()
                            return@map module.copy(cardList = cardList)
                        }
                        it.copy(moduleDataList = moduleList)
                    }
                    track("单刷新课程卡片成功：$clazzNo，${newCardData.cardTitle}")
                }

                is Failure -> track("单刷课程卡片失败：${result.exception}")
            }
            // Cleared whether or not the refresh succeeded, so each click allows one refresh.
            selectedClazzNumber = null
        }
    }

    private fun reportUserAction(scene: String, clazzNumber: String, eventType: String) {
        // Runs without waiting for the result; a failure is only tracked and does not touch the
        // state.
        viewModelScope.launch {
            val params = mapOf(
                "scene" to scene,
                "clazzNumber" to clazzNumber,
                "eventType" to eventType,
            )
            val result = getClazzListRepository().userCardActionReport(params)
            if (result is Failure) {
                track("用户行为上报失败：scene: $scene, clazzNumber: $clazzNumber, eventType: $eventType")
            }
        }
    }

    /**
     * 卡片点击，记录选中的班级
     */
    fun cardClicked(clazzNumber: String, needReport: Boolean) {
        // Stored for a later refreshClazzCard call.
        selectedClazzNumber = clazzNumber
        if (needReport) {
            reportUserAction(USER_REPORT_SCENE_CLAZZ_CARD, clazzNumber, USER_REPORT_ACTION_CLICK)
        }
    }

    /**
     * 定位到卡片完成
     */
    fun cardHasAnchored(clazzNumber: String) {
        // Resetting both anchor indices to -1 keeps the list from scrolling to the same card
        // again.
        viewState.update { it.copy(moduleAnchorIndex = -1, moduleCardAnchorIndex = -1) }
        reportUserAction(USER_REPORT_SCENE_CLAZZ_CARD, clazzNumber, USER_REPORT_ACTION_ANCHOR)
    }

    /**
     * 展开或者折叠模块
     */
    fun expandOrFoldModule(moduleType: Int) {
        // Toggling a module changes which style 1 modules can page, so paging is recalculated.
        // Folding the module being paged moves load more to the next eligible module, or back to
        // page 1 if there is none.
        viewState.update {
            val moduleDataList = it.moduleDataList.map { module ->
                if (module.type == moduleType) {
                    return@map module.copy(isExpanded = !module.isExpanded)
                } else {
                    return@map module
                }
            }
            // 更新下一页请求参数
            updatePageParams(moduleDataList)
            it.copy(moduleDataList = moduleDataList)
        }
    }

    /**
     * 获取菜单配置
     */
    private suspend fun observeMenuConfig() {
        // Each emission replaces the whole menu entry list.
        getClazzListRepository().getMenuConfig().collect { data ->
            track("课程列表：菜单入口请求结束，${data.map { map -> map.title }}")
            menuConfig.update { data }
        }
    }

    fun filterBy(filterUiState: FilterUiState) {
        // Removes the first entry of the same type and appends the new state, so the chosen filter
        // moves to the end. For example, [A, B] with a new A becomes [B, A'].
        val searchTypeList = requestParams.searchTypeList.toMutableList().apply {
            run {
                for (searchType in this) {
                    if (searchType.type == filterUiState.type) {
                        remove(searchType)
                        break
                    }
                }
            }
            add(filterUiState)
        }
        // A filter change restarts from page 1 with no target module and no loading indicator.
        requestParams = requestParams.copy(
            moduleType = -1,
            requestType = RequestType.NORMAL,
            pageNum = 1,
            searchTypeList = searchTypeList.toList(),
            showLoading = false
        )
        loadClazzList(requestParams)
    }
}
