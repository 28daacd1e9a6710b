package com.callaria.shortvideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CommentDialogStateObserver(private val fragment: ShortVideoFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished update when a newer dialog state arrives.
        fragment.svScreenState.commentDialogStateFlow.collectLatest(ShareIconVisibilityCollector(fragment)::invoke)
    }
}
