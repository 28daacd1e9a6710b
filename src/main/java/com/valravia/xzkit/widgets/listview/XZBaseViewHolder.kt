/*
 * Holds an item view together with the optional cell bound to it.
 */
package com.valravia.xzkit.widgets.listview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class XZBaseViewHolder<T>(itemView: View, val cell: XZListViewCell<T>?) :RecyclerView.ViewHolder(itemView) {

}
