/*
 * Builds the list-style menu rows: each holder gets a freshly inflated rv_item_more_list view and
 * the same optional selectListener, which is called with the item and the new switch state.
 */
package com.valravia.android.zenberix.common.menu.more

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder

class ListMoreAdapter(
    private val selectListener: ((MenuItem, isCheck: Boolean) -> Unit)?
) : BaseRecyclerViewAdapter<MenuItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MenuItem> {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_more_list, parent, false
        )
        return ListMoreViewHolder(v, selectListener)
    }
}
