/*
 * Callable that hands a comment item's state and its follow-up action to the fragment's collapse
 * handling, which checks scrolling first.
 */
package com.callaria.shortvideo.comment.fragment

import com.callaria.shortvideo.comment.ui.CommentItemUIState

// 处理内容收起问题
class HandleContentCollapseFunction(
    private val fragment: CommentDetailBottomSheetFragment,
) : (CommentItemUIState, () -> Unit) -> Unit {

    override fun invoke(uiState: CommentItemUIState, action: () -> Unit) {
        fragment.handleContentCollapseWithScrollCheck(uiState, action)
    }
}
