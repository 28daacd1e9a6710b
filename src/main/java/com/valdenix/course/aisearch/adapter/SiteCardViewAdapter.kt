/*
 * Shows each search tab as a full-size AISiteSearchPolymerizationPageView, whose view holder binds
 * the tab together with the shared card data. updateData replaces the tabs and chooses between an
 * in-place rebind and a full reset. onDestroy empties the adapter's state.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.aisearch.view.AISiteSearchPolymerizationPageView

class SiteCardViewAdapter : RecyclerView.Adapter<SiteCardViewAdapter.PageViewHolder>() {
    private val tabs = mutableListOf<SearchTab>()
    private var cardData: AISearchModuleInfo? = null
    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * Clears the tabs and the card data without notifying, so getItemCount drops to 0 while the
     * views already bound keep their content.
     */
    fun onDestroy() {
        tabs.clear()
        cardData = null
    }

    fun updateData(tabList: List<SearchTab>, cardData: AISearchModuleInfo? = null) {
        this.cardData = cardData
        val oldTabSize = tabs.size
        tabs.clear()
        tabs.addAll(tabList)
        // When the count is unchanged, the existing holders are rebound in place. For example,
        // going from 3 tabs to 3 tabs rebinds positions 0 to 2, while going from 3 to 2 triggers a
        // full reset.
        if (oldTabSize == tabList.size) {
            notifyItemRangeChanged(0, tabList.size)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // This guard skips binding when the position lies beyond the current tabs, such as after
        // onDestroy has emptied the list without a notify.
        if (position < tabs.size) {
            val item = tabs[position]
            holder.bind(item, cardData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val context: Context = parent.context
        val siteView = AISiteSearchPolymerizationPageView(context)
        // Each page fills its parent in both directions.
        siteView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageViewHolder(siteView)
    }

    class PageViewHolder(private val pageView: AISiteSearchPolymerizationPageView) : RecyclerView.ViewHolder(pageView) {
        fun bind(searchTab: SearchTab, cardData: AISearchModuleInfo?) {
            pageView.bindSearchTab(searchTab, cardData)
        }

        /**
         * Forwards teardown to the page view, which the caller must reach through each holder.
         */
        fun onDestroy() {
            pageView.onDestroy()
        }
    }
}
