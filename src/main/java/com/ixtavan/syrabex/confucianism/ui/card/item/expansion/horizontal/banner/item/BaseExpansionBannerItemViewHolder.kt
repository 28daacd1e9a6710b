/*
 * Base banner holder whose item view is always an ExpansionBannerItemView, bound to each card's
 * cover URL.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

open class BaseExpansionBannerItemViewHolder
    constructor(context: Context) : RecyclerView.ViewHolder(ExpansionBannerItemView(context)) {

    // Subclasses call this first, then add their own click handling.
    open fun bindData(cardDto: ExpansionItemCardDto) {
        (this.itemView as ExpansionBannerItemView).bindData(cardDto.coverUrl)
    }
}
