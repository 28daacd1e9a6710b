package com.callaria.shortvideo

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ShortVideoFragment.collectAnimEvents() {
    // If showSummerEventTaskCompleteAnim suspends, a newer event cancels it.
    videoViewModel.animEvent.collectLatest { info ->
        showSummerEventTaskCompleteAnim(info)
    }
}
