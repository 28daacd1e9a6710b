/*
 * Runs the fragment's page UI state observation as a suspending call.
 */
package com.callaria.shortvideo.comment.fragment

class PageUiStateObserver(
    private val fragment: CommentDetailBottomSheetFragment,
) {

    suspend fun observe() {
        fragment.observerPageUiState()
    }
}
