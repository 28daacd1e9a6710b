/*
 * Models the three shapes the today-recommend card can take: failure, a populated task list, and
 * empty. The populated and empty variants share the header, "more" link and hint fields. Only the
 * populated one holds task items and isFake, and only the empty one holds an empty message and
 * icon. hasHintShowed is a constructor var, so it can be set on a live instance and also counts in
 * equals and hashCode.
 */
package com.valdenix.study2.homepage.todayrecommend

import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendItem

sealed class TodayRecommendUiState(open val uiStatus: UiStatus) {
    data class FailedUiState(override val uiStatus: UiStatus) : TodayRecommendUiState(uiStatus)
    /**
     * Every field except uiStatus has a default, so fake() and mappers set only what they use; an
     * unset task list is empty.
     */
    data class HasDataUiState(
        override val uiStatus: UiStatus,
        val title: String = "",
        val allFinished: Boolean = false,
        val hasMore: Boolean = false,
        val hasMoreTitle: String = "",
        val todayRecommendsList: List<TodayRecommendItem> = emptyList(),
        val hasHint: Boolean = false,
        val hintTitle: String = "",
        val hintIcon: String = "",
        val isFake: Boolean = false, // 是否是假数据
        var hasHintShowed: Boolean = false // 是否已经展示过悬挂态提示
    ) : TodayRecommendUiState(uiStatus) {
        companion object {
            /**
             * The placeholder card shown under the today-recommend guide: two sample tasks and the
             * "more" button, marked fake so the view tracks nothing.
             */
            fun fake(): HasDataUiState = HasDataUiState(
                uiStatus = UiStatus.SUCCESS,
                title = "今日学习推荐",
                hasMore = true,
                hasMoreTitle = "更多推荐",
                todayRecommendsList = listOf(
                    TodayRecommendItem(tag = "财经", title = "第二章第3讲 · 增值税应纳税额的计算", subTitle = "2023年初级会计VIP畅学无忧班", buttonType = "LIVE", buttonDesc = "进入教室"),
                    TodayRecommendItem(tag = "财经", title = "第二章第3讲 · 增值税应纳税额的计算", subTitle = "2023年初级会计VIP畅学无忧班", buttonType = "PLAYBACK", buttonDesc = "看回放"),
                ),
                isFake = true,
            )
        }
    }

    /**
     * Unlike the populated variant, title defaults to a fixed heading, so empty states built
     * without a title still show one.
     */
    data class NoDataUiState(
        override val uiStatus: UiStatus,
        val title: String = "今日学习推荐",
        val allFinished: Boolean = false,
        val emptyTitle: String = "",
        val emptyIcon: String = "",
        val hasMore: Boolean = false,
        val hasHint: Boolean = false,
        val hintTitle: String = "",
        val hintIcon: String = "",
        val hasMoreTitle: String = "",
        var hasHintShowed: Boolean = false // 是否已经展示过悬挂态提示
    ) : TodayRecommendUiState(uiStatus)
}
