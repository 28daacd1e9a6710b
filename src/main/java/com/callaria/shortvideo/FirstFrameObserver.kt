package com.callaria.shortvideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class FirstFrameObserver(private val fragment: ShortVideoFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only the latest first-frame event is handled; the emitted value itself is ignored.
        fragment.svScreenState.firstFrameEvent.collectLatest(
            ForceShowCommentCollector(fragment)::invoke,
        )
    }
}
