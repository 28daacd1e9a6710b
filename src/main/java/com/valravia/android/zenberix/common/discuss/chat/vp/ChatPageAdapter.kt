/*
 * Serves a fixed list of prebuilt views as RecyclerView pages. Each position gets its own view
 * type, so onCreateViewHolder can wrap the view at that index, and binding has nothing to do.
 */
package com.valravia.android.zenberix.common.discuss.chat.vp

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChatPageAdapter : RecyclerView.Adapter<ChatPageViewHolder>() {

    private var viewList = emptyList<View>()

    @SuppressLint("NotifyDataSetChanged")
    fun attachViewList(viewList: List<View>) {
        this.viewList = viewList
        // Any earlier list is replaced whole, so every page is recreated from the new views.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return viewList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatPageViewHolder {
        return if (viewType >= 0 && viewType < viewList.size) {
            ChatPageViewHolder(viewList[viewType])
        } else {
            // A type outside the list gets an empty placeholder View instead of an index error.
            ChatPageViewHolder(View(parent.context))
        }
    }

    /**
     * Returning the position as the view type lets onCreateViewHolder pick viewList[position];
     * e.g. position 2 yields type 2 and the third view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ChatPageViewHolder, position: Int) { }
}
