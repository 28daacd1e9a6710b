package com.callaria.shortvideo

import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper

internal class FollowClickAction(private val follow: Boolean, private val fragment: ShortVideoFragment, private val position: Int) : (Boolean) -> Unit {

    override fun invoke(isLogin: Boolean) {
        // Following takes effect at once, while unfollowing first asks for confirmation in an
        // action sheet.
        if (follow) {
            fragment.videoViewModel.followAuthor(position, follow, isLogin)
        } else {
            val items = listOf("取消关注")
            // Only the sheet's item action runs the unfollow, so dismissing leaves the author
            // followed.
            ActionSheetDialogHelper()
                .withDisplayListFooter(true)
                .withList(items)
                .withItemClickAction(FollowClickItemAction(fragment, position, follow, isLogin))
                .withDismissAction(FollowClickDismissAction)
                .showListActionSheet(fragment.requireContext(), fragment.childFragmentManager)
        }
    }

}
