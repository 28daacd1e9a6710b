package com.callaria.shortvideo.adapter.viewholder

/**
 * When invoked, resumes this holder's player and holds no other state.
 */
internal class PlayAfterDismissAction(
    private val holder: ShortVideoViewHolder
) : () -> Unit {
    override fun invoke() {
        holder.player.play()
    }
}
