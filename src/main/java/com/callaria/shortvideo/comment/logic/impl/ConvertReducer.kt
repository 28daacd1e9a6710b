/*
 * Turns one page of raw comment entities into flat UI rows and appends them after the current
 * list. Each Item0 becomes a Level1 row. Its replies follow as Level2 rows, and a Folding row may
 * follow them to load more replies. Rows in the new page are deduplicated by commentNumber before
 * they are appended. When from is 2 and a moment is present, Moment and Vote header rows go at the
 * front. Every callback given to the constructor is passed unchanged into the states it creates.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.callaria.shortvideo.comment.ui.LV2_EXPAND_SIZE
import com.callaria.shortvideo.comment.ui.LV2_FIRST_EXPAND_SIZE

class ConvertReducer(
    momentNumber: String,
    from: Int,
    pos: Int,
    originalList: List<Item0>,
    moment: MomentVO?,
    addCB: suspend (momentNumber: String, state: CommentItemUIState) -> Boolean,
    deleteCB: (CommentItemUIState, (Boolean) -> Unit) -> Unit,
    expandCB: suspend (state: CommentItemUIState) -> Boolean,
    likeCommentCb: (CommentItemUIState) -> Unit,
    likeMomentCb: (CommentItemUIState) -> Unit,
    contentExpandCb: (CommentItemUIState) -> Unit,
    setItemLayoutInfoCb: (CommentItemUIState, ItemLayoutInfo) -> Unit,
    contentExpandWithScrollCheckCb: (CommentItemUIState, () -> Unit) -> Unit,
    voteMomentCb: (CommentItemUIState, Int, Int, (Int, String) -> Unit) -> Unit

) : Reducer {
    /**
     * The incoming list is kept in its order, and the converted page is added after it; the lambda
     * takes all other input from the constructor arguments.
     */
    override val reduce: suspend (List<CommentItemUIState>) -> List<CommentItemUIState> =
        { list ->
            val entity2Level1Mapper = Entity2CommentLevel1ItemMapper(
                momentNumber,
                pos,
                moment,
                addCB,
                deleteCB,
                contentExpandCb,
                setItemLayoutInfoCb,
                contentExpandWithScrollCheckCb,
                likeCommentCb
            )

            val newList = originalList.map(entity2Level1Mapper).map { item ->
                val l1 = item as? CommentItemUIState.Level1
                // Any result that is not Level1 is wrapped as a one-element list, so flatten()
                // keeps it in place.
                if (l1 != null) {

                    // A new Level2 mapper is built for each Level1 so that every reply row carries
                    // its own parent's commentNumber.
                    val entity2Level2Mapper = Entity2CommentLevel2ItemMapper(
                        momentNumber,
                        pos,
                        l1.commentNumber,
                        moment,
                        addCB,
                        deleteCB,
                        contentExpandCb,
                        setItemLayoutInfoCb,
                        contentExpandWithScrollCheckCb,
                        likeCommentCb
                    )
                    // Rows are ordered as the parent, then its replies, then an optional Folding
                    // row; the list is later flattened in this order.
                    val l1Level = ArrayList<CommentItemUIState>()
                    val lv2List = l1.commentDetailWrapper.replies.map(entity2Level2Mapper)
                    l1Level.add(l1)
                    l1Level.addAll(lv2List)

                    val commentNumber = l1.commentDetailWrapper.commentDetail.commentNumber
                    val totalReplies = l1.commentDetailWrapper.totalReplies
                    // A non-blank lv2LastId means replies have already been paged, so
                    // LV2_EXPAND_SIZE is used; otherwise the first expansion uses
                    // LV2_FIRST_EXPAND_SIZE.
                    val itemLayoutSize =
                        if (l1.commentDetailWrapper.itemWrap.lv2LastId.isNotBlank()) LV2_EXPAND_SIZE else LV2_FIRST_EXPAND_SIZE
                    // The "Folding" suffix keeps this row's key apart from its parent's
                    // commentNumber, so deduplication does not drop it.
                    val folding = CommentItemUIState.Folding(
                        pos = pos,
                        commentNumber = "${commentNumber}Folding",
                        parentCommentNumber = commentNumber,
                        moment = moment,
                        pageSize = itemLayoutSize,
                        totalReplies = totalReplies,
                        lastId = l1.commentDetailWrapper.itemWrap.lv2LastId,
                        addCB = addCB,
                        deleteCB = deleteCB,
                        expandCB = expandCB,
                        momentNumber = momentNumber
                    )
                    // With a reply cursor, Folding is added only if lv2HasMore is true; without
                    // one, it is added whenever totalReplies is above 0. For example, lastId ""
                    // with totalReplies 3 adds it, and a non-blank lastId with lv2HasMore false
                    // does not.
                    if (l1.commentDetailWrapper.itemWrap.lv2LastId.isNotBlank()) {
                        if (l1.commentDetailWrapper.itemWrap.lv2HasMore) {
                            l1Level.add(folding)
                        }
                    } else if (totalReplies > 0) {
                        l1Level.add(folding)
                    }
                    l1Level
                } else {
                    listOf(item)
                }
            }.flatten()
            val dCommentList = ArrayList<CommentItemUIState>()
            val hashMap = HashSet<String>()
            for (uiState in newList) {
                // HashSet.add returns false for a commentNumber already seen, so only the first
                // row with each key is kept; this check covers only the new page, not the rows in
                // list.
                if (hashMap.add(uiState.commentNumber)) {
                    dCommentList.add(uiState)
                }
            }
            val result = ArrayList<CommentItemUIState>(list)
            result.addAll(dCommentList)
            if (from == 2 && moment != null) {
                // The Moment row is inserted at index 0 and the Vote row at index 1, so the vote
                // sits right under the moment whatever rows came before.
                result.add(
                    0,
                    CommentItemUIState.Moment(
                        "${moment.momentDetail.momentNumber}Moment",
                        pos,
                        moment,
                        addCB,
                        deleteCB,
                        likeMomentCb,
                        momentNumber
                    )
                )
                // A Vote row is created only when the moment's vote has at least one option.
                if (moment.momentDetail.voteInfo.options.isNotEmpty()) {
                    result.add(
                        1,
                        CommentItemUIState.Vote(
                            pos,
                            "${moment.momentDetail.momentNumber}Vote",
                            moment,
                            voteInfo = moment.momentDetail.voteInfo,
                            voteMomentCb = voteMomentCb,
                            momentNumber = momentNumber
                        )
                    )
                }
            }
            result.toList()
        }
}
