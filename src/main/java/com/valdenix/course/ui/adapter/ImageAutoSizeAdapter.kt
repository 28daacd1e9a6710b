/*
 * Shows a list of image URL strings, each in an ImageAutoSizeView bound to targetHeight and its
 * position. Each view is created with the adapter's uuid and onItemExpose. uuid is read only in
 * onCreateViewHolder, so changing it affects only views created later. setData replaces the list
 * without notifying RecyclerView, so the caller must notify afterwards.
 */
package com.valdenix.course.ui.adapter

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ui.view.ImageAutoSizeView
import com.callaria.superclass.ktx.R

class ImageAutoSizeAdapter(
    var uuid: String,
    val targetHeight: Int,
    val onItemClick: (Int, String) -> Unit,
    val onItemExpose: (Int, String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    public fun notifyAdapterItemChanged(position: Int) {
        // Out-of-range positions are ignored; for example, position 3 in a list of 3 items does
        // nothing.
        if (position in 0 until dataList.size) {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = dataList[position]
            holder.bind(item, position)
            // Ignore clicks that arrive within 600 ms of the last handled one
            holder.itemView.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    onItemClick(position, item)
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    inner class ItemViewHolder(val view: ImageAutoSizeView) :
        RecyclerView.ViewHolder(view) {

        fun bind(imageUrl: String, pos: Int) {
            view.bind(targetHeight, imageUrl, pos)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = ImageAutoSizeView(parent.context, uuid = uuid, onItemExpose = onItemExpose)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the given items so later changes to the caller's list do not reach this adapter.
     */
    fun setData(data: List<String>) {
        dataList.clear()
        dataList.addAll(data.toMutableList())
    }

}
