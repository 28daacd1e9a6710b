/*
 * Binds a logoff hint item's title and description into two text views, hiding each view whose
 * value is null or empty so the row shows only the text that exists.
 */
package com.callaria.superclass.account.logoff.adapter.holder

import android.view.View
import android.widget.TextView
import com.callaria.superclass.account.R
import com.callaria.superclass.account.logoff.bean.LogoffHintItemBean
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class LogoffItemHolder(view: View) : BaseViewHolder<LogoffHintItemBean>(view) {

    private val titleView: TextView = view.findViewById(R.id.tv_logoff_hint_item_title)
    private val descView: TextView = view.findViewById(R.id.tv_logoff_hint_item_desc)

    override fun bind(item: LogoffHintItemBean?, position: Int) {
        super.bind(item, position)

        (item ?: return).run {
            titleView.text = title ?: ""
            // A null title is shown as empty text above, and GONE here also frees its space; the
            // description below follows the same rule.
            titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

            descView.text = desc ?: ""
            descView.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
