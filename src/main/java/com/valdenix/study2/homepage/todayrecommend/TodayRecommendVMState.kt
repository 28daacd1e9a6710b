/*
 * Holds the view model's raw status plus the fetched recommendation data and turns them into a
 * TodayRecommendUiState. The default, UNSIGNED with no data, maps to the empty card with the
 * purchase prompt. Every state produced starts with hasHintShowed false.
 */
package com.valdenix.study2.homepage.todayrecommend

import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData

internal data class TodayRecommendVMState(
    val uiStatus: UiStatus = UiStatus.UNSIGNED,
    val todayRecommend: TodayRecommendData? = null
) {

    /**
     * Status decides first; only when the status is not FAILED, LOADING or UNSIGNED does the data
     * decide between populated and empty.
     */
    fun toUiState(): TodayRecommendUiState {
        return when (uiStatus) {
            UiStatus.FAILED -> {
                TodayRecommendUiState.FailedUiState(uiStatus)
            }

            // Loading and signed-out both show the same empty placeholder and ignore any
            // todayRecommend already held.
            UiStatus.LOADING, UiStatus.UNSIGNED -> {
                TodayRecommendUiState.NoDataUiState(
                    uiStatus = uiStatus,
                    allFinished = false,
                    emptyTitle = "当前暂无任务，快去购课获取推荐内容吧～",
                    hasMore = false,
                    hasHint = false,
                    hintTitle = "",
                    hasMoreTitle = "",
                    hasHintShowed = false
                )
            }

            else -> {
                // SUCCESS and any other status land here.
                if (todayRecommend != null) {
                    // The card counts as empty if the flag says there is no list or the list
                    // itself is empty. For example, hasTaskList true with zero tasks still yields
                    // NoDataUiState with the server's empty title and icon.
                    if (!todayRecommend.hasTaskList || todayRecommend.taskList.isEmpty()) {
                        TodayRecommendUiState.NoDataUiState(
                            uiStatus,
                            title = todayRecommend.title,
                            allFinished = todayRecommend.allFinished,
                            hasMore = todayRecommend.hasMore,
                            hasMoreTitle = todayRecommend.hasMoreTitle,
                            emptyTitle = todayRecommend.taskListEmptyTitle,
                            emptyIcon = todayRecommend.taskListEmptyIcon,
                            // 悬停态
                            hasHint = todayRecommend.hasTopTipsTitle,
                            hintTitle = todayRecommend.topTipsTitle,
                            hintIcon = todayRecommend.topTipsIcon,
                            hasHintShowed = false
                        )
                    } else {
                        // taskList is handed over as given, so the UI shows tasks in the data's
                        // order.
                        TodayRecommendUiState.HasDataUiState(
                            uiStatus,
                            title = todayRecommend.title,
                            allFinished = todayRecommend.allFinished,
                            hasMore = todayRecommend.hasMore,
                            hasMoreTitle = todayRecommend.hasMoreTitle,
                            todayRecommendsList = todayRecommend.taskList,
                            // 悬停态
                            hasHint = todayRecommend.hasTopTipsTitle,
                            hintTitle = todayRecommend.topTipsTitle,
                            hintIcon = todayRecommend.topTipsIcon,
                            hasHintShowed = false
                        )
                    }
                } else {
                    // No title is passed, so the empty variant's default heading shows, and the
                    // hint fields keep their off defaults.
                    TodayRecommendUiState.NoDataUiState(
                        uiStatus,
                        allFinished = false,
                        emptyTitle = "当前暂无任务，快去购课获取推荐内容吧～",
                        hasMore = false,
                        hasHint = false,
                    )
                }
            }
        }
    }

}
