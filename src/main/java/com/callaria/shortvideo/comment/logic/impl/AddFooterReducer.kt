/*
 * Reducer that appends one footer item after the comment list for a given moment.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState

/**
 * 在Reduce过程中添加Footer
 */
data class AddFooterReducer(val momentNumber: String) : Reducer {
    /**
     * Copies the input and leaves it unchanged; momentNumber "42" gives "42Footer" as the footer's
     * first argument, and each run appends another footer.
     */
    override val reduce: suspend (List<CommentItemUIState>) -> List<CommentItemUIState> = { list ->
        val items = list.toMutableList()
        items.add(CommentItemUIState.Footer(momentNumber + "Footer", momentNumber = momentNumber))
        items
    }
}
