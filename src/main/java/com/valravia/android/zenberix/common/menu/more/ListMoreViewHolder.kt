/*
 * Binds one MenuItem to a row made of a label, a SwitchCompat and a "new" badge image, and
 * forwards switch toggles to the listener that the adapter passed in.
 */
package com.valravia.android.zenberix.common.menu.more

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder

class ListMoreViewHolder(
    v: View,
    private val selectListener: ((MenuItem, isCheck: Boolean) -> Unit)?
) : BaseViewHolder<MenuItem>(v) {

    private val tvItem: TextView = v.findViewById(R.id.list_menu_tv)
    private val switchMenu: SwitchCompat = v.findViewById(R.id.switch_menu)
    private val menuNewIV: ImageView = v.findViewById(R.id.list_menu_new_iv)

    override fun bind(item: MenuItem?, position: Int) {
        super.bind(item, position)

        // The old listener is removed first so that setting isChecked below on a recycled row does
        // not fire the previous item's callback.
        switchMenu.setOnCheckedChangeListener(null)
        item?.let {
            tvItem.text = it.display
            switchMenu.isChecked = it.isSelected
        }

        // With a null item, the badge check uses menuId 0, and the label and switch keep whatever
        // an earlier bind left in them.
        val isShowNew=FlowHelper.isMenuListShowNew(context,item?.menuId?: 0)
        menuNewIV.visibility = if (isShowNew) View.VISIBLE else View.GONE
        switchMenu.setOnCheckedChangeListener { _, isChecked ->
            item?.let { selectListener?.invoke(it, isChecked) }
        }
    }
}
