/*
 * Holds the state of the "my courses" list and the menu entrances, driven by the signed-in state.
 * Signing in resets everything, loads page one and starts collecting menu config. Signing out
 * cancels loading and shows the unsigned state. Every filter, sort, refresh or load-more call
 * copies the shared courseParam and passes it to loadCourses. That method cancels the previous
 * request and hands results to CoursesResultCollector, which writes courseState. The UI observes
 * courseUiState, which is derived from courseState.
 */
package com.valdenix.study2.homepage.courselist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.filter.model.DEFAULT_FILTER_ITEM
import com.valdenix.study2.homepage.courselist.filter.model.ICourseFilterItem
import com.valdenix.study2.homepage.courselist.model.RefreshCourseCardParam
import com.valdenix.study2.homepage.statistic.track
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.banner.utils.getPosition
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.homepage.bean.ConfigData
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyCoursesViewModel : ViewModel() {

    private val courseRepository: MyCourseRepository by lazy { MyCourseRepository() }

    /**
     * Internal and mutable so CoursesResultCollector can write it.
     */
    internal val courseState: MutableStateFlow<CoursesViewModelState> =
        MutableStateFlow(CoursesViewModelState(uiStatus = UiStatus.LOADING))

    /**
     * Set by courseClicked and consumed and cleared by refreshCourseCard.
     */
    private var selectedClazzNumber: String? = null
    /**
     * The current request parameters; each action copies it, so filters and sort carry over
     * between requests.
     */
    private var courseParam = CourseParam()
    /**
     * Only the latest course request is kept, so a slower older response cannot overwrite a newer
     * one.
     */
    private var courseJob: Job? = null

    private val signedInState: StateFlow<Boolean> = SignInUser.getInstance().signedInState
    private val menuConfig = MutableStateFlow<List<ConfigData.UserMoreEntrance>>(emptyList())
    val menuConfigState: StateFlow<List<ConfigData.UserMoreEntrance>>
        get() = menuConfig
    /**
     * Keeps mapping for 3 seconds after the last subscriber leaves, so a brief stop and restart
     * such as a configuration change does not restart the upstream.
     */
    val courseUiState: StateFlow<CoursesUiState> =
        courseState.map { it.toUiState() }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(3_000),
            initialValue = courseState.value.toUiState(),
        )

    init {
        viewModelScope.launch {
            observeSignedInState()
        }
    }

    /**
     * Publishes the request flags to the state before the request starts, so the UI can tell a
     * refresh, load-more or filtered load apart while it is loading.
     */
    private fun loadCourses(courseParam: CourseParam) {
        courseState.update {
            it.copy(
                uiStatus = UiStatus.LOADING,
                requestType = courseParam.requestType,
                showLoading = courseParam.showLoading,
                sortType = courseParam.sortType,
                isFiltered = courseParam.isFiltered,
            )
        }
        courseJob?.cancel()
        courseJob = viewModelScope.launch {
            courseRepository.getMyCourses(
                param = courseParam.toRequestParam()
            ).collect(CoursesResultCollector(
                    courseParam = courseParam,
                    viewModel = this@MyCoursesViewModel,
                )
            )
        }
    }

    private suspend fun collectMenuConfig() {
        courseRepository.getMenuConfig().collect { list ->
            track("我的课程：菜单入口请求结束，${list.map { it.title }}")
            menuConfig.value = list
        }
    }

    /**
     * collectLatest cancels the previous block when the sign-in state changes, which also stops
     * the menu-config collection started below.
     */
    private suspend fun observeSignedInState() = signedInState.collectLatest { isSignedIn ->
        track("登录状态改变，isSignedIn: $isSignedIn")
        if (isSignedIn) {
            // Full reset, so a different user never sees the previous user's list, filters or
            // sort.
            courseState.value = CoursesViewModelState(uiStatus = UiStatus.LOADING)
            courseParam = CourseParam(showLoading = true)
            loadCourses(courseParam)
            // Suspends here while the config flow keeps emitting, so it must come after
            // loadCourses, which launches its own job.
            collectMenuConfig()
        } else {
            courseJob?.cancel()
            courseState.update {
                CoursesViewModelState(uiStatus = UiStatus.UNSIGNED)
            }
        }
    }

    fun courseClicked(clazzNumber: String) {
        selectedClazzNumber = clazzNumber
    }

    fun filterBy(
        type: ICourseFilterItem,
        status: ICourseFilterItem,
        subject: ICourseFilterItem
    ) {

        // True if any of the three selections differs from the default item.
        val isFiltered = !(type.iDisplayId == DEFAULT_FILTER_ITEM.id &&
                status.iDisplayId == DEFAULT_FILTER_ITEM.id &&
                subject.iDisplayId == DEFAULT_FILTER_ITEM.id)

        courseParam = courseParam.copy(
            type = type,
            status = status,
            subject = subject,
            isFiltered = isFiltered,
            pageNum = 1,
            requestType = RequestType.NORMAL,
        )
        loadCourses(courseParam)
    }

    /**
     * Runs outside courseJob, so a later loadCourses does not cancel it.
     */
    fun getCourseAd() {
        viewModelScope.launch {
            val apiResult = courseRepository.getCourseListForBanner(
                param = CourseRequestParam(
                    type = RequestCourseType.STUDY_PAGE_FREE_COURSE.value,
                    subjectIds = if (IAppContext.get().isK12HomePage()) {
                        SubjectInterestedManager.k12UserSubjects
                    } else {
                        SubjectInterestedManager.userSubjects
                    },
                    adsenseId = "STUDY_CENTER_HOME_PAGE".getPosition(),
                )
            )
            // Either way the list ends up in SUCCESS with no courses, and a failure simply shows
            // no ad.
            when (apiResult) {
                is Success -> {
                    val data = apiResult.data
                    courseState.update {
                        it.copy(uiStatus = UiStatus.SUCCESS, courses = emptyList(), courseAd = data)
                    }
                }
                is Failure -> {
                    courseState.update { it.copy(uiStatus = UiStatus.SUCCESS, courses = emptyList(), courseAd = null) }
                }
            }

        }
    }

    fun getSelectedStatus(): ICourseFilterItem {
        return courseParam.status
    }

    fun getSelectedSubject(): ICourseFilterItem {
        return courseParam.subject
    }

    fun getSortType(): CourseSortType {
        return courseParam.sortType
    }

    /**
     * pager.pageNum already holds the next page, as stored by the collector; showLoading is false
     * so no full-screen loader appears.
     */
    fun loadMoreData() {
        courseParam = courseParam.copy(
            pageNum = courseState.value.pager.pageNum,
            requestType = RequestType.LOAD_MORE,
            showLoading = false,
        )
        loadCourses(courseParam)
    }

    fun refreshCourseCard() {
        viewModelScope.launch {
            // Nothing to refresh unless a course was clicked first.
            val clazzNumber = selectedClazzNumber ?: return@launch
            when (val apiResult = courseRepository.refreshCourseCard(
                    RefreshCourseCardParam(clazzNumber)
                )
            ) {
                is Success -> {
                    val itemData = apiResult.data.courseItem
                    // A null item leaves the list unchanged but is still tracked as a success.
                    itemData?.let {
                        courseState.update { viewModelState ->
                            viewModelState.copy(
                                courses = viewModelState.courses.map { viewModel ->
                                    if (viewModel.clazzInfo.clazzNumber == clazzNumber) {
                                        itemData
                                    } else {
                                        viewModel
                                    }
                                }
                            )
                        }
                    }
                    track("刷新课程卡片成功：$itemData")
                }
                is Failure -> {
                    track("刷新课程卡片失败：${apiResult.exception}")
                }
            }
            // Cleared after success or failure, so the next refresh needs a new click.
            selectedClazzNumber = null
        }
    }

    /**
     * Keeps filters and sort, and restarts from page 1.
     */
    fun refreshData(showLoading: Boolean) {
        courseParam = courseParam.copy(
            pageNum = 1,
            requestType = RequestType.REFRESH,
            showLoading = showLoading,
        )
        loadCourses(courseParam)
    }

    fun sortBy(sortType: CourseSortType) {
        // Filters and the previous showLoading flag carry over, and paging restarts at 1.
        courseParam = courseParam.copy(sortType = sortType, pageNum = 1, requestType = RequestType.NORMAL)
        loadCourses(courseParam)
    }
}
