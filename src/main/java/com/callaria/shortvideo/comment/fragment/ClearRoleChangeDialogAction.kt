/*
 * Callback that clears the fragment's stored role-change dialog reference.
 */
package com.callaria.shortvideo.comment.fragment

class ClearRoleChangeDialogAction(
    private val fragment: CommentDetailBottomSheetFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.roleChangeDialog = null
    }
}
