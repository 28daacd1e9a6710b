/*
 * Binds SchoolExploreItemInfo entries to SchoolExploreItemView rows through the
 * BaseInfiniteAdapter base, which supplies the data and realPosition for each bind. Every bind
 * also records an item-show event for the entry's id.
 */
package com.valdenix.course.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.statistic.eventHomeCommunityFeedSchoolExploreItemShow
import com.valdenix.course.ui.view.SchoolExploreItemView
import com.valdenix.coursedata.api.model.SchoolExploreItemInfo
import com.callaria.superclass.ui.widget.list.BaseInfiniteAdapter

class SchoolExploreAdapter : BaseInfiniteAdapter<SchoolExploreItemInfo, SchoolExploreAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        data: SchoolExploreItemInfo,
        realPosition: Int,
        adapterPosition: Int,
    ) {
        // Forwards realPosition rather than adapterPosition to the holder.
        holder.bind(data, realPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(SchoolExploreItemView(parent.context))
    }

    inner class ItemViewHolder(val view: SchoolExploreItemView) : RecyclerView.ViewHolder(view) {
        fun bind(info: SchoolExploreItemInfo, position: Int) {
            // Runs on every bind, so a row that scrolls back into view and is rebound reports its
            // id again.
            eventHomeCommunityFeedSchoolExploreItemShow(info.id)
            view.bind(info)
        }
    }

}
