/*
 * Backs a screen that shows one class's lessons. It reads the class and lesson numbers from saved
 * state and builds a repository for that class. The repository's widget flow and a lesson-click
 * flow are combined into one screen state, and the current loading status is overlaid on it.
 * loadData moves that status through loading, then success or failure, and emits a redirect event
 * for API error code 6. preloadData requests media-list data, which callers observe through
 * flashRepoPreloadMediaState.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonTemplateData
import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonListTemplateData
import com.valdenix.cmstemplate.api.model.FlashLessonListPreloadMediaListData
import com.valdenix.cmstemplate.api.model.RecommendClazz
import com.valdenix.cmstemplate.repo.FlashLessonDetailDataSource
import com.valdenix.study2.data.FlashCourseIntroductionUIState
import com.valdenix.study2.data.FlashLessonBaseUIState
import com.valdenix.study2.data.FlashLessonBottomSpacerUIState
import com.valdenix.study2.data.toUIState
import com.valdenix.study2.repository.FlashLessonListRepo
import com.valdenix.ui.data.StringUiState
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FlashLessonViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The lazy delegate defers building the repository until repo is first read, which happens
     * during construction at combinedState. clazzNumber is a getter, so it already reads saved
     * state at that point.
     */
    private val repoLazy = lazy { FlashLessonListRepo(clazzNumber) }

    private val clazzNumber: String get() = savedStateHandle["clazzNumber"] ?: ""

    private val repo get() = repoLazy.value

    private val clazzLessonNumber: String get() = savedStateHandle["clazzLessonNumber"] ?: ""

    /**
     * Evaluated once at construction and never refreshed. When preloaded data exists for this
     * class, the first status is SilenceRefresh instead of FirstLoading.
     */
    val hasPreloadData = FlashLessonDetailDataSource.getPreLoadClazzFlow().value.containsKey(clazzNumber)

    private val uiStateFlow = MutableStateFlow(
        FlashLessonDetailUIState(
            uiState = if (hasPreloadData) UiStatusLite.SilenceRefresh else UiStatusLite.FirstLoading,
        )
    )

    /**
     * Holds a lesson index and a clickable flag. It is -1 and false until a lesson UI state
     * invokes the callback below.
     */
    private val lessonClickState = MutableStateFlow(-1 to false)

    /**
     * Handed to each lesson UI state. The trailing Unit makes the lambda's type (Int, Boolean) ->
     * Unit rather than the result of update.
     */
    private val lessonClickChangeCallback = {index: Int, isClickable: Boolean ->
        lessonClickState.update { state -> state.copy(first = index, second = isClickable) }
        Unit
    }

    private val redirectChannel = Channel<StringUiState>(Channel.BUFFERED)
    val redirectEvent: Flow<StringUiState> = redirectChannel.receiveAsFlow()

    /**
     * Re-emits whenever either the widget list or the click state changes. A missing module or a
     * failed cast leaves base or lesson null, and the defaults below apply.
     */
    private val combinedState = repo.flashBffFlow.combine(lessonClickState) { cmsWidgets, clickStateData ->
        val base = (cmsWidgets.firstOrNull { it.moduleCode == CMSTemplateCode.FLASH_LEARN_CLAZZ_BASE.code } as? FlashLearnClazzLessonTemplateData)?.moduleData

        val lesson = (cmsWidgets.firstOrNull { it.moduleCode == CMSTemplateCode.FLASH_LEARN_CLAZZ_LIST.code } as? FlashLearnClazzLessonListTemplateData)?.moduleData

        // 当前定位课次，缺省为 -1
        val currentLessonIndex = lesson?.locationIdx ?: -1

        val courseIntroductionUIState = base?.toUIState() ?: FlashCourseIntroductionUIState()

        // Without lesson data the list starts empty, so after the spacer is added it holds one
        // item.
        val flashList: MutableList<FlashLessonBaseUIState> = lesson?.toUIState(
                courseId = courseIntroductionUIState.courseId,
                clazzNumber = clazzNumber,
                defaultLocatePosition = currentLessonIndex,
                clickChangeCB = lessonClickChangeCallback,
                lessonClickState = clickStateData
            ) ?: mutableListOf()

        // The spacer is appended on every emission, so it is always the last item.
        flashList.add(FlashLessonBottomSpacerUIState())

        FlashLessonDetailUIState(
            scrollPosition = currentLessonIndex,
            clazzNumber = clazzNumber,
            courseId = base?.courseNumber.orEmpty(),
            courseIntroductionUiState = courseIntroductionUIState,
            lessonUIStateList = flashList,
            recommendClazzUiState = base?.recommendClazz ?: RecommendClazz(),
        )
    }

    /**
     * The uiState left at its default by combinedState is replaced with the status from
     * uiStateFlow. Upstream collection stays active for 3000 ms after the last subscriber leaves.
     * Until combinedState first emits, readers see the construction-time value, which has no
     * lesson content.
     */
    val lessonState: StateFlow<FlashLessonDetailUIState> = combine(combinedState, uiStateFlow) { combined, uiState ->
        combined.copy(uiState = uiState.uiState)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(3000), uiStateFlow.value)

    val flashRepoPreloadMediaState: StateFlow<FlashLessonListPreloadMediaListData> = repo.flashLessonPreloadMediaFlow

    private var loadJob: Job? = null

    /**
     * 加载
     */
    fun loadData(loadingStatus: UiStatusLite = UiStatusLite.FirstLoading) {
        // Cancelling the earlier request stops its late result from overwriting the status set
        // here.
        loadJob?.cancel()
        uiStateFlow.update { it.copy(uiState = loadingStatus.loading) }
        loadJob = viewModelScope.launch {
            when (val result = repo.fetchLesson(clazzNumber, clazzLessonNumber)) {
                is Success -> {
                    // success and failed are derived from the status currently stored, so they
                    // follow the loading kind that was passed in.
                    uiStateFlow.update { state -> state.copy(uiState = state.uiState.success) }
                }

                is Failure -> {
                    uiStateFlow.update { state -> state.copy(uiState = state.uiState.failed) }
                    val error = result.exception
                    if (error is ApiException && error.code == 6) {
                        // 错误码为 6 时跳转到返回的地址
                        val jumpUrl = (error.data as? CMSPageData)?.jumpUrl.orEmpty()
                        // The channel is buffered, so the event is kept until a collector
                        // receives it. jumpUrl is empty when the error data is
                        // not a CMSPageData.
                        redirectChannel.trySend(StringUiState.DynamicString(jumpUrl))
                    }
                }
            }
        }
    }

    private var preloadJob: Job? = null

    fun preloadData() {
        // A repeated call cancels the pending fetch. A failure is only logged, and no status flow
        // is changed.
        preloadJob?.cancel()
        preloadJob = viewModelScope.launch {
            val result = repo.fetchPreloadMediaListData(clazzNumber)
            when (result) {
                is Success -> {
                    // do nothing
                }

                is Failure -> {
                    Tracker.w("FlashLessonViewModel.preloadData() failed: ${result.exception.message}")
                }
            }
        }
    }

    var hasScrollPosition = false
}
