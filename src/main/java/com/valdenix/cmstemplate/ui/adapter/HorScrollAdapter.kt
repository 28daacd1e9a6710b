/*
 * Shows a horizontal row of entrance items, each with an image and title, optionally followed by
 * one footer view supplied from outside. setData provides the list and setFooterView the footer,
 * and the item count, view type and holder creation all depend on whether a footer is set. Data
 * holders forward taps to the listener given at construction.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.HorScrollEntranceData
import com.callaria.superclass.ui.render.ImageLoader

/**
 * The nullable listener is handed to each DataViewHolder when it is created, so taps do nothing
 * while it is null.
 */
class HorScrollAdapter(context: Context, private var entranceClickListener: ((HorScrollEntranceData) -> Unit)?) :
    RecyclerView.Adapter<HorScrollAdapter.BaseViewHolder>() {

    private var footerView: View? = null
    private var entranceList = mutableListOf<HorScrollEntranceData>()
    var context: Context = context

    object ViewType {
        // 底部
        const val FOOT_VIEW_TYPE = 1
        const val DATA_VIEW_TYPE = 2 // 入口图
    }

    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DataViewHolder(itemView: View, private val clickListener: ((HorScrollEntranceData) -> Unit)?) :
        BaseViewHolder(itemView) {
        private var thumbnail: ImageView = itemView.findViewById(R.id.iv_icon)
        private var title: TextView = itemView.findViewById(R.id.tv_title)

        private fun dispatchEntranceClick(holder: DataViewHolder, entranceData: HorScrollEntranceData, view: View?) {
            holder.clickListener?.invoke(entranceData)
        }

        fun bind(mContext: Context, entranceData: HorScrollEntranceData) {
            ImageLoader.getInstance().displayAlignEndCrop(mContext, entranceData.backgroundUrl, thumbnail, R.drawable.ui_ic_placeholder)

            title.apply {
                text = entranceData.title
            }

            // A fresh listener is set on every bind, so a recycled holder reports the entry it now
            // shows rather than an earlier one.
            itemView.setOnClickListener { view ->
                dispatchEntranceClick(this, entranceData, view)
            }
        }
    }

    class FooterViewHolder(itemView: View) : BaseViewHolder(itemView)

    fun setData(mList: MutableList<HorScrollEntranceData>?) {
        /**
         * A null list is treated as empty.
         */
        entranceList = mList ?: mutableListOf()
    }

    fun setFooterView(footer: View) {
        footerView = footer
    }

    override fun getItemCount(): Int {
        return if (footerView != null) entranceList.size + 1 else entranceList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With a footer set, the last position is the footer: for 3 entries the count is 4,
        // position 3 gets FOOT_VIEW_TYPE and positions 0 to 2 map to entries.
        return if (footerView != null && position >= itemCount - 1) {
            ViewType.FOOT_VIEW_TYPE
        } else {
            ViewType.DATA_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is DataViewHolder) {
            val data = entranceList[position]
            data?.let { holder.bind(context, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == ViewType.FOOT_VIEW_TYPE) {
            // This branch is only reached when getItemViewType found a footer, and that footer
            // view instance itself becomes the holder's item view.
            FooterViewHolder(footerView!!)
        } else {
            DataViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_hor_scroll_item, parent, false), entranceClickListener
            )
        }
    }
}
