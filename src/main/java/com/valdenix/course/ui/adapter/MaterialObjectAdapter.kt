/*
 * Shows MaterialItemData rows, each in a MaterialObjectItemView. Every row view is built from the
 * adapter's own context instead of the parent's. setData copies the given list into a private
 * buffer and redraws the whole list. onBindViewHolder skips positions outside that buffer.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.MaterialItemData
import com.valdenix.course.ui.view.MaterialObjectItemView

class MaterialObjectAdapter(val context: Context) : RecyclerView.Adapter<MaterialObjectAdapter.MaterialObjectHolder>() {

    /**
     * Owned copy of the rows; changes to the list passed to setData after the call do not show
     * here.
     */
    private val data = ArrayList<MaterialItemData>()


    class MaterialObjectHolder(val context: Context, private val materialObjectView: MaterialObjectItemView) : RecyclerView.ViewHolder(materialObjectView) {
        fun bind(materialItemData: MaterialItemData, position: Int) {
            materialObjectView.setData(materialItemData, position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialObjectHolder {
        // Uses the context from the constructor, not parent.context.
        return MaterialObjectHolder(
            context,
            MaterialObjectItemView(context)
        )
    }

    fun setData(anyList: List<MaterialItemData>) {
        data.clear()
        data.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MaterialObjectHolder, position: Int) {
        // data is never null, so this only skips empty lists and positions outside 0 until
        // data.size.
        if (data.isNullOrEmpty() || position >= data.size || position < 0) return
        val dataItem = data[position]
        holder.bind(dataItem, position)

    }

}
