/*
 * Adapts a list of items to a RecyclerView and can report Int.MAX_VALUE items so the list appears
 * endless. Each adapter position is folded back to a data index before subclasses bind it. setData
 * sets the mode and replaces the items; getItemCount, getRealPosition and updateItem all read
 * both.
 */
package com.callaria.superclass.ui.widget.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 可实现无限轮播的适配器
 */
abstract class BaseInfiniteAdapter<T, VH: RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {
    /**
     * Takes effect only while items is non-empty, so an empty list still reports zero items.
     */
    private var infiniteLoop = false

    private val items = mutableListOf<T>()
    private var itemClickListener: ((T, Int) -> Unit)? = null

    protected val dataList: List<T>
        get() {
            return items
        }

    val dataSize: Int
        get() {
            return items.size
        }

    override fun getItemCount(): Int {
        // 如果需要无限轮播，return Integer.MAX_VALUE;否则直接返回size
        return if (infiniteLoop && items.isNotEmpty()) Int.MAX_VALUE else items.size
    }

    /**
     * 根据 RecyclerView 的 position 计算真实数据的 position
     */
    fun getRealPosition(recyclerViewPosition: Int): Int {
        return if (infiniteLoop && items.isNotEmpty())
            // Example: with 3 items, adapter position 7 maps to 7 % 3 = 1, so the data repeats
            // every 3 positions.
            recyclerViewPosition % items.size
        else
            recyclerViewPosition
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = getRealPosition(position)
        val item: T? = if (realPosition < 0 || realPosition >= items.size) null else items[realPosition]
        if (item != null) {
            onBindViewHolder(holder, item, realPosition, position)
            // The listener field is read at click time, so a listener set after binding still
            // applies. It receives the data index, not the adapter position.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item, realPosition)
            }
        }
    }

    abstract fun onBindViewHolder(holder: VH, data: T, realPosition: Int, adapterPosition: Int)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Mode and data change together, then a full refresh follows, because the item count may jump
     * between the list size and Int.MAX_VALUE.
     */
    fun setData(isInfiniteLoop: Boolean = false, data: List<T>){
        infiniteLoop = isInfiniteLoop
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit){
        itemClickListener = listener
    }

    /**
     * pos is a data index; values outside the list are ignored.
     */
    fun updateItem(pos: Int, data: T){
        if (pos in items.indices) {
            items[pos] = data
            // 无限轮播时同一数据对应多个位置，需要整体刷新
            if (infiniteLoop && items.isNotEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(pos)
            }
        }
    }
}
