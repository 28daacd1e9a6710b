package com.valdenix.study2.homepage.todayrecommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.homepage.common.UiStatus
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Today's study recommendations of the my-courses page. The state starts as UNSIGNED (the
 * placeholder card) and is replaced by each fetch's result: SUCCESS with the data, or FAILED.
 */
class TodayRecommendViewModel : ViewModel() {

    private val repository by lazy { TodayRecommendRepository() }

    private val vmState = MutableStateFlow(TodayRecommendVMState())

    val uiState: StateFlow<TodayRecommendUiState> = vmState.map { it.toUiState() }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = vmState.value.toUiState(),
    )

    private var fetchJob: Job? = null

    /** A new fetch cancels the running one, so an older answer can't overwrite a newer one. */
    fun fetchTodayRecommend() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            repository.fetchTodayRecommend().collect { apiResult ->
                vmState.value = when (apiResult) {
                    is Success -> TodayRecommendVMState(UiStatus.SUCCESS, apiResult.data)
                    is Failure -> TodayRecommendVMState(UiStatus.FAILED)
                }
            }
        }
    }
}
