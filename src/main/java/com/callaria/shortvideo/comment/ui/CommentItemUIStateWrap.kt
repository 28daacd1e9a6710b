/*
 * Groups the comment count, an optional moment, optional page wrapper data and the list of item
 * states into one value.
 */
package com.callaria.shortvideo.comment.ui

import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.uistate.CommentPageWrapperData

data class CommentItemUIStateWrap(
    val commentCount: Long,
    val moment: MomentVO?,
    val wrapperData: CommentPageWrapperData?,
    val stateList: List<CommentItemUIState>,
)
