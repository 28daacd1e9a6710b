/*
 * Refreshes the chat input's current poster, then dismisses the role-change dialog if one is
 * stored.
 */
package com.callaria.shortvideo.comment.fragment

import com.callaria.shortvideo.databinding.FragmentCommentDetailLayoutBinding

class UpdatePosterAndDismissAction(
    private val binding: FragmentCommentDetailLayoutBinding,
    private val fragment: CommentDetailBottomSheetFragment,
) : () -> Unit {

    override fun invoke() {
        binding.chatInput.updateCurPoster()
        fragment.roleChangeDialog?.dismiss()
    }
}
