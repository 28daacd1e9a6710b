/*
 * Shows HotConfigItemData rows, each in a SearchHotConfigItemView built for the adapter's
 * HotConfig type, which defaults to HotTeacher. updateData passes the new list to the base
 * adapter's notifyDataChange.
 */
package com.valdenix.course.ui.adapter

import android.view.ViewGroup
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigItemData
import com.valdenix.course.ui.view.SearchHotConfigItemView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SearchHotConfigAdapter(val type: HotConfig = HotConfig.HotTeacher) : BaseRecyclerViewAdapter<HotConfigItemData>() {
    /**
     * Read at bind time and passed to each row, so a change reaches only rows that are bound again
     * afterwards.
     */
    var fromNet = false

    fun updateData(hotList: List<HotConfigItemData>) {
        notifyDataChange(hotList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HotConfigItemData> {
        return SearchHotConfigHolder(SearchHotConfigItemView(parent.context, type = type))
    }

    /**
     * It is inner so that bind can read the adapter's fromNet.
     */
    inner class SearchHotConfigHolder(val view: SearchHotConfigItemView) :
        BaseViewHolder<HotConfigItemData>(view) {

        override fun bind(course: HotConfigItemData, position: Int) {
            view.bindData(course, position, fromNet)
        }
    }
}
