/*
 * Removes a deleted comment's rows from the list. For a Level1 item, it drops that row along with
 * every Level2 and Folding row whose parentCommentNumber matches its commentNumber. For a Level2
 * item, it drops only that row. For any other kind of item, it returns the list unchanged.
 */
package com.callaria.shortvideo.comment.logic.impl

import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState

class DelReducer(private val curItem: CommentItemUIState) : Reducer {
    override val reduce: suspend (List<CommentItemUIState>) -> List<CommentItemUIState> =
        { list ->
            var newList = list
            if (curItem is CommentItemUIState.Level1) {
                val tempList = ArrayList<CommentItemUIState>()
                for (i in newList) {
                    if (i is CommentItemUIState.Level2 && i.parentCommentNumber == curItem.commentNumber) {
                        continue
                    }
                    if (i is CommentItemUIState.Folding && i.parentCommentNumber == curItem.commentNumber) {
                        continue
                    }
                    // Removal depends on == of the whole state, so the row must equal curItem;
                    // sharing its commentNumber is not enough.
                    if (i == curItem) {
                        continue
                    }
                    tempList.add(i)
                }
                newList = tempList
            } else if (curItem is CommentItemUIState.Level2) {
                val tempList = ArrayList<CommentItemUIState>()
                for (i in newList) {
                    if (i == curItem) {
                        continue
                    }
                    tempList.add(i)
                }
                newList = tempList
            }
            newList
        }
}
