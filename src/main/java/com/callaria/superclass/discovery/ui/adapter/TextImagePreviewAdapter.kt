/*
 * A horizontal-style list of preview tiles, each drawing a Rule with a selection border,
 * optionally followed by one caller-supplied footer view placed after the last data item. Tiles
 * come from dataList, filled through setData or appendData. A tap moves the single selection: the
 * previous tile is cleared, the new one is marked, both are rebound, and then the click listener
 * is told. When the tile at startPreloadPos is bound, onPreload fires so the caller can fetch more
 * items and pass them to appendData.
 */
package com.callaria.superclass.discovery.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.discovery.ui.postpicker.utils.Rule
import com.callaria.superclass.discovery.ui.postpicker.view.CommunityImageContentPreviewItemView

class TextImagePreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the one tile with its border shown, or -1 when none; onItemClick reads it to clear
     * the old border.
     */
    private var selectedPos = -1
    private var onItemClickListener: OnItemClickListener? = null
    var onPreload: (() -> Unit)? = null

    private fun checkPreload(position: Int) {
        // A value of -1 turns preloading off. Any other negative value is treated as 0, so
        // startPreloadPos -3 fires when position 0 is bound.
        if (startPreloadPos == -1) return
        if (position == startPreloadPos.coerceAtLeast(0)) {
            MyLogger.d(TAG, "checkPreload: $startPreloadPos")
            onPreload?.invoke()
        }
    }

    data class PreviewData(
        var selected: Boolean = false,
        val rule: Rule? = null,
    )

    /**
     * Position whose binding triggers onPreload; it stays at -1 (off) until the caller sets it.
     */
    var startPreloadPos: Int = -1

    private var footerView: View? = null

    var dataList: MutableList<PreviewData> = mutableListOf()
        set(value) {
            field = value
        }

    inner class ItemViewHolder(val view: CommunityImageContentPreviewItemView) : RecyclerView.ViewHolder(view) {
        fun bind(data: PreviewData) {
            view.updateContent(data.rule)
            view.showBorder(data.selected)
        }
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setFooterView(view: View?) {
        footerView = view
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * The footer takes position dataList.size, so with 5 items and a footer, position 5 is
     * TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        // If last item and footer, return footer view.
        return if (position >= dataList.size && footerView != null) TYPE_FOOTER else TYPE_ITEM
    }

    fun notifyAdapterItemChanged(index: Int) {
        // Indexes outside the data, such as the footer's position, are ignored.
        if (index in 0 until dataList.size) {
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size + if (footerView != null) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val data = dataList[position]
            holder.bind(data)

            // The listener is replaced on every bind, so it uses the position from the latest bind
            // of this holder.
            holder.itemView.setOnClickListener { onItemClick(position); }

            checkPreload(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER && footerView != null) {
            // The same footerView instance backs the footer holder.
            return FooterViewHolder(footerView!!)
        }
        val itemView =
            CommunityImageContentPreviewItemView(parent.context)

        // Tile size follows the screen height: on a 2000 px screen the height is 257.45 and the
        // width is 193.23, truncated to 193 x 257 px.
        val height = getScreenHeight() * 0.12872629f
        val width = height * 0.75054705f
        itemView.layoutParams = RecyclerView.LayoutParams(width.toInt(), height.toInt())

        return ItemViewHolder(itemView)
    }

    fun onItemClick(position: Int) {
        // Taps at or past the data end, such as on the footer, do nothing.
        if (position >= dataList.size) return

        // Selected border logic
        if (selectedPos != -1 && selectedPos < dataList.size) {
            dataList[selectedPos].selected = false
            notifyItemChanged(selectedPos)
        }

        dataList[position].selected = true

        selectedPos = position
        notifyItemChanged(position)

        // The listener runs after both rebinds are queued and receives the item with selected
        // already set to true.
        onItemClickListener?.onItemClick(position, dataList[position])
    }

    fun setData(list: List<PreviewData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun appendData(list: List<PreviewData>) {
        // Only the appended range is announced, so existing tiles are not rebound and the footer
        // shifts down.
        val startIndex = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(startIndex, list.size)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, data: PreviewData)
    }

    companion object {
        private const val TAG = "TextImagePreviewAdapter"
        private const val TYPE_ITEM = 0
        private const val TYPE_FOOTER = -1
    }
}
