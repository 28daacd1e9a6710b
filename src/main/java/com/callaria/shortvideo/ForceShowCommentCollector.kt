package com.callaria.shortvideo

internal class ForceShowCommentCollector(private val fragment: ShortVideoFragment) {
    suspend operator fun invoke(value: Int) {
        if (fragment.forceShowCommentDialog) {
            fragment.commentClick()
            // Cleared after opening so later first-frame events do not reopen the dialog.
            fragment.forceShowCommentDialog = false
        }
    }
}
