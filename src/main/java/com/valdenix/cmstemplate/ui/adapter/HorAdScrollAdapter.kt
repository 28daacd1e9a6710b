/*
 * RecyclerView adapter for a horizontal strip of ad entries, with an optional footer after the
 * last entry. setData and setFooterView only replace fields and do not notify the adapter. When a
 * footer is set, the item count is one more than the data size and the last position uses the
 * footer type. Data rows load their icon through ImageLoader with a placeholder and pass taps to
 * the entrance listener.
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
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ui.render.ImageLoader

class HorAdScrollAdapter(
    var context: Context,
    private var entranceClickListener: ((adData: AdData) -> Unit)?
) :
    RecyclerView.Adapter<HorAdScrollAdapter.BaseViewHolder>() {
    object ViewType {
        const val FOOT_VIEW_TYPE = 0x01
        const val DATA_VIEW_TYPE = 0x02
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DataViewHolder(
        itemView: View,
        private val entranceClickListener: ((adData: AdData) -> Unit)?
    ) : BaseViewHolder(itemView) {
        private var icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)

        private var title: TextView = itemView.findViewById<TextView>(R.id.tv_title)


        fun bind(mContext: Context, entranceData: AdData) {
            ImageLoader.getInstance()
                .displayAlignEndCrop(
                    mContext,
                    entranceData.icon,
                    icon,
                    R.drawable.ui_ic_placeholder
                )
            title.text = entranceData.adName
            // The listener is set again on every bind so a recycled holder reports the entry it
            // shows now, not the one it showed before.
            itemView.setOnClickListener {
                entranceClickListener?.invoke(entranceData)
            }
        }
    }

    class FooterViewHolder(view: View) : BaseViewHolder(view)

    private var data: List<AdData> = arrayListOf()
    private var footerView: View? = null


    override fun getItemCount(): Int {
        return if (footerView != null) {
            data.size + 1
        } else {
            data.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 ads and a footer, itemCount is 4, so position 3 is the footer and
        // positions 0 to 2 are data.
        if (footerView != null && position >= itemCount - 1) {
            return ViewType.FOOT_VIEW_TYPE
        }
        return ViewType.DATA_VIEW_TYPE
    }

    fun setData(mList: List<AdData>?) {
        // A null list becomes an empty list, so getItemCount never sees null.
        data = mList ?: arrayListOf()
    }

    fun setFooterView(footer: View) {
        this.footerView = footer
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Footer holders have nothing to bind. Data rows keep their list index because the footer
        // is always last.
        if (holder is DataViewHolder) {
            data[position]?.let {
                holder.bind(context, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        if (viewType == ViewType.FOOT_VIEW_TYPE) {
            // The footer type is returned only while footerView is set, and the holder wraps that
            // same view instance.
            holder = FooterViewHolder(footerView!!)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_hor_ad_scroll_item, parent, false)
            holder = DataViewHolder(view, entranceClickListener)
        }

        return holder
    }
}
