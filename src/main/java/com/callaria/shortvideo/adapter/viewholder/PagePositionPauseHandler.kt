package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.superclass.base.logger.MyLogger

internal class PagePositionPauseHandler(
    private val holder: ShortVideoViewHolder
) {
    suspend operator fun invoke(position: PagePosition) {
        holder.showCourseShoppingCart()
        // The current page starts playback only if it is not already playing. Other pages pause
        // only while auto-play is still on, and switch auto-play off first.
        if (holder.bindingAdapterPosition == position.position) {
            holder.isPlayTracking = true
            MyLogger.d("svdev", "当前页是 ${holder.uiState?.id} ${holder.player}")
            if (!holder.player.isPlaying) {
                MyLogger.d("svdev", "切换播放 ${holder.uiState?.id} ${holder.player}")
                holder.player.realPlay()
            }
        } else if (holder.player.needAutoPlay) {
            MyLogger.d("svdev", "切换暂停 ${holder.uiState?.id} ${holder.player}")
            holder.player.setAutoPlay(false)
            holder.player.pausePlayVideo()
        }
    }
}
