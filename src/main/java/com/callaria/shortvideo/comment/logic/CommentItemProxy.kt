/*
 * Hook for binding a comment item to its row.
 */
package com.callaria.shortvideo.comment.logic

import androidx.recyclerview.widget.RecyclerView

import com.callaria.shortvideo.comment.ui.CommentItemUIState

interface CommentItemProxy {
    /**
     * The default does nothing, so implementers override it only when needed.
     */
    fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {}
}
