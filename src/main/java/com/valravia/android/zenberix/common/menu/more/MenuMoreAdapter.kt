/*
 * Builds the grid menu cells by inflating rv_item_more_menu into a MenuViewHolder. Unlike
 * ListMoreAdapter, it passes no selection listener to its holders.
 */
package com.valravia.android.zenberix.common.menu.more

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder

/**
 * 更多菜单的宫格项: 图标在上, 文字在下
 */
class MenuMoreAdapter : BaseRecyclerViewAdapter<MenuItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MenuItem> {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_more_menu, parent, false)
        return MenuViewHolder(v)
    }
}
