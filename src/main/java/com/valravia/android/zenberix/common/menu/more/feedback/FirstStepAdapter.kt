/*
 * Shows a header row followed by first-level feedback categories and forwards category taps to the
 * supplied callback. submitList prepends a HeaderFirstCategory marker, and getItemViewType maps
 * that marker to the header type. As a result, onCreateViewHolder builds a plain DefaultViewHolder
 * for the header and a FirstStepViewHolder for every other row.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valravia.android.zenberix_basesdk.R

class FirstStepAdapter(
    private val itemClickListener: (IFirstCategory) -> Unit
) : RecyclerView.Adapter<DefaultViewHolder>() {
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_NORMAL = 1
    }


    private var categoryWithHeaderList: List<IFirstCategory> = listOf()

    override fun getItemCount(): Int {
        return categoryWithHeaderList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the normal type instead of throwing.
        return if (position < 0 || position >= categoryWithHeaderList.size) TYPE_NORMAL else (
            if (categoryWithHeaderList[position] is HeaderFirstCategory) TYPE_HEADER else TYPE_NORMAL
        )
    }

    fun submitList(categoryList: List<IFirstCategory>) {
        val tempList = arrayListOf<IFirstCategory>()
        // The header is always prepended, so an empty input still yields one row; for example,
        // three categories give an item count of four.
        tempList.add(HeaderFirstCategory())
        tempList.addAll(categoryList)

        categoryWithHeaderList = tempList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        (holder as? FirstStepViewHolder)?.bind(categoryWithHeaderList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        return if (viewType == TYPE_HEADER)
            DefaultViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.recycle_item_first_step_header, parent, false
                )
            )
        else FirstStepViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycle_item_first_step, parent, false
            ),
            itemClickListener
        )
    }

}
