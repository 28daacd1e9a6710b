package com.callaria.shortvideo

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * 刷新视频 detail
 */
internal suspend fun ShortVideoFragment.collectUpdateDetail() {
    // The filter reads isNeedRefresh per emission, so positions arriving while it is false are
    // dropped.
    updateDetailStateFlow.filter { isNeedRefresh }.collectLatest {
        val videoCardAtPosition = videoViewModel.getVideoCardAtPosition(it.position)
        // Falls back to momentNumber when no card exists at that position.
        val id = videoCardAtPosition?.id ?: momentNumber
        if (id.isNotBlank()) {
            videoViewModel.fetchVideo(id)
        }
    }
}
