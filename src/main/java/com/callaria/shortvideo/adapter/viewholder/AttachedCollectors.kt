package com.callaria.shortvideo.adapter.viewholder

import android.content.res.Configuration
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.config.VideoDisplayMode
import com.callaria.superclass.player.volc.TTVideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each collector runs in its own child coroutine, so one endless flow never holds up the others.
 * The function returns once all of them are launched.
 */
internal suspend fun CoroutineScope.collectOnAttached(
    holder: ShortVideoViewHolder,
    binding: ItemShortVideoBinding,
) {
    launch { holder.observeAuthorInfo(binding) }

    launch { holder.observeLikeState() }

    launch { holder.observeProgress(binding) }

    launch { holder.observeVolume() }

    launch { holder.observeMute() }

    launch {
        holder.screenState.videoPlayStateFlow.collectLatest {
            holder.handleVideoPlayState()
        }
    }

    launch {
        holder.screenState.orientationFlow.collectLatest { ori ->
            val player = holder.player
            if (player is TTVideoPlayer) {
                // Portrait passes a null display mode. Any other orientation forces aspect-fit.
                val mode =
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        null
                    } else {
                        VideoDisplayMode.ASPECT_FIT
                    }
                player.updateDisplayMode(mode)
            }
        }
    }

    // Scales and shifts the video so it stays visible above the comment dialog.
    launch {
        holder.filterFlow(holder.screenState.commentDialogStateFlow)
            .collectLatest { event ->
                val (playerViewWidth, playerViewHeight) =
                    holder.player.getPlayerWH()
                val containerAspectRatio =
                    playerViewWidth.toFloat() / playerViewHeight.toFloat()
                val videoAspectRatio =
                    holder.player.videoSize.first.toFloat() / holder.player.videoSize.second.toFloat()
                MyLogger.d("dev", "containerAspectRatio : $containerAspectRatio videoAspectRatio：$videoAspectRatio ")

                // This is the picture's height inside the view. For example, a 1080x1920 view
                // showing a 16:9 video gives 1080 / 1.778 ≈ 607, because the video is wider than
                // the view.
                val playerViewVisibleHeight =
                    if (videoAspectRatio > containerAspectRatio) {
                        playerViewWidth.toFloat() / videoAspectRatio
                    } else {
                        playerViewHeight.toFloat()
                    }

                // This is how far the dialog rises above the bottom bar, allowing for the bar's
                // own shift, and it is never negative.
                val recommendOffset =
                    (event.height - binding.clBottom.height + binding.clBottom.translationY).coerceAtLeast(
                        0f
                    )
                val safeVideoDisplayHeight = playerViewHeight.toFloat() - recommendOffset
                val scaleFactor: Float
                var translationY: Float
                // Example: view 1920, picture 607, offset 900 gives a safe height of 1020. The
                // picture fits unscaled, and translationY = 1920 - 1263.5 - 900 = -243.5. The cap
                // at 0 means the video only ever moves up.
                if (safeVideoDisplayHeight / playerViewVisibleHeight >= 1.0f) {
                    scaleFactor = 1.0f
                    translationY =
                        (playerViewHeight.toFloat() - ((playerViewHeight.toFloat() / 2) + playerViewVisibleHeight / 2) - recommendOffset)
                            .coerceAtMost(
                                0f
                            )
                } else {
                    // This shrinks the picture so its height equals the safe height.
                    scaleFactor =
                        safeVideoDisplayHeight / playerViewVisibleHeight
                    translationY =
                        (playerViewHeight.toFloat() - ((playerViewHeight.toFloat() / 2) + playerViewVisibleHeight * scaleFactor / 2) - recommendOffset)
                            .coerceAtMost(
                                0f
                            )
                }
                MyLogger.d("dev", "scaleFactor : $scaleFactor, translationY = $translationY remainingContainerHeight：$safeVideoDisplayHeight playerViewHeight: $playerViewVisibleHeight")
                // When no shift is needed, the full-screen button's adjustment is applied and the
                // button is shown.
                if (translationY == 0f) {
                    translationY =
                        holder.player.getFullScreenBtnAdjustment()
                    holder.player.showFullScreenBtn(true)
                } else {
                    holder.player.showFullScreenBtn(false)
                }
                holder.player
                    .setRenderViewScaleAndTranslation(scaleFactor, Pair(0f, translationY))

                holder.updateOrientationLock(holder.player)
            }
    }
}
