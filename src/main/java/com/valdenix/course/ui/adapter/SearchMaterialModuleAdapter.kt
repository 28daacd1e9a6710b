/*
 * Shows the items of one material module as a flat list, refilled in one go by setData and bound
 * through SearchMaterialHolder. Before the SearchMaterialItemView draws an item, the holder marks
 * that item to decide whether a divider line appears below it.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.SearchMaterialItemData
import com.valdenix.course.ui.view.search.SearchMaterialItemView

class SearchMaterialModuleAdapter(val context: Context, private val searchType: Int) :
    RecyclerView.Adapter<SearchMaterialModuleAdapter.SearchMaterialHolder>() {

    /**
     * When true, the last item also keeps its bottom line, since more entries follow.
     */
    var hasMore = false
    private val materialItems = mutableListOf<SearchMaterialItemData>()

    override fun getItemCount(): Int = materialItems.size


    fun setData(anyList: List<SearchMaterialItemData>) {
        materialItems.clear()
        materialItems.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchMaterialHolder, position: Int) {
        // Positions outside the list are skipped, leaving the holder as it was.
        if (position in materialItems.indices) {
            val item = materialItems[position]
            holder.bind(item, position, materialItems.size, hasMore)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchMaterialHolder {
        return SearchMaterialHolder(context, SearchMaterialItemView(context, searchType = searchType))
    }

    class SearchMaterialHolder(val context: Context, private val materialView: SearchMaterialItemView) :
        RecyclerView.ViewHolder(materialView) {

        fun bind(itemData: SearchMaterialItemData, position: Int, size: Int, hasMore: Boolean) {
            itemData.apply {
                // With 3 items and hasMore false, positions 0 and 1 get a line and position 2 does
                // not; with hasMore true all three do. The flags are written onto the item object
                // itself.
                displayBottomLine = position != size - 1 || hasMore
                hasRadius = false
            }
            materialView.bindData(itemData, position)
        }
    }

}
