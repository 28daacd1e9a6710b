/*
 * Models each row of a comment list as a sealed set of immutable states: top-level comments,
 * replies, a reply folding row, a vote, a footer and the moment header. Every variant exposes
 * commentNumber and momentNumber, so a renderer can switch on the subtype exhaustively. User
 * actions are not handled here; they go through callback lambdas supplied by the owner, and each
 * lambda receives the state back, so the caller can tell which row fired it. Being data classes,
 * states change only through copy, and equals also compares the lambda references.
 */
package com.callaria.shortvideo.comment.ui

import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.api.model.Reply
import com.callaria.shortvideo.api.model.VoteInfo
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo

sealed interface CommentItemUIState {
    val commentNumber: String
    val momentNumber: String

    /**
     * The addCB is suspending and returns a Boolean, whereas deleteCB reports its Boolean result
     * through a completion lambda instead of returning one.
     */
    data class Level1(
        val pos: Int,
        override val commentNumber: String,
        val commentDetailWrapper: Item0,
        val moment: MomentVO? = null,
        val addCB: (suspend (String, CommentItemUIState) -> Boolean),
        val deleteCB: ((CommentItemUIState, (Boolean) -> Unit) -> Unit),
        val likeCommentCb: (CommentItemUIState) -> Unit,
        val contentExpandCb: (CommentItemUIState) -> Unit,
        val contentExpandWithScrollCheckCb: ((CommentItemUIState, () -> Unit) -> Unit)? = null,
        val setItemLayoutInfoCb: (CommentItemUIState, ItemLayoutInfo) -> Unit,
        override val momentNumber: String
    ) : CommentItemUIState

    /**
     * The commentNumber and parentCommentNumber default to empty strings, so a reply built without
     * them holds blank identifiers.
     */
    data class Level2(
        val pos: Int,
        override val commentNumber: String = "",
        val moment: MomentVO? = null,
        val parentCommentNumber: String = "",
        val commentDetailWrapper: Reply,
        val addCB: (suspend (String, CommentItemUIState) -> Boolean),
        val deleteCB: ((CommentItemUIState, (Boolean) -> Unit) -> Unit),
        val likeCommentCb: (CommentItemUIState) -> Unit,
        val contentExpandCb: (CommentItemUIState) -> Unit,
        val contentExpandWithScrollCheckCb: ((CommentItemUIState, () -> Unit) -> Unit)? = null,
        val setItemLayoutInfoCb: (CommentItemUIState, ItemLayoutInfo) -> Unit,
        override val momentNumber: String
    ) : CommentItemUIState

    /**
     * The pageSize, lastId and state values describe paging through hidden replies, and expandCB
     * is suspending.
     */
    data class Folding(
        val pos: Int,
        override val commentNumber: String = "",
        val parentCommentNumber: String = "",
        val moment: MomentVO? = null,
        val pageSize: Int = 5,
        val totalReplies: Int,
        val lastId: String = "",
        val state: State = State.IDLE,
        val addCB: suspend (String, CommentItemUIState) -> Boolean,
        val deleteCB: ((CommentItemUIState, (Boolean) -> Unit) -> Unit),
        val expandCB: suspend (CommentItemUIState) -> Boolean,
        override val momentNumber: String
    ) : CommentItemUIState {
        /**
         * The LOADING check comes first, so it wins over any lastId. While lastId is blank, the
         * count is shown: totalReplies = 12 gives "展开12条回复". LOADED_ALL has no branch of its own
         * and falls through to the lastId checks.
         */
        val content: CharSequence
            get() = when {
                state == State.LOADING -> "加载中..."
                lastId.isBlank() -> "展开${totalReplies}条回复"
                else -> "展开更多回复"
            }

        enum class State {
            IDLE, LOADING, LOADED_ALL
        }
    }


    data class Vote(
        val pos: Int,
        override val commentNumber: String = "",
        val moment: MomentVO? = null,
        val parentCommentNumber: String = "",
        val voteInfo: VoteInfo = VoteInfo(),
        val voteMomentCb: (CommentItemUIState, Int, Int, (Int, String) -> Unit) -> Unit,
        override val momentNumber: String

    ) : CommentItemUIState

    /**
     * Only footerText carries display content, and it defaults to the fixed end-of-list text.
     */
    data class Footer(
        override val commentNumber: String = "",
        val footerText: String = "- 已经到底了 -",
        override val momentNumber: String

    ) : CommentItemUIState

    data class Moment(
        override val commentNumber: String,
        val pos: Int,
        val moment: MomentVO,
        val addCB: (suspend (String, CommentItemUIState) -> Boolean),
        val deleteCB: ((CommentItemUIState, (Boolean) -> Unit) -> Unit),
        val likeMomentCb: (CommentItemUIState) -> Unit,
        override val momentNumber: String

    ) : CommentItemUIState

}
