package com.callaria.shortvideo.comment.logic

import com.callaria.shortvideo.comment.ui.CommentItemUIState

/**
 * interface of reduce function for list
 */
interface Reducer {
    /**
     * Suspending, so a reducer can call other suspend functions before returning the list.
     */
    val reduce: suspend (List<CommentItemUIState>) -> List<CommentItemUIState>
}
