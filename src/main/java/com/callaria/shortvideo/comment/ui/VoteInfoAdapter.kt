/*
 * Lists the options of one VoteInfo in a RecyclerView, each as a full-width VoteItemView. setData
 * stores the VoteInfo and copies its options into dataList. Each bind passes that VoteInfo along
 * with the option, so the row can tell whether the user has voted and work out its share. A click
 * passes the position and option to onItemClick, at most once per 600 ms on each view.
 */
package com.callaria.shortvideo.comment.ui

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.api.model.Option
import com.callaria.shortvideo.api.model.VoteInfo
import com.callaria.superclass.ktx.R

class VoteInfoAdapter(val onItemClick: (Int, Option) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ItemViewHolder.bind reads this for every row, so it must stay in step with dataList; setData
     * updates both together.
     */
    var voteInfo: VoteInfo? = null
    var dataList: MutableList<Option> = mutableListOf<Option>()
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val data = dataList[position]
            holder.bind(data, position)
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
        val view: VoteItemView = VoteItemView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ItemViewHolder(view)
    }

    fun setData(voteInfo: VoteInfo?) {
        this.voteInfo = voteInfo
        dataList.clear()
        // A null VoteInfo or a null options list gives an empty list, so no rows are shown.
        dataList.addAll((voteInfo?.options ?: emptyList()).toMutableList())
        notifyDataSetChanged()
    }

    /**
     * The class is inner so it can read the adapter's current voteInfo when binding.
     */
    inner class ItemViewHolder(val view: VoteItemView) : RecyclerView.ViewHolder(view) {
        fun bind(data: Option, pos: Int) {
            view.bind(data, pos, voteInfo)
        }
    }
}
