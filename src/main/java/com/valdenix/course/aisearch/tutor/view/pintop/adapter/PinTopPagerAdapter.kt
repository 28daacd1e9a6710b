/*
 * Turns a list of PinTopPageData into pages, one PinTopPageView per item. Each view is built in
 * code and filled on bind through updateContent. The list is held as passed in, and getData
 * returns that same list.
 */
package com.valdenix.course.aisearch.tutor.view.pintop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.api.model.PinTopPageData
import com.valdenix.course.aisearch.tutor.view.pintop.PinTopPageView

class PinTopPagerAdapter(
    private val items: List<PinTopPageData>
) : RecyclerView.Adapter<PinTopPagerAdapter.PinTopViewHolder>() {
    inner class PinTopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateViewHolder only ever builds PinTopPageView instances.
         */
        val customView: PinTopPageView = view as PinTopPageView
    }

    fun getCurrentItem(position: Int): PinTopPageData? {
        // Returns null for any position outside 0 until items.size, such as -1 or items.size
        // itself.
        return if (position >= 0 && position < items.size) items[position] else null
    }

    fun getData(): List<PinTopPageData> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinTopViewHolder {
        val view = PinTopPageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return PinTopViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PinTopViewHolder, position: Int) {
        holder.customView.updateContent(items[position])
    }
}
