/*
 * Hands row binding to the item view itself: if that view implements CommentItemProxy it receives
 * the RecyclerView, state and position.
 */
package com.callaria.shortvideo.comment.ui.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.logic.VH
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.superclass.base.logger.MyLogger

class CommentItemVH(itemView: View) : VH(itemView) {

    override fun onBind(rv: RecyclerView?, item: CommentItemUIState, position: Int) {
        // Any other view type logs an error and the row is left unbound.
        val proxy = itemView as? CommentItemProxy
        if (proxy == null) {
            MyLogger.e("HomeCardViewHolder bind fail")
            return
        }
        proxy.bind(rv, item, position)
    }
}
