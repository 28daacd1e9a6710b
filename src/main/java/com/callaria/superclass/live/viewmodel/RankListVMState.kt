/*
 * Immutable rank list state: load status, starting as UN_INIT, and data, starting as a default
 * RankListData.
 */
package com.callaria.superclass.live.viewmodel

import com.valdenix.ui.data.UiStatusLiteMost
import com.callaria.superclass.live.api.bean.RankListData

data class RankListVMState(
    val uiStatus: UiStatusLiteMost = UiStatusLiteMost.UN_INIT,
    val data: RankListData = RankListData()
)
