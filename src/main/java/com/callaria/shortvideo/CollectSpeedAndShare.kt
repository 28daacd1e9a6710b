package com.callaria.shortvideo

import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.visible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun ShortVideoFragment.collectSpeedAndShare() {
    // Emits only after all three flows have a value; a change in any one re-runs the toast check
    // and share visibility.
    combine(
        svScreenState.clearScreenFlow,
        svScreenState.videoSpeedFlow,
        svScreenState.hideShareEntryFlow
    ) { isClearScreen, videoSpeedEvent, hideShareEntry ->
        Triple(
            isClearScreen,
            videoSpeedEvent,
            hideShareEntry
        )
    }.collectLatest { (isClearScreen, videoSpeedEvent, hideShareEntry) ->
        if (videoSpeedEvent.isDialogSelect) {
            "已切换至${videoSpeedEvent.speed}倍速".toastCenter()
        }
        binding?.ivShare?.visible(!isClearScreen && !videoSpeedEvent.isLongPressing && !hideShareEntry)
    }
}
