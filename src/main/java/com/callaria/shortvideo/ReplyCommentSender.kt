package com.callaria.shortvideo

import com.callaria.shortvideo.comment.ui.dialog.CommentInputDialog
import com.callaria.shortvideo.uistate.ShortVideoUIState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ReplyCommentSender(
    private val fragment: ShortVideoFragment,
    private val content: String,
    private val shortVideoUIState: ShortVideoUIState,
    private val inputDialog: Ref.ObjectRef<CommentInputDialog>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.videoViewModel
            .replyMomentComment(content, shortVideoUIState.id)
            .let {
                // A null element fails the same way an uninitialized lateinit property would.
                val dialog: CommentInputDialog = inputDialog.element
                    ?: throw UninitializedPropertyAccessException("lateinit property inputDialog has not been initialized")
                // On success the dialog closes; on failure sending is enabled again so the user
                // can retry.
                if (it) {
                    dialog.dismiss()
                } else {
                    dialog.setSendEnable(true)
                }
            }
    }
}
