/*
 * Holds a plan list of days that can be paged in both directions, plus a separate course book tip,
 * for a screen to observe. vmStateFlow is the one mutable state; uiState maps every change of it
 * into a StudyAllPlanUiState. fetchAllPlanData first sets a loading status, then cancels any
 * earlier request and builds parameters from the current list. It merges the repository result
 * into that list according to the FetchAllDataStatus mode. refreshPlanData clears the state before
 * a refresh, while tipDataFlow is filled on its own by fetchCourseBookTipData.
 */
package com.valdenix.study2.allplan.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.allplan.bean.CourseBookTipData
import com.valdenix.study2.allplan.bean.StudyAllPlanResData
import com.valdenix.study2.allplan.repository.StudyAllPlanRepository
import com.valdenix.study2.allplan.uistate.StudyAllPlanPageState
import com.valdenix.study2.allplan.uistate.StudyAllPlanUiState
import com.valdenix.study2.allplan.uistate.toUiState
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudyAllPlanViewModel : ViewModel() {

    /**
     * The repository is created on the first getRepository call, not when the ViewModel is built.
     */
    private val repositoryLazy = lazy { StudyAllPlanRepository() }

    /**
     * REFRESH replaces the whole list, LOAD_NEXT appends days after it and LOAD_PRE inserts days
     * before it.
     */
    enum class FetchAllDataStatus {
        REFRESH,
        LOAD_NEXT,
        LOAD_PRE
    }

    /**
     * Pairs the page status with the latest merged response, and toUiState turns both into what
     * the screen reads.
     */
    internal data class StudyAllPlanVMState(
        val uiStatus: StudyAllPlanPageState = StudyAllPlanPageState.Loading,
        var moduleData: StudyAllPlanResData = StudyAllPlanResData()
    ) {
        /**
         * Each day is converted with its own toUiState extension; taskProgress, pageInfo and ext
         * pass through unchanged.
         */
        fun toUiState(): StudyAllPlanUiState = StudyAllPlanUiState(
            uiStatus,
            moduleData.taskProgress,
            moduleData.pageInfo,
            moduleData.allDayList.map { it.toUiState() },
            moduleData.ext
        )
    }

    internal fun getRepository() = repositoryLazy.value

    // data related property, as the single source of truth
    internal val vmStateFlow = MutableStateFlow(StudyAllPlanVMState())

    /**
     * WhileSubscribed(3000L) keeps the mapping running for 3 seconds after the last collector
     * stops, so a short gap with no collector does not restart it; initialValue is mapped from the
     * current state so readers never see an unmapped value.
     */
    val uiState: StateFlow<StudyAllPlanUiState> = vmStateFlow.map { vmState ->
        vmState.toUiState()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(3000L),
        initialValue = vmStateFlow.value.toUiState()
    )

    // 课本信息 related property, as the single source of truth
    internal val tipDataFlow = MutableStateFlow(CourseBookTipData())
    val tipUiState: StateFlow<CourseBookTipData> = tipDataFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(3000L),
        initialValue = tipDataFlow.value
    )

    internal fun refreshPlanData(date: String, categoryId: Long) {
        // Resetting to a default state empties allDayList, so until the refresh returns any
        // Failure shows Offline rather than NoData.
        vmStateFlow.value = StudyAllPlanVMState()
        fetchAllPlanData(FetchAllDataStatus.REFRESH, date, categoryId)

    }

    // 请求今后任务（按计划）
    private var fetchJob: Job? = null

    var index = 0
    fun fetchAllPlanData(
        fetchAllDataStatus: FetchAllDataStatus,
        date: String = "",
        categoryId: Long = -1L
    ) {
        // The status changes at once, before the request starts, so the screen can show a spinner
        // or a load-more footer straight away.
        if (fetchAllDataStatus == FetchAllDataStatus.REFRESH) {
            vmStateFlow.update {
                it.copy(uiStatus = StudyAllPlanPageState.Loading)
            }
        } else {
            vmStateFlow.update {
                it.copy(uiStatus = StudyAllPlanPageState.LoadMore)
            }
        }

        // Only the newest request may write state; for example, starting a refresh drops a
        // LOAD_NEXT that is still running.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // categoryId is always sent, as "-1" when the caller leaves the default.
            val map = ArrayMap<String, String>()
            map["categoryId"] = categoryId.toString()

            when (fetchAllDataStatus) {
                FetchAllDataStatus.REFRESH -> {
                    map["targetDate"] = date
                }

                // The paging modes need a non-empty list, since first() and last() throw on an
                // empty one; the edge day's dateIdx tells the server where to continue.
                FetchAllDataStatus.LOAD_PRE -> {
                    map["lastDateIdxPre"] =
                        vmStateFlow.value.moduleData.allDayList.first().dateIdx.toString()
                }

                FetchAllDataStatus.LOAD_NEXT -> {
                    map["lastDateIdxBack"] =
                        vmStateFlow.value.moduleData.allDayList.last().dateIdx.toString()
                }
            }

            getRepository().fetchAllPlanData(map).collect { result ->
                when (result) {
                    is Success -> {
                        val data = result.data
                        MyLogger.d(
                            "GGGGGGG-G",
                            "fetchAllPlanData Success"
                        )

                        // These start from the current state, and the list is copied so the merge
                        // does not change the state that is already published.
                        var taskProgress =
                            vmStateFlow.value.moduleData.taskProgress
                        var pageInfo = vmStateFlow.value.moduleData.pageInfo
                        var allDayList =
                            vmStateFlow.value.moduleData.allDayList.toMutableList()
                        val ext = vmStateFlow.value.moduleData.ext
                        // The server toast is shown in every mode, even when the page is then
                        // discarded by refreshAll.
                        if (data.ext.extToast.isShow) {
                            ToastManager.getInstance().showToastCenter(
                                IAppContext.Companion.getApplication(),
                                data.ext.extToast.toast
                            )
                        }
                        when (fetchAllDataStatus) {
                            FetchAllDataStatus.REFRESH -> {
                                allDayList.clear()
                                allDayList.addAll(data.allDayList)
                                taskProgress = data.taskProgress
                                pageInfo = data.pageInfo
                                // The existing ext object is kept and only its adjustPlan is
                                // overwritten with the new value.
                                ext.adjustPlan = data.ext.adjustPlan
                            }

                            FetchAllDataStatus.LOAD_NEXT -> {
                                allDayList.addAll(data.allDayList)
                                // Only the end that was paged gets a new flag; after LOAD_NEXT,
                                // hasMorePre keeps its old value.
                                pageInfo = pageInfo.copy(hasMoreBack = data.pageInfo.hasMoreBack)
                                if (data.refreshAll) {
                                    // The refresh reuses this call's date and categoryId, which
                                    // are "" and -1 unless the caller passed them; the merged page
                                    // is never published.
                                    refreshPlanData(date, categoryId)
                                    return@collect
                                }
                            }

                            FetchAllDataStatus.LOAD_PRE -> {
                                allDayList.addAll(0, data.allDayList)
                                pageInfo = pageInfo.copy(hasMorePre = data.pageInfo.hasMorePre)
                                if (data.refreshAll) {
                                    refreshPlanData(date, categoryId)
                                    return@collect
                                }
                            }
                        }

                        // RefreshData marks a full replacement and HasData marks an added page, so
                        // the screen can handle the two cases differently.
                        val status = if (fetchAllDataStatus == FetchAllDataStatus.REFRESH)
                            StudyAllPlanPageState.RefreshData
                        else StudyAllPlanPageState.HasData
                        vmStateFlow.update {
                            // Fields other than the four merged ones come from the new response.
                            it.copy(
                                uiStatus = status,
                                moduleData = data.copy(
                                    taskProgress = taskProgress,
                                    pageInfo = pageInfo,
                                    allDayList = allDayList,
                                    ext = ext
                                )
                            )
                        }
                    }

                    is Failure -> {
                        MyLogger.d(
                            "GGGGGGG-G",
                            "fetchAllPlanData Failure, ${result.exception.message}"
                        )
                        // Offline is used only when nothing is loaded; otherwise NoData is set and
                        // the days already shown are kept.
                        if (vmStateFlow.value.moduleData.allDayList.isEmpty()) {
                            vmStateFlow.update {
                                it.copy(uiStatus = StudyAllPlanPageState.Offline)
                            }
                        } else {
                            vmStateFlow.update {
                                it.copy(uiStatus = StudyAllPlanPageState.NoData)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Earlier tip requests are not cancelled, so if several succeed, the last one to finish sets
     * the tip.
     */
    fun fetchCourseBookTipData() {
        viewModelScope.launch {
            getRepository().fetchCourseBookTip().collect { result ->
                when (result) {
                    is Success -> {
                        tipDataFlow.value = result.data
                    }

                    // a failed request keeps the current tip
                    is Failure -> {}
                }
            }
        }

    }
}
