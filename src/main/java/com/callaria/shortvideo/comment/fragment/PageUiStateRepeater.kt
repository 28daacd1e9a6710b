/*
 * Observes page UI state while the view lifecycle is at least the given state, restarting each
 * time that state is re-entered.
 */
package com.callaria.shortvideo.comment.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class PageUiStateRepeater(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val commentUiRunnable: CommentDetailBottomSheetFragment,
) {
    suspend fun repeat() {
        // Suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            launch {
                PageUiStateObserver(commentUiRunnable).observe()
            }
        }
    }
}
