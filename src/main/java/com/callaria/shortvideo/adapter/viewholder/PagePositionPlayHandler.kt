package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.superclass.base.extensions.isVisible

internal class PagePositionPlayHandler(
    private val holder: ShortVideoViewHolder,
    private val binding: ItemShortVideoBinding
) {
    suspend operator fun invoke(position: PagePosition) {
        holder.gestureGuideHandle?.let { binding.hideGestureGuide(it) }
        holder.updateOrientationLock(holder.player)
        // 切换到当前页：上报自动播放埋点
        if (holder.bindingAdapterPosition == position.position) {
            holder.dataBound = true
            val shortVideoUIState = holder.uiState
            if (shortVideoUIState != null) {
                VideoTracker.videoStartPlay(
                    shortVideoUIState, holder.player.playParams(shortVideoUIState), "自动播放"
                )
                // The cart exposure is reported only if the cart is already visible at this point.
                if (binding.courseShoppingCart.isVisible()) {
                    VideoTracker.trackCourseShoppingCartShow(
                        holder.bindingAdapterPosition,
                        shortVideoUIState.productContent
                    )
                }
            }
        } else if (holder.dataBound) {
            // The flag makes the reset run once when this page stops being current, not on every
            // later emission.
            holder.dataBound = false
            holder.resetOnVideoSwitch(binding)
        }
    }
}
