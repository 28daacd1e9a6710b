/*
 * Base view holder for comment rows, where subclasses supply the binding.
 */
package com.callaria.shortvideo.comment.logic

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.callaria.shortvideo.comment.ui.CommentItemUIState

abstract class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the list's RecyclerView, which may be null, along with the item and its position.
     */
    abstract fun onBind(rv: RecyclerView?, item: CommentItemUIState, position: Int)

}
