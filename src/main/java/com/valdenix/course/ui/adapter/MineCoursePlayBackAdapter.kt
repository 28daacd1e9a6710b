/*
 * Shows a list of playback entries in a RecyclerView, optionally followed by one footer view.
 * setData stores the entries together with one shared PrepareCourseDataInfo that every item row
 * receives when it binds. setData does not notify the RecyclerView itself, while setFooterView
 * triggers a full refresh. Positions below dataList.size are entry rows, and the position right
 * after them is the footer when one is set.
 */
package com.valdenix.course.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.PlaybackBaseInfo
import com.valdenix.course.api.model.PrepareCourseDataInfo
import com.valdenix.course.ui.view.MineCoursePlayBackItemView2

class MineCoursePlayBackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entry rows map one-to-one to indices here. The footer never takes an index in this list.
     */
    var dataList: MutableList<PlaybackBaseInfo> = mutableListOf()
    /**
     * Shared by all rows and read at bind time, so replacing it changes what later binds show.
     */
    var prepareCourseDataInfo: PrepareCourseDataInfo = PrepareCourseDataInfo()

    private var footerView: View? = null

    companion object {
        private const val ITEM_VIEW_TYPE = 0
        private const val FOOTER_VIEW_TYPE = 1
    }

    override fun getItemCount(): Int {
        // Example: 3 entries with a footer set gives 4 positions, and position 3 is the footer.
        return dataList.size + if (footerView != null) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position < dataList.size -> {
                ITEM_VIEW_TYPE
            }

            footerView != null -> {
                FOOTER_VIEW_TYPE
            }

            else -> {
                2
            }
        }
    }

    fun notifyAdapterItemChanged(position: Int) {
        // Ignores footer and out-of-range positions, so only entry rows are redrawn.
        if (position in 0 until dataList.size) {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The single footer View instance is wrapped directly rather than inflated, so it can back
        // only one holder at a time.
        return if (viewType == FOOTER_VIEW_TYPE && footerView != null) {
            FooterViewHolder(footerView!!)
        } else {
            ItemViewHolder(MineCoursePlayBackItemView2(parent.context))
        }
    }

    fun setData(prepareCourseDataInfo: PrepareCourseDataInfo, data: List<PlaybackBaseInfo>) {
        this.prepareCourseDataInfo = prepareCourseDataInfo
        dataList.clear()
        dataList.addAll(data.toMutableList())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFooterView(view: View?) {
        footerView = view
        // Footer presence changes the item count and the last position's type, so the whole list
        // is refreshed.
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val view: MineCoursePlayBackItemView2) : RecyclerView.ViewHolder(view) {
        fun bind(playBack: PlaybackBaseInfo) {
            view.bind(prepareCourseDataInfo, playBack)
        }
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
