/*
 * Binds a MenuItem to one TextView: display text, an optional top drawable taken from icon, and
 * the selected state.
 */
package com.valravia.android.zenberix.common.menu.more

import android.view.View
import android.widget.TextView
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder

class MenuViewHolder(v: View) : BaseViewHolder<MenuItem>(v) {
    private val mTvItem: TextView = v.findViewById(R.id.menus_item_tv)

    override fun bind(item: MenuItem?, position: Int) {
        super.bind(item, position)
        item?.let {
            mTvItem.text = item.display
            // A null icon clears every compound drawable, so a recycled holder never keeps the
            // previous item's icon. A null item leaves the view untouched.
            item.icon?.toInt()?.also {
                mTvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(0, it, 0, 0)
            } ?: mTvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mTvItem.isSelected = item.isSelected
        }
    }
}
