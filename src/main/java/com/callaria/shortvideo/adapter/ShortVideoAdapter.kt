/*
 * Displays a list of ShortVideoUIState items, using a course ad row for MULTI_COURSE card codes
 * and a video row for any other code. The view type integer from getItemViewType is turned back
 * into ShortVideoItemType in onCreateViewHolder. That method inflates the matching binding, gives
 * video rows both the callback and the screen state, and gives ad rows only the screen state.
 * Submitted lists are compared by SVDiff, and recycled holders are reset so they carry nothing
 * over from their last item.
 */
package com.callaria.shortvideo.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.adapter.viewholder.BaseShortVideoViewHolder
import com.callaria.shortvideo.adapter.viewholder.CourseAdViewHolder
import com.callaria.shortvideo.adapter.viewholder.ShortVideoViewHolder
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.databinding.ItemShortVideoCourseAdBinding
import com.callaria.shortvideo.uistate.ShortVideoUIState

class ShortVideoAdapter(private val svCallback: IShortVideoCallback, private val svScreenState: ShortVideoScreenState) :
    ListAdapter<ShortVideoUIState, BaseShortVideoViewHolder>(SVDiff()) {



    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).cardCode) {
            WaterFallEnum.MULTI_COURSE -> {
                ShortVideoItemType.ADVERTISEMENT.value
            }

            else -> {
                ShortVideoItemType.VIDEO.value
            }
        }
    }

    override fun onBindViewHolder(holder: BaseShortVideoViewHolder, position: Int) {
        // currentList is the last submitted list, the same one getItem reads.
        val shortVideoUIState = currentList[position]
        holder.bind(shortVideoUIState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShortVideoViewHolder {
        // fromValue throws for any number other than 0 or 1, which getItemViewType never returns.
        return when (ShortVideoItemType.fromValue(viewType)) {
            ShortVideoItemType.VIDEO -> {
                val svBinding = ItemShortVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ShortVideoViewHolder(svBinding, svCallback, svScreenState)
            }
            ShortVideoItemType.ADVERTISEMENT -> {
                val caBinding = ItemShortVideoCourseAdBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CourseAdViewHolder(caBinding, svScreenState)
            }
        }
    }

    override fun onViewRecycled(holder: BaseShortVideoViewHolder) {
        super.onViewRecycled(holder)
        // Runs after the superclass so the holder clears its own state once RecyclerView has
        // finished its recycle handling.
        holder.resetData()
    }

    class SVDiff : DiffUtil.ItemCallback<ShortVideoUIState>() {
        override fun areItemsTheSame(oldItem: ShortVideoUIState, newItem: ShortVideoUIState): Boolean {
            // Matching ids keep the same row, so an edited item is treated as a change rather than
            // a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ShortVideoUIState, newItem: ShortVideoUIState): Boolean {
            // Any field difference in ShortVideoUIState triggers a rebind of that row.
            return oldItem == newItem
        }
    }
}
