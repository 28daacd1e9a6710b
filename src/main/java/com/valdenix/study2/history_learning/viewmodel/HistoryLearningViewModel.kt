/*
 * Loads the history-learning data for one category and exposes it to the UI as a StateFlow. All
 * state lives in one MutableStateFlow of VmState, and uiState is derived from it by mapping each
 * VmState to HistoryLearningUiState. Each fetch first sets the status to Loading, cancels the
 * previous load, then collects the repository flow and folds each result into the state.
 */
package com.valdenix.study2.history_learning.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.history_learning.bean.HistoryLearningData
import com.valdenix.study2.history_learning.repository.HistoryLearningRepository
import com.valdenix.study2.history_learning.uistate.HistoryLearningPageState
import com.valdenix.study2.history_learning.uistate.HistoryLearningUiState
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HistoryLearningViewModel : ViewModel() {

    /** 数据层，首次使用时创建。 */
    private val repositoryLazy = lazy { HistoryLearningRepository() }
    /**
     * The repository is created on first access through repositoryLazy and reused after that.
     */
    internal val repository: HistoryLearningRepository get() = repositoryLazy.value

    /**
     * VM 内部状态的唯一来源。
     *
     * 所有写入都通过 [MutableStateFlow.update] 原子完成。
     */
    internal val mutableState = MutableStateFlow(VmState())

    /** 当前的加载任务，重新拉取时会被取消。 */
    private var loadJob: Job? = null

    /**
     * The status and data always change together through copy() inside update. setModuleData
     * changes the instance in place, so uiState only shows that change after a later update
     * replaces the state.
     */
    internal data class VmState(
        private val uiStatus: HistoryLearningPageState = HistoryLearningPageState.NoData,
        private var moduleData: HistoryLearningData = HistoryLearningData()
    ) {
        fun getDataSnapshot(): HistoryLearningData = moduleData

        fun getStatus(): HistoryLearningPageState = uiStatus

        fun setModuleData(data: HistoryLearningData) {
            this.moduleData = data
        }

        fun toUiState(): HistoryLearningUiState =
            HistoryLearningUiState(uiStatus = uiStatus, historyLearningData = moduleData)
    }

    /** UI 层可见的 [HistoryLearningUiState]，由 [mutableState] 投影而来。 */
    val uiState: StateFlow<HistoryLearningUiState> = mutableState
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(3000),
            initialValue = mutableState.value.toUiState()
        )

    /**
     * 拉取全量历史学习数据。
     */
    fun fetchAllHistoryLearningData(categoryId: Long) {
        mutableState.update { it.copy(uiStatus = HistoryLearningPageState.Loading) }
        // Cancelling the older job keeps a slower, outdated response from overwriting the result
        // of the newer request.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val queryParams = ArrayMap<String, String>()
            // The Long id is sent as a string under the key "categoryId".
            queryParams["categoryId"] = categoryId.toString()
            repository.fetchAllHistoryLearningData(queryParams)
                .collect { result ->
                    when (result) {
                        is Success -> mutableState.update {
                            it.copy(
                                uiStatus = HistoryLearningPageState.HasData,
                                moduleData = result.data
                            )
                        }
                        is Failure -> mutableState.update {
                            // Only the status changes here, so data from an earlier success stays
                            // in the state.
                            it.copy(uiStatus = HistoryLearningPageState.Failure)
                        }
                    }
                }
        }
    }
}
