package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.statistic.VideoTracker

/**
 * 页面显示隐藏
 */
internal class PageVisibilityTracker(private val holder: ShortVideoViewHolder) : suspend (Boolean) -> Unit {
    /**
     * Pause tracking fires only when the page is hidden and this holder is at the current page
     * position.
     */
    override suspend fun invoke(pageVisible: Boolean) {
        // 离开当前页面时打点暂停
        if (!pageVisible && holder.bindingAdapterPosition == holder.screenState.pagePositionFlow.value.position) {
            holder.uiState?.let { state ->
                VideoTracker.videoPausePlay(
                    state,
                    holder.player.playParams(),
                    "跳出页面"
                )
            }
        }

        // 当前页之前在后台被暂停过，则恢复播放
        if (holder.bindingAdapterPosition == holder.screenState.pagePositionFlow.value.position) {
            // This check runs on both show and hide events, but only for the holder at the current
            // page position.
            if (holder.pausedInBackground) {
                // The flag is cleared before play so a later event doesn't resume again.
                holder.pausedInBackground = false
                holder.player.play()
            }
        }
    }
}
