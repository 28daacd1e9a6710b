/*
 * Maps one Item0 to a Level1 comment row and is passed to List.map as a plain function. The row's
 * commentNumber is taken from entity.commentDetail.commentNumber, and ConvertReducer uses it as
 * the deduplication key. The entity itself is kept as commentDetailWrapper, which ConvertReducer
 * then reads for replies, reply totals and paging cursors. Every row built by one mapper shares
 * the same moment, position and callback instances.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo

class Entity2CommentLevel1ItemMapper(
    val momentNumber: String,
    val pos: Int,
    val moment: MomentVO?,
    val addCB: suspend (momentNumber: String, state: CommentItemUIState) -> Boolean,
    val deleteCB: (CommentItemUIState, (Boolean) -> Unit) -> Unit,
    val contentExpandCb: (state: CommentItemUIState) -> Unit,
    val setItemLayoutInfoCb: (CommentItemUIState, ItemLayoutInfo) -> Unit,
    val contentExpandWithScrollCheckCb: (state: CommentItemUIState, cb: () -> Unit) -> Unit,
    val likeCommentCb: (CommentItemUIState) -> Unit,
) : (Item0) -> CommentItemUIState {
    override fun invoke(entity: Item0): CommentItemUIState {
        return CommentItemUIState.Level1(
            pos = pos,
            commentNumber = entity.commentDetail.commentNumber,
            commentDetailWrapper = entity,
            moment = moment,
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
