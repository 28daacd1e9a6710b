/*
 * Loads a rank list through the repository and publishes the load status and result to the UI as
 * one state stream. fetchRankList moves the state to LOADING, then to SUCCESS with data or to
 * FAILED, and observers read vmState.
 */
package com.callaria.superclass.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.baijiahulian.live.ui.logic.model.RankModel
import com.valdenix.ui.data.UiStatusLiteMost
import com.callaria.superclass.live.api.bean.RankListData
import com.callaria.superclass.live.api.repository.RankListRepository
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RankListViewModel : ViewModel() {

    private val rankListRepository: RankListRepository by lazy { RankListRepository() }

    private val _vmState = MutableStateFlow(RankListVMState())
    /**
     * Sharing stays active for 3 seconds after the last collector leaves, so brief gaps such as
     * configuration changes keep the upstream running.
     */
    val vmState: StateFlow<RankListVMState> =
        _vmState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(3000), RankListVMState())

    fun fetchRankList(rankModel: RankModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call sets LOADING first. Overlapping calls each run, and whichever finishes
            // last decides the final state.
            _vmState.update { it.copy(uiStatus = UiStatusLiteMost.LOADING) }
            val result = rankListRepository.fetchRankList(rankModel)
            if (result is Success) {
                _vmState.update {
                    it.copy(
                        uiStatus = UiStatusLiteMost.SUCCESS,
                        data = result.data ?: RankListData()
                    )
                }
            } else if (result is Failure) {
                // Only the status changes here, so the previously loaded data stays in the state.
                _vmState.update { it.copy(uiStatus = UiStatusLiteMost.FAILED) }
            }
        }
    }

}
