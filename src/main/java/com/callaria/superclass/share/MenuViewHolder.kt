/*
 * Shows one MenuItem in a single TextView, with its label as the text and its icon drawn above it.
 */
package com.callaria.superclass.share

import android.view.View
import android.widget.TextView

import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.callaria.superclass.live.R

class MenuViewHolder(v: View) : BaseViewHolder<MenuItem>(v) {

    private val mTvItem: TextView

    init {
        mTvItem = v.findViewById(R.id.menus_item_tv)
    }

    /**
     * A null item skips all updates. The icon goes in the top slot at its intrinsic size, and
     * isSelected is copied to the view.
     */
    override fun bind(t: MenuItem?, adapterPosition: Int) {
        super.bind(t, adapterPosition)
        t?.let {
            mTvItem.text = it.display
            mTvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(0, it.icon, 0, 0)
            mTvItem.isSelected = it.isSelected
        }
    }
}
