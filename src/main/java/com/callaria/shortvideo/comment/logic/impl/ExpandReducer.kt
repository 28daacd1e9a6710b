/*
 * Reducer that starts expanding a folded group by calling the folding item's expandCB with that
 * item.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState

data class ExpandReducer(val folding: CommentItemUIState.Folding) : Reducer {
    /**
     * No item is changed here; the result is a new mutable list holding the same items in the same
     * order.
     */
    override val reduce: suspend (previousList: List<CommentItemUIState>) -> List<CommentItemUIState> = { previousList ->
        val nextList = previousList
        folding.expandCB(folding)
        nextList.toMutableList()
    }
}
