/*
 * Binds a list of AISearchToolData to AISearchToolItemView rows. Each item view's exposure report
 * is forwarded to onItemExpose and each tap to onItemClick. setData replaces dataList without
 * notifying, so the caller must notify the adapter afterwards.
 */
package com.valdenix.course.aisearch.adapter

import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.api.model.AISearchToolData
import com.valdenix.course.aisearch.card.view.AISearchToolItemView
import com.callaria.superclass.ktx.R

class AISearchToolsAdapter(
    val uuid:String,
    val onItemExpose: (position: Int, data: AISearchToolData, hasShow: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((Int, AISearchToolData) -> Unit)? = null

    var dataList: MutableList<AISearchToolData> = mutableListOf()

    override fun getItemCount(): Int = dataList.size

    fun notifyAdapterItemChanged(position: Int) {
        // Out-of-range positions are ignored; for example, 3 is ignored when the list holds 3
        // items.
        if (position >= 0 && position < dataList.size) {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val data = dataList[position]
            holder.bind(data, position)
            // The listener captures position and data at bind time. A tap within 600 ms of the
            // last accepted tap on the same view is dropped, using the time stored under
            // R.id.fastClickKey.
            holder.itemView.setOnClickListener {
                // 600ms 内的重复点击忽略
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    onItemClick?.invoke(position, data)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Exposure reports with null data are dropped before they reach onItemExpose.
        val view = AISearchToolItemView(parent.context, uuid) { position, data, hasShow -> data?.let { onItemExpose(position, it, hasShow) } }
        return ItemViewHolder(view)
    }

    fun setData(data: List<AISearchToolData>) {
        dataList.clear()
        dataList.addAll(data)
    }


    inner class ItemViewHolder(val view: AISearchToolItemView) : RecyclerView.ViewHolder(view) {
        fun bind(data: AISearchToolData, pos: Int) {
            view.bind(data, pos)
        }
    }
}
