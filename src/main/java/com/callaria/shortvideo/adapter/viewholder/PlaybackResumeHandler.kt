package com.callaria.shortvideo.adapter.viewholder

import com.callaria.superclass.base.logger.MyLogger

internal class PlaybackResumeHandler(
    private val holder: ShortVideoViewHolder
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(needPlay: Boolean) {
        MyLogger.d("devlog", "needPlay: $needPlay isPlaying: ${holder.player.isPlaying()}")
        // needPlay true does nothing here. Pausing is skipped when the player isn't already
        // playing.
        if (!needPlay && holder.player.isPlaying()) {
            holder.player.pausePlayVideo()
        }
    }
}
