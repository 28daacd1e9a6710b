package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.uistate.SpeedEvent

/**
 * 通知各播放器倍速变化
 *
 * 如果videoSpeedFlow发生变化，需要通知下面的player切换倍速
 */
internal class SpeedRateNotifier(private val holder: ShortVideoViewHolder) : suspend (SpeedEvent) -> Unit {
    override suspend fun invoke(event: SpeedEvent) {
        // Only events whose speed differs from the player's current playRate reach here.
        holder.player.notifyPlaySpeedRate(event.speed)
    }
}
