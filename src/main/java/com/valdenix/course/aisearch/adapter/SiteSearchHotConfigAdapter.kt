/*
 * Lists hot-config entries, each drawn by a SiteSearchHotConfigItemView built for the adapter's
 * type, which defaults to HotTeacher.
 */
package com.valdenix.course.aisearch.adapter

import android.view.ViewGroup
import com.valdenix.course.aisearch.sitesearch.view.SiteSearchHotConfigItemView
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigItemData
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SiteSearchHotConfigAdapter(val type: HotConfig = HotConfig.HotTeacher): BaseRecyclerViewAdapter<HotConfigItemData>() {
    /**
     * Read at every bind and passed to each item view, so a change shows only on rows bound
     * afterwards.
     */
    var fromNet = false

    fun updateData(hotList: List<HotConfigItemData>) {
        notifyDataChange(hotList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HotConfigItemData> {
        val view = SiteSearchHotConfigItemView(parent.context, hotType = type)
        return SearchHotConfigHolder(view)
    }

    inner class SearchHotConfigHolder(val view: SiteSearchHotConfigItemView): BaseViewHolder<HotConfigItemData>(view) {
        /**
         * All drawing is handed to the item view along with the row position.
         */
        override fun bind(course: HotConfigItemData, position: Int) {
            view.bindData(course, position, fromNet)
        }
    }
}
