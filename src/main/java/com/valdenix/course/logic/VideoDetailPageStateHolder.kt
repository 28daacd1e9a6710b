/*
 * Loads a video course detail page and exposes it as three UI state flows: the main template list,
 * the bottom bar and the top bar. loadPage cancels any earlier request, marks the main state as
 * loading, fetches on the IO dispatcher, caches a successful result by clazzId and hands it to
 * updateByDataSuccess. That method adds a footer if needed, reads relevance info, and merges the
 * top bar ext module before pushing bottom and top bar modules into their own flows. Two public
 * flags, notifyDetailApiAndEnroll and notifyDetailApiFromRelevance, request a one-time enroll
 * click or relevance dialog from the next successful load.
 */
package com.valdenix.course.logic

import android.content.Context
import com.valdenix.course.data.PageVideoFooterTemplateData
import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.TopBarModuleConfig
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoDetailBottomBarData
import com.valdenix.course.data.VideoDetailExtBottom
import com.valdenix.course.data.VideoDetailPageData
import com.valdenix.course.data.VideoDetailTopBarData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.util.VideoCoursePageCacheManager
import com.valdenix.course.util.enroll.EnrollManager
import com.valdenix.ui.data.UiStatus
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.statistic.requestEndByVideoDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoDetailPageStateHolder(
    private val scope: CoroutineScope,
    private val pageInfo: VideoPageInfo,
    private val context: Context
) {
    /**
     * Created on first use, so the repository is built only when a load actually runs.
     */
    private val pageRepo by lazy {
        VideoDetailPageRepository()
    }

    //主数据源
    private val pageUiStateFlow = MutableStateFlow(VideoPageState(UiStatus.Unsigned))

    /**
     * Hides each template whose showDataFilterSupport is true and whose predicate returns true,
     * then maps to the page UI state. WhileSubscribed(3000L) keeps the upstream running for three
     * seconds after the last collector leaves.
     */
    private val cmsPageUiStateFlow = pageUiStateFlow.map {
        it.copy(templates = it.templates.filterNot { data ->
            data.showDataFilterSupport && data.showDataFilterPredicate()
        })
    }.map { it.toPageUiState() }.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(3000L),
        initialValue = pageUiStateFlow.value.toPageUiState()
    )

    //bottom
    private val bottomBarStateFlow = MutableStateFlow(VideoDetailExtBottom())

    /**
     * Republishes the mutable bottom bar state with the same three-second sharing window.
     */
    private val bottomBarUiStateFlow =
        bottomBarStateFlow.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(3000L),
            initialValue = bottomBarStateFlow.value.copy()
        )

    //topBar
    private val topBarStateFlow = MutableStateFlow(TopBarModuleConfig())

    private val topBarUiStateFlow =
        topBarStateFlow.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(3000L),
            initialValue = topBarStateFlow.value.copy()
        )


    // ext_info中的数据合并到templates需要处理的显示逻辑
    private fun mergeTopBarTemplates(
        extList: List<VideoDetailBaseTemplateData>,
        templates: List<VideoDetailBaseTemplateData>,
    ): List<VideoDetailBaseTemplateData> {
        // Maps each top bar item's index to the index of the first template with the same module
        // code, or -1 if none matches. For example, bar codes [A, B] and template codes [X, A]
        // give {0: 1, 1: -1}.
        val posMap = mutableMapOf<Int, Int>()
        val processedTopBarData =
            extList.firstOrNull { it.moduleCode == VideoDetailExtTemplateCode.TOP_BAR.code } as? VideoDetailTopBarData

        //处理标题位置和菜单位置的关系
        processedTopBarData?.topBarModuleConfig?.barList?.forEachIndexed { index, barItemData ->
            posMap[index] = templates.indexOfFirst { it.moduleCode == barItemData.code }
        }

        // Writes the map into the config object itself, so the same config published later by
        // applyModuleStates carries it.
        processedTopBarData?.topBarModuleConfig?.posMap = posMap

        // Every TOP_BAR entry in the result becomes the first one found, the one holding posMap;
        // other modules pass through unchanged.
        return extList.map {
            if (it.moduleCode == VideoDetailExtTemplateCode.TOP_BAR.code && processedTopBarData != null) {
                processedTopBarData
            } else {
                it
            }
        }
    }


    internal val topBarUiState = topBarUiStateFlow

    internal val bottomUiState = bottomBarUiStateFlow

    internal val cmsPageUiState = cmsPageUiStateFlow

    /**
     * Holds the latest fetch, so a new load can cancel it and older results never overwrite newer
     * state.
     */
    private var loadJob: Job? = null

    var notifyDetailApiAndEnroll = false

    var notifyDetailApiFromRelevance = false//是否回调详情接口进行展示找相关列表弹框

    /**
     * 应用扩展模块状态，更新底栏和顶栏
     */
    private fun applyModuleStates(extList: List<VideoDetailBaseTemplateData>) {
        // Only BOTTOM_BAR and TOP_BAR codes are acted on; any other ext module is ignored.
        extList.forEach { moduleData ->
            when (moduleData.moduleCode) {
                VideoDetailExtTemplateCode.BOTTOM_BAR.code -> {
                    if (moduleData is VideoDetailBottomBarData) {
                        moduleData.apply {
                            MyLogger.d("video_pageInfo", "id = ${extBottomData.bottomInfo.coreButton.productNumber}")
                            // The flag is cleared before enrollBtnClick runs, so the click fires
                            // once per request even if more bottom bar modules or loads follow.
                            if (notifyDetailApiAndEnroll) {
                                notifyDetailApiAndEnroll = false
                                EnrollManager.enrollBtnClick(
                                    context,
                                    pageInfo,
                                    extBottomData,
                                    cancelRelevanceDialog = true
                                )
                            }
                            // Stores the core button status on the shared pageInfo before the
                            // bottom bar is published.
                            pageInfo.buttonStatus = extBottomData.bottomInfo.coreButton.status
                            bottomBarStateFlow.value = extBottomData
                        }
                    }
                }

                // Top_bar
                VideoDetailExtTemplateCode.TOP_BAR.code -> {
                    if (moduleData is VideoDetailTopBarData) {
                        topBarStateFlow.value = moduleData.topBarModuleConfig
                    }
                }
            }
        }
    }


    internal fun firstRefresh() {
        loadPage(UiStatus.FirstLoading)
    }

    internal fun pullToRefreshPage() {
        loadPage(UiStatus.PullToRefresh)
    }

    internal fun silenceRefresh() {
        loadPage(UiStatus.SilenceRefresh)
    }

    internal fun loadPage(uiStatus: UiStatus = UiStatus.FirstLoading) {
        // A new call replaces any request still running.
        loadJob?.cancel()
        MyLogger.d("video_pageInfo", "loadPage: ${pageInfo.clazzId} uiStatus = ${uiStatus.name}")
        // Only the status changes here; the previous templates stay visible while loading.
        pageUiStateFlow.update { it.copy(uiStatus = uiStatus.loading) }
        loadJob = scope.launch(Dispatchers.IO) {
            when (val result = pageRepo.fetchVideoPage(pageInfo)) {
                is Success -> {
                    // Caches the fresh result under clazzId and marks pageInfo as not coming from
                    // cache.
                    VideoCoursePageCacheManager.put(pageInfo.clazzId, result.data)
                    pageInfo.isFromCache = false
                    updateByDataSuccess(result.data, uiStatus)
                }

                is Failure -> {
                    pageInfo.isFromCache = false
                    MyLogger.d("video_pageInfo", "loadPage: fail")
                    requestEndByVideoDetail("fail")
                    // Both pending requests are dropped on failure, so a later success does not
                    // act on them.
                    notifyDetailApiAndEnroll = false
                    notifyDetailApiFromRelevance = false
                    // The failed status is derived from the current loading status set above, not
                    // from the uiStatus argument, and the template list is emptied.
                    pageUiStateFlow.update {
                        it.copy(
                            uiStatus = it.uiStatus.failed,
                            templates = emptyList()
                        )
                    }
                }
            }
        }
    }

    fun updateByDataSuccess(
        data: VideoDetailPageData,
        uiStatus: UiStatus = UiStatus.FirstLoading
    ) {
        // Records "list_empty" or "success" for statistics before any templates are added.
        requestEndByVideoDetail(if (data.templates.isEmpty()) "list_empty" else "success")
        // 如果返回数据中没有footer数据，则添加footer数据
        if (data.templates.isNotEmpty()) {
            // A footer is appended only when the list is non-empty and none has the FOOTER code.
            if (data.templates.none { it.moduleCode == VideoDetailTemplateCode.FOOTER.code }) {
                data.templates = data.templates + PageVideoFooterTemplateData()
            }
            data.templates.forEach {
                if (it.moduleCode == VideoDetailTemplateCode.SERVICE.code && it is ServiceCardTemplateData) {
                    // Relevance info is taken only from service cards with at least one norm SKU;
                    // the dialog opens only if a relevance request is pending.
                    if (it.moduleData.relevanceInfo.normSkus.isNotEmpty()) {
                        pageInfo.relevanceInfo = it.moduleData.relevanceInfo
                        if (notifyDetailApiFromRelevance) {
                            EnrollManager.openRelevanceDialog(context, pageInfo)
                        }
                    }
                }
            }
        } else {
            // An empty page opens the default H5 page, but module states and a success status with
            // an empty list are still published below.
            EnrollManager.navigateDefaultH5(context, pageInfo, 0)
        }

        // The merge must run first so the top bar config already holds posMap when it is
        // published.
        applyModuleStates(mergeTopBarTemplates(data.extList, data.templates))
        pageUiStateFlow.update {
            it.copy(
                uiStatus = uiStatus.success,
                templates = data.templates
            )
        }
        // Reset after every successful update, so a relevance request applies only to the next
        // result.
        notifyDetailApiFromRelevance = false
    }

}
