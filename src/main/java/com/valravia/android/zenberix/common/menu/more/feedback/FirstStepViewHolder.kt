/*
 * Displays one category's name and its next-level names, and reports taps on the whole row with
 * the bound category.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class FirstStepViewHolder(
    itemView: View,
    private val itemClickListener: (IFirstCategory) -> Unit
) : DefaultViewHolder(itemView) {
    private val firstCategoryTV: AppCompatTextView = itemView.findViewById(R.id.first_category_tv)
    private val nextCategoryTV: AppCompatTextView = itemView.findViewById(R.id.next_category_tv)

    private var firstCategory: IFirstCategory? = null

    /**
     * The click handler is set once and reads the most recently bound category, so a recycled
     * holder reports the item it currently shows; taps before any bind do nothing.
     */
    init {
        itemView.safeClickListener {
            firstCategory?.run(itemClickListener)
        }
    }

    fun bind(data: IFirstCategory) {
        firstCategory = data
        firstCategoryTV.text = data.firstCategoryName()
        nextCategoryTV.text = data.nextCategoryNames()
    }
}
