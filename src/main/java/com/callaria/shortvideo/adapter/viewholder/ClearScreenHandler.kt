package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.databinding.ItemShortVideoBinding

internal class ClearScreenHandler(
    private val binding: ItemShortVideoBinding,
    private val holder: ShortVideoViewHolder
) {
    suspend operator fun invoke(isClearScreen: Boolean) {
        binding.switchClearScreen(
            player = holder.player,
            uiState = holder.uiState,
            isClearScreen = isClearScreen
        )
        // The full-screen button is hidden while the screen is cleared.
        holder.player.setFullScreenBtn(
            !isClearScreen
        )
        holder.updateVideoInfoVisibility()
    }
}
