package com.callaria.shortvideo.comment.fragment

import com.callaria.shortvideo.comment.ui.dialog.CommentInputDialog
import kotlin.jvm.internal.Ref

internal suspend fun CommentDetailBottomSheetFragment.sendReplyComment(content: String, inputDialog: Ref.ObjectRef<CommentInputDialog>) {
    val success = commentDetailViewModel.replyMomentComment(content)
    // the dialog is a lateinit local in the caller, so a missing one is an error
    (inputDialog.element ?: throw UninitializedPropertyAccessException("lateinit property inputDialog has not been initialized")).apply {
        // On failure the dialog stays open and sending is re-enabled so the user can retry.
        if (success) {
            dismiss()
        } else {
            setSendEnable(true)
        }
    }
}
