/*
 * Holds the today-recommend dialog's display data: load status, default title, recommendation
 * items, and empty-state and bottom texts.
 */
package com.valdenix.study2.homepage.todayrecommend.dialog

import com.valdenix.study2.homepage.common.UiStatus

data class TodayRecommendDialogUiState(
    val uiStatus: UiStatus,
    val title: String = "今日学习推荐",
    var todayRecommendUiList: List<TodayRecommendDialogItemUiState> = listOf(),
    val emptyTitle: String = "",
    val emptyIcon: String = "",
    val bottomTitle: String = ""
)
