package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.SpeedEvent

/**
 * 记录倍速变化打点，默认倍速不做打点操作
 */
internal class SpeedEventTracker(private val holder: ShortVideoViewHolder) : suspend (SpeedEvent) -> Unit {
    override suspend fun invoke(event: SpeedEvent) {
        // event.isDefault作用：不统计默认倍速播放时间
        if (!event.isDefault) {
            // No tracking event is sent while uiState is null.
            holder.uiState?.let { state ->
                VideoTracker.videoSpeedPlay(
                    state,
                    holder.player.playParams(),
                    event.speed,
                    if (event.isGesture) "长按" else "手动修改倍速"
                )
            }
        }
        // onSpeedChanged runs for every event, including default-speed ones; only the tracking
        // above is skipped for those.
        holder.onSpeedChanged()
    }
}
