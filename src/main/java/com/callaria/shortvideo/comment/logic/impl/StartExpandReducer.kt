/*
 * Reducer that puts the given folding item into the LOADING state and leaves every other item as
 * it was, in the same order.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState

data class StartExpandReducer(val folding: CommentItemUIState.Folding) : Reducer {
    override val reduce: suspend (previousList: List<CommentItemUIState>) -> List<CommentItemUIState> = { previousList ->
        val nextList = previousList.map {
            if (it is CommentItemUIState.Folding) {
                // Matched by equality, not identity, so any Folding equal to folding is replaced
                // by a copy with state LOADING.
                if (it == folding) {
                    it.copy(state = CommentItemUIState.Folding.State.LOADING)
                } else {
                    it
                }
            } else {
                it
            }
        }
        nextList
    }
}
