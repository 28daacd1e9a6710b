package com.callaria.shortvideo.adapter.viewholder

internal class BackPressHandler(
    private val holder: ShortVideoViewHolder
) {
    /**
     * Each emission stands for one back press and carries no data.
     */
    suspend operator fun invoke(unit: Unit) {
        holder.player.onBackPressed()
    }
}
