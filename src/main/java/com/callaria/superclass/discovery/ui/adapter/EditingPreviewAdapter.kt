/*
 * Shows image thumbnails with at most one selected item and an optional trailing footer view.
 * Items live in the public dataList. selectedPosition mirrors the one PreviewData whose selected
 * flag is true, and onItemClick and removeItem keep both in step while sending RecyclerView change
 * notifications. Positions at or past dataList.size belong to the footer. setFooterView adds or
 * removes the footer with a full refresh, and appendData drops it before inserting. Taps on a
 * thumbnail or its delete button reach the registered OnItemClickListener.
 */
package com.callaria.superclass.discovery.ui.adapter

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.discovery.databinding.CommunityPostItemPhotoPreviewBinding
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import java.io.File

class EditingPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_ITEM = 0
        /**
         * A negative type keeps the footer distinct from the single item type, and getItemViewType
         * returns it only while a footer is set.
         */
        private const val VIEW_TYPE_FOOTER = -1
    }

    private var listener: OnItemClickListener? = null

    private var footerView: View? = null

    var dataList = mutableListOf<PreviewData>()

    /**
     * Holds the index of the highlighted item, or -1 when none; onItemClick and removeItem keep it
     * matching the selected flags.
     */
    var selectedPosition = -1

    data class PreviewData(
        var selected: Boolean = false,
        val imagePath: String = ""
    )

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setFooterView(view: View?) {
        footerView = view
        notifyDataSetChanged()
    }

    /**
     * When a footer is present it takes one extra slot after the data, e.g. 3 images plus a footer
     * gives 4.
     */
    override fun getItemCount() = dataList.size + if (footerView != null) 1 else 0

    override fun getItemViewType(position: Int) =
        if (position >= dataList.size && footerView != null) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val pd = dataList[position]
            holder.bind(position, pd)
            // Clicks go through onItemClick so the selected flags, selectedPosition and the
            // listener callback change together.
            holder.itemView.setOnClickListener { onItemClick(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder of this type wraps the same footer View instance.
        if (viewType == VIEW_TYPE_FOOTER && footerView != null) {
            return FooterViewHolder(footerView!!)
        }
        val view =
            CommunityPostItemPhotoPreviewBinding.inflate(LayoutInflater.from(parent.context))
        // Every thumbnail gets a fixed 74 by 74 size in whatever units getDp returns.
        view.root.layoutParams =
            ConstraintLayout.LayoutParams(74.getDp(), 74.getDp())

        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(val binding: CommunityPostItemPhotoPreviewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, previewData: PreviewData) {
            with(binding.ivDelete) {
                setOnClickListener {
                    // The last accepted tap time is kept in a view tag, and a missing tag counts
                    // as 0L, so the first tap passes and taps within 600 ms of the last accepted
                    // one are dropped.
                    val lastClickTime = getTag(R.id.fastClickKey) ?: 0L

                    if (SystemClock.elapsedRealtime() - (lastClickTime as Long) > 600) {
                        listener?.onDeleteClick(position, previewData)
                        setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
                invisible()
            }

            ImageRender.getInstance()
                .setImage(binding.ivThumbnail, File(previewData.imagePath))
            // Selected items get a rounded, stroked border, while others are reset to transparent,
            // which also clears a recycled holder's old highlight.
            if (previewData.selected) {
                binding.root.background = ColorDrawableUtils.ShapeDrawableBuilder()
                    .setStrokeWidth(2.getDp())
                    .setStrokeColor(Color.parseColor("#FF443D"))
                    .setCorner(8.getDp())
                    .build()
            } else {
                binding.root.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun onItemClick(position: Int, needCallback: Boolean = true) {
        /**
         * Returns early for -1 and for any index past the data, which also keeps footer positions
         * out; re-clicking the selected item clears and sets it again and still fires the
         * callback.
         */
        if (position >= dataList.size || position == -1) {
            return
        }
        // unselect the previously selected one
        if (selectedPosition != -1 && selectedPosition < dataList.size) {
            dataList[selectedPosition].selected = false
            notifyItemChanged(selectedPosition)
        }
        // select the clicked one
        dataList[position].selected = true
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        /**
         * removeItem passes its own needCallback through here, so a reselection after a delete can
         * happen without telling the listener.
         */
        if (needCallback) {
            listener?.onItemClick(selectedPosition, dataList[selectedPosition])
        }
    }

    fun removeItem(position: Int, needCallback: Boolean = true) {
        if (position < 0 || position >= dataList.size) {
            return
        }

        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every item after the removed index so the positions their click handlers
        // captured match the shortened list.
        notifyItemRangeChanged(position, dataList.size - position)

        // Another item stays selected; its index only shifts down when it sat after the removed one.
        if (position != selectedPosition) {
            // For example, with item 4 selected, removing 1 moves the selection to index 3, while
            // removing 6 leaves it at 4.
            if (position < selectedPosition) {
                selectedPosition--
            }
            return
        }
        // delete selected item
        var tmpPosition = position - 1
        // Removing the selected item hands the selection to its left neighbour, e.g. deleting
        // selected 3 selects 2, while deleting selected 0 selects whichever item slid into index
        // 0.
        if (tmpPosition >= 0) { // select previous item of the deleted item.
            onItemClick(tmpPosition, needCallback)
        } else if (position < dataList.size) { // select current position item if it exists
            tmpPosition = position
            onItemClick(tmpPosition, needCallback)
        } else { // select none item
            tmpPosition = -1
            // onItemClick returns at once for -1, so nothing is selected or reported in this case.
            onItemClick(tmpPosition, needCallback)
        }
    }

    fun notifyAdapterItemChanged(position: Int) {
        if (position >= 0 && position < dataList.size) {
            notifyItemChanged(position)
        }
    }

    /**
     * Copies the new contents into the existing list and sends no change notification.
     */
    fun setData(data: List<PreviewData>) {
        dataList.clear()
        dataList.addAll(data.toMutableList())
    }

    fun appendData(data: List<PreviewData>) {
        // Dropping the footer first, with its full refresh, lets the new items go right after the
        // old ones, e.g. 5 items plus 3 new inserts positions 5 to 7.
        setFooterView(null)
        val curSize = dataList.size
        dataList.addAll(data.toMutableList())
        notifyItemRangeInserted(curSize, data.size)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, previewData: PreviewData)
        fun onDeleteClick(position: Int, previewData: PreviewData)
    }
}
