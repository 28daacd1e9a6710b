/*
 * Feeds a list of CommentPosterData to a RecyclerView, creating one full-width RoleItemView per
 * row and filling it through ItemViewHolder. setData replaces the whole list and redraws every
 * row. A click passes the row's position and data to onItemClick, throttled per view by a
 * timestamp kept in a view tag.
 */
package com.callaria.shortvideo.comment.ui

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.superclass.ktx.R

class RolesAdapter(val onItemClick: (Int, CommentPosterData) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes made to this list directly do not appear on screen until a notify call, and only
     * setData makes one.
     */
    var dataList: MutableList<CommentPosterData> = mutableListOf<CommentPosterData>()
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val data = dataList[position]
            holder.bind(data, position)
            // A new listener is set on every bind, so it holds the position and data of the
            // current binding.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // Ignore repeated clicks within 600 ms
                    val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                    val timeD = SystemClock.elapsedRealtime() - lastClickTime
                    if (timeD > 600) {
                        onItemClick(position, data)
                        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RoleItemView = RoleItemView(parent.context)
        // The view is built in code rather than inflated from the parent, so its layout params are
        // set here; MATCH_PARENT spans the list width.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ItemViewHolder(view)
    }

    fun setData(data: List<CommentPosterData>) {
        dataList.clear()
        // The elements are copied, so later changes to the caller's list do not reach the adapter.
        dataList.addAll(data.toMutableList())
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val view: RoleItemView) : RecyclerView.ViewHolder(view) {
        fun bind(data: CommentPosterData, pos: Int) {
            view.bind(data, pos)
        }
    }
}
