/*
 * Bare RecyclerView holder; header rows use it directly, category rows subclass it.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
