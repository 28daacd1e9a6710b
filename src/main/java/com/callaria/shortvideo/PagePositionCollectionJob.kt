package com.callaria.shortvideo

import com.callaria.shortvideo.databinding.FragmentShortVideoBinding
import com.callaria.shortvideo.view.ShortVideoRV

/**
 * Suspends for as long as positionFlow emits, so cancel the calling coroutine to stop.
 */
internal suspend fun collectPagePositions(
    binding: FragmentShortVideoBinding,
    fragment: ShortVideoFragment,
    rv: ShortVideoRV
) {
    PositionFilterFlow(binding.rcVideo.positionFlow).collect(
        PagePositionCollector(fragment, rv)
    )
}
