/*
 * Renders ProgressBean steps, one ProgressItemView per position, built in code without a layout.
 * Each position is tagged leftItem, middleItem or rightItem by where it sits, and the holder
 * passes that tag and the bean's selection to the view.
 */
package com.valdenix.guide.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.guide.data.ProgressBean
import com.valdenix.guide.ui.view.ProgressItemView

class ProgressAdapter(context: Context) :
    RecyclerView.Adapter<ProgressAdapter.ProgressHolder>() {
    var context: Context
    var list: ArrayList<ProgressBean> = ArrayList()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until setData runs again; every row is redrawn.
     */
    fun setData(anyList: List<ProgressBean>) {
        list.clear()
        list.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ProgressHolder, position: Int) {
        if (list.isEmpty()) {
            return
        }
        // The first check wins: three items give positions 0, 1 and 2 leftItem, middleItem and
        // rightItem, and a single item gets leftItem.
        val status =
            if (position == 0) "leftItem" else if (position == list.size - 1) "rightItem" else "middleItem"
        holder.bind(list[position], status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressHolder {
        val view = ProgressItemView(context)
        return ProgressHolder(view, context)
    }

    open class ProgressHolder : RecyclerView.ViewHolder {
        private var progressItemView: ProgressItemView? = null
        private var context: Context? = null

        /**
         * This constructor leaves progressItemView null, so bind then neither sets state nor animates.
         */
        constructor(itemView: View) : super(itemView)

        constructor(itemView: ProgressItemView, context: Context?) : this(itemView) {
            this.context = context
            this.progressItemView = itemView
        }

        fun bind(
            option: ProgressBean,
            itemStatus: String
        ) {
            if (progressItemView != null) {
                progressItemView!!.setViewState(option.isSelect, itemStatus)
            }
            // The animation starts on every bind of a bean whose allowAnimation is true, including
            // rebinds after scrolling.
            if (option.allowAnimation) {
                progressItemView?.startAnimation(option.duration)
            }
        }
    }

    init {
        this.context = context
    }
}
