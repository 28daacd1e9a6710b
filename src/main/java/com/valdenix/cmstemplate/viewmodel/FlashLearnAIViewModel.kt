/*
 * Loads a CMS page's backend data and then pages through its recommended courses, exposing the
 * result as one observable UI state. fetchBffData asks FlashLearnAIRepo for the page and keeps the
 * pager from the recommended-courses template. recommendCoursesLoadMore passes that pager to
 * FlashRecoCoursesRepo and stores the next one it returns. Both calls record their progress in
 * pageStatus. cmsUiState combines the use case's list with pageStatus and the selected tab.
 * Load-more fails until a page fetch has set the pager.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.cmstemplate.api.model.FlashLearnRecoCoursesTemplateData
import com.valdenix.cmstemplate.api.model.FlashPager
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.cmstemplate.data.flash.FlashLearnHomePageFooterUIState
import com.valdenix.cmstemplate.domain.CombineFlashRecoCoursesUseCase
import com.valdenix.cmstemplate.repo.FlashLearnAIRepo
import com.valdenix.cmstemplate.repo.FlashLessonDetailDataSource
import com.valdenix.cmstemplate.repo.FlashRecoCoursesRepo
import com.valdenix.ui.data.StringUiState
import com.valdenix.ui.data.UiStatus
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class FlashLearnAIViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val flashLearnAIRepo = FlashLearnAIRepo()
    private val flashRecoCoursesRepo = FlashRecoCoursesRepo()

    /**
     * The use case gets the same repo instances this view model fetches into.
     */
    private val combineFlashRecoCoursesUseCase = CombineFlashRecoCoursesUseCase(
        flashLearnAIRepo,
        flashRecoCoursesRepo,
    )

    private val toastChannel: Channel<StringUiState> = Channel()
    val toastEvent: Flow<StringUiState> = toastChannel.receiveAsFlow()

    private val pageStatus = MutableStateFlow<UiStatus>(UiStatus.FirstLoading)

    private val primarySectionTabIndex = MutableStateFlow(0)

    /**
     * Stays null until the first successful page fetch, so load-more needs that fetch to finish
     * first.
     */
    private var pager: FlashPager? = null

    private var bffJob: Job? = null
    private var loadMoreJob: Job? = null

    /**
     * Any tab other than 0 trims the shown list to its first item in cmsUiState.
     */
    private val homePagePrimarySectionTabChangeCallback = {position: Int ->
        primarySectionTabIndex.value = position
    }

    /**
     * The preload runs in viewModelScope, so clearing the view model cancels it.
     */
    private val homePagePreloadCallback: (String) -> Unit = {clazzNumber: String ->
        viewModelScope.launch {
            FlashLessonDetailDataSource.preLoadClazz(clazzNumber)
        }
    }

    val cmsUiState: StateFlow<FlashUiState> =
        combine(
            combine(combineFlashRecoCoursesUseCase(), pageStatus) { cmsUIStateList, pageStatus ->
                FlashUiState(
                    pageStatus = pageStatus,
                    uiStateList = cmsUIStateList.map {
                        // The footer shows failure only while the status equals LoadMoreFailed.
                        // Every other status, including loading ones, marks it successful.
                        if (it is FlashLearnHomePageFooterUIState) {
                            it.copy(
                                isSuccess = pageStatus != UiStatus.LoadMoreFailed
                            )
                        } else {
                            it
                        }
                    }
                )
            },
            primarySectionTabIndex
        ) { uiState, tabIndex ->
            uiState.copy(
                uiStateList =
                if (tabIndex == 0) {
                    uiState.uiStateList
                } else {
                    // For example, five items with tab 2 selected give one item. An empty list
                    // stays empty.
                    if (uiState.uiStateList.isNotEmpty()) {
                        uiState.uiStateList.take(1)
                    } else {
                        uiState.uiStateList
                    }
                }
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(3000),
            initialValue = FlashUiState(
                pageStatus = UiStatus.FirstLoading,
            )
        )

    fun fetchBffData(pageStatus: UiStatus = UiStatus.FirstLoading) {
        // The loading state is published before the request starts so the UI updates at once.
        this.pageStatus.value = pageStatus.loading

        bffJob?.cancel()
        // Cancels any load-more still in flight so it cannot overwrite the pager after this
        // refresh.
        loadMoreJob?.cancel()
        bffJob = viewModelScope.launch {
            this@FlashLearnAIViewModel.pageStatus.value = run {
                // The when expression yields the final status, which is written back to
                // pageStatus.
                when (val result = flashLearnAIRepo.fetchBffData(resolveCmsPageInfo())) {
                    is Failure -> {
                        pageStatus.failed
                    }

                    is Success -> {
                        // Picks the first template with either module code. The cast gives null if
                        // that template is some other type.
                        val recoCoursesData = result.data.templates.firstOrNull {
                            listOf(
                                "flash_learn_recommend_courses",
                                "flash_learn_recommend_outline_courses",
                            ).contains(it.moduleCode)
                        } as? FlashLearnRecoCoursesTemplateData

                        // A silent refresh keeps the pager it already has, so paging continues
                        // from where it was. Other fetches reset it, using a default FlashPager
                        // when no template matches.
                        if (pageStatus != UiStatus.SilenceRefresh || this@FlashLearnAIViewModel.pager == null) {
                            this@FlashLearnAIViewModel.pager =
                                recoCoursesData?.moduleData?.coursesData?.pager ?: FlashPager()
                        }

                        // Cached courses are cleared only after a successful pull-to-refresh, so a
                        // failed refresh leaves the current list shown.
                        if (pageStatus == UiStatus.PullToRefresh) {
                            flashRecoCoursesRepo.clearCourse()
                        }

                        pageStatus.success
                    }
                }
            }
        }
    }

    internal fun pullToRefreshPage() {
        fetchBffData(UiStatus.PullToRefresh)
    }

    fun recommendCoursesLoadMore() {
        val pager = this.pager

        if (pager == null) {
            this.pageStatus.value = UiStatus.LoadMore.failed
            return
        }

        // Repeated calls do nothing while a load is running. When hasMore is false, the status is
        // left unchanged.
        if (loadMoreJob?.isActive != true) {
            if (pager.hasMore) {
                this.pageStatus.value = UiStatus.LoadMore.loading

                loadMoreJob = viewModelScope.launch {
                    this@FlashLearnAIViewModel.pageStatus.value = run {
                        when (val result = flashRecoCoursesRepo.fetchMoreRecoCourses(pager)) {
                            is Failure -> UiStatus.LoadMore.failed
                            is Success -> {
                                // The pager is moved forward only on success, so a failed load can
                                // be retried with the same pager.
                                this@FlashLearnAIViewModel.pager = result.data.pager

                                UiStatus.LoadMore.success
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun silenceRefreshAll() {
        fetchBffData(UiStatus.SilenceRefresh)
    }


    private fun resolveCmsPageInfo(): CMSPageInfo {
        // With no saved page info, this falls back to an UNKNOWN page type with no subjects.
        return savedStateHandle.get<CMSPageInfo>(BUNDLE_KEY_CMS_PAGE_INFO)
            ?: CMSPageInfo(pageType = CMSPageType.UNKNOWN.type, subjects = emptyList())
    }

    companion object {
        const val BUNDLE_KEY_CMS_PAGE_INFO = "CMSPageInfo"
    }

}
