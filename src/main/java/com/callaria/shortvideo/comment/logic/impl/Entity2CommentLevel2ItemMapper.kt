/*
 * Builds one second-level comment row from a Reply, and is itself a (Reply) -> CommentItemUIState
 * function, so it can be passed wherever such a mapper is expected. The moment, parent number,
 * position and callbacks are fixed when the mapper is made, and each call adds only the reply's
 * own data.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.api.model.Reply
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo

class Entity2CommentLevel2ItemMapper(
    val momentNumber: String,
    val pos: Int,
    val parentCommentNumber: String,
    val moment: MomentVO?,
    val addCB: suspend (String, CommentItemUIState) -> Boolean,
    val deleteCB: (CommentItemUIState, (Boolean) -> Unit) -> Unit,
    val contentExpandCb: (CommentItemUIState) -> Unit,
    val setItemLayoutInfoCb: (CommentItemUIState, ItemLayoutInfo) -> Unit,
    val contentExpandWithScrollCheckCb: (CommentItemUIState, onSwitchFun: () -> Unit) -> Unit,
    val likeCommentCb: (CommentItemUIState) -> Unit
) : (Reply) -> CommentItemUIState {
    override fun invoke(entity: Reply): CommentItemUIState {
        // The comment number is read from the reply's commentDetail, and the whole Reply is also
        // kept as commentDetailWrapper; every row built by one mapper gets the same pos.
        return CommentItemUIState.Level2(
            pos = pos,
            commentNumber = entity.commentDetail.commentNumber,
            moment = moment,
            parentCommentNumber = parentCommentNumber,
            commentDetailWrapper = entity,
            addCB = addCB,
            deleteCB = deleteCB,
            likeCommentCb = likeCommentCb,
            contentExpandCb = contentExpandCb,
            contentExpandWithScrollCheckCb = contentExpandWithScrollCheckCb,
            setItemLayoutInfoCb = setItemLayoutInfoCb,
            momentNumber = momentNumber
        )
    }
}
