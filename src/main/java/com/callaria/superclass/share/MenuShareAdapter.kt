/*
 * Builds the share menu's grid cells. Each view holder inflates rv_item_menu_share without
 * attaching it to the parent, because the RecyclerView adds it itself, and wraps it in a
 * MenuViewHolder.
 */
package com.callaria.superclass.share

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.callaria.superclass.live.R

/**
 * 分享菜单的宫格项 (MenuShareDialog): 图标在上, 文字在下
 */
class MenuShareAdapter : BaseRecyclerViewAdapter<MenuItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MenuItem> {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_menu_share, parent, false)
        return MenuViewHolder(v)
    }
}
