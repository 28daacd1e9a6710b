/*
 * Shows practices as rows of a RecyclerView through the app's BaseRecyclerViewAdapter. Every view
 * type gets a PracticeItemViewHolder, which inflates its row and finds its two text views once.
 * Each bind then writes the item's index description and status text into them.
 */
package com.callaria.superclass.homework.listenvoicecorner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.bean.PracticeItemBean
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * 听力练习列表适配器: one row a practice, its name and the status text the server gives.
 */
class ListenPracticeListAdapter : BaseRecyclerViewAdapter<PracticeItemBean>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PracticeItemBean> =
        PracticeItemViewHolder(parent)

    class PracticeItemViewHolder(parent: ViewGroup) : BaseViewHolder<PracticeItemBean>(
        LayoutInflater.from(parent.context).inflate(R.layout.listen_practice_list_item_view, parent, false)
    ) {
        private val tvIndexDesc: TextView = itemView.findViewById(R.id.listen_practice_item_index_desc)
        private val tvStatusDesc: TextView = itemView.findViewById(R.id.listen_practice_item_status_desc)

        override fun bind(item: PracticeItemBean?, position: Int) {
            super.bind(item, position)
            // A null item or field sets empty text, so a recycled row never keeps the text of the
            // practice it showed before.
            tvIndexDesc.text = item?.practiceIndexDesc ?: ""
            tvStatusDesc.text = item?.statusDesc ?: ""
        }
    }
}
