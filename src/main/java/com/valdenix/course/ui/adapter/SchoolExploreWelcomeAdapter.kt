/*
 * Binds SchoolExploreDesc entries to SchoolExploreWelcomeItemView rows through the
 * BaseInfiniteAdapter base. Unlike the school-explore list, binding here records no show event.
 */
package com.valdenix.course.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ui.view.SchoolExploreWelcomeItemView
import com.callaria.superclass.model.SchoolExploreDesc
import com.callaria.superclass.ui.widget.list.BaseInfiniteAdapter

class SchoolExploreWelcomeAdapter : BaseInfiniteAdapter<SchoolExploreDesc, SchoolExploreWelcomeAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        data: SchoolExploreDesc,
        realPosition: Int,
        adapterPosition: Int,
    ) {
        // The base supplies both positions, and only realPosition is passed on.
        holder.bind(data, realPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(SchoolExploreWelcomeItemView(parent.context))
    }

    inner class ItemViewHolder(val view: SchoolExploreWelcomeItemView) : RecyclerView.ViewHolder(view) {
        fun bind(info: SchoolExploreDesc, position: Int) {
            view.bind(info)
        }
    }

}
