/*
 * Holds consultation search results for a RecyclerView: setData replaces the whole list, while
 * appendList adds a page and rebinds the tail of the old list. Each row binds through
 * ConsultationHolder, which decides from the row's position, the list size, hasMore and the search
 * type whether the item shows a bottom line before handing it to the item view.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.ConsultationItemData
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.ui.view.search.SearchConsultationItemView

class ConsultationModuleAdapter(val context: Context, val searchType: Int) :
    RecyclerView.Adapter<ConsultationModuleAdapter.ConsultationHolder>() {

    private var list: ArrayList<ConsultationItemData> = arrayListOf()
    /**
     * Read only when a row binds, so changing it alone redraws nothing; set it before calling
     * setData or appendList.
     */
    var hasMore: Boolean = false

    fun setData(anyList: List<ConsultationItemData>) {
        list.clear()
        list.addAll(anyList)
        notifyDataSetChanged()
    }

    fun appendList(anyList: List<ConsultationItemData>) {
        if (anyList.isNotEmpty()) {
            // Starts two rows before the old end, never below 0, so the old last row rebinds and
            // can update its bottom line. Example: 5 old items and 3 new gives start 3, so rows 3
            // and 4 are marked changed and rows 5 to 7 inserted.
            val start = (list.size - 2).coerceAtLeast(0)
            list.addAll(anyList)
            // The changed count is old size minus start, so at most the last two old rows rebind.
            notifyItemRangeChanged(start, list.size - anyList.size - start)
            notifyItemRangeInserted(list.size - anyList.size, anyList.size)
        }
    }

    override fun onBindViewHolder(holder: ConsultationHolder, position: Int) {
        // Skips positions outside the list, so a stale bind does nothing.
        if (position in list.indices) {
            holder.bind(list[position], position, list.size, hasMore)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsultationHolder {
        return ConsultationHolder(context, SearchConsultationItemView(context, searchType = searchType), searchType)
    }

    override fun getItemCount() = list.size

    class ConsultationHolder(val context: Context,
                             private val consultationItemView: SearchConsultationItemView,
                             private val searchType: Int) : RecyclerView.ViewHolder(consultationItemView) {
        fun bind(consultationItemData: ConsultationItemData, position: Int, size: Int, hasMore: Boolean) {
            // Writes the flag into the data object itself. In NORMAL search the last row keeps its
            // line while hasMore is true, since more rows will follow; other types always hide it
            // there. Example: size 5, position 4, hasMore true gives true for NORMAL and false
            // otherwise.
            consultationItemData.displayBottomLine = when (searchType) {
                SearchPageEnum.NORMAL.type -> position != (size - 1) || hasMore
                else -> position != (size - 1)
            }
            consultationItemView.bindData(consultationItemData, position, size)
        }
    }

}
