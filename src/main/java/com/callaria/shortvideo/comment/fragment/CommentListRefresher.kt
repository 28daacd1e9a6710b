/*
 * Runs the reducer over the adapter's current comment list on the IO dispatcher and, only for a
 * StartExpandReducer, submits the result back to the adapter.
 */
package com.callaria.shortvideo.comment.fragment

import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.logic.impl.StartExpandReducer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentListRefresher(
    private val reducer: Reducer,
    private val fragment: CommentDetailBottomSheetFragment,
) {
    suspend fun refresh() {
        val exchange = withContext(Dispatchers.IO) {
            reducer.reduce(fragment.commentAdapter.currentList)
        }
        // Results from other reducers are computed but not submitted.
        if (reducer is StartExpandReducer) {
            fragment.commentAdapter.submitList(exchange)
        }
    }
}
