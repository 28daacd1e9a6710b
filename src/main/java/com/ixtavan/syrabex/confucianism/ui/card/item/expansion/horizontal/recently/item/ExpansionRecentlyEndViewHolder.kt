/*
 * Wraps an ExpansionRecentlyEndItemView in the horizontal expansion holder; binding only installs
 * a click handler that passes the clicked view's context to
 * ExpansionJumpHelper.jumpRecentlyLookActivity.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.recently.item

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.BaseExpansionHorizontalItemViewHolder

class ExpansionRecentlyEndViewHolder(context: Context) :
    BaseExpansionHorizontalItemViewHolder(ExpansionRecentlyEndItemView(context)) {
    override fun bindData(cardDto: ExpansionItemCardDto) {
        // cardDto is never read, so every card bound here behaves the same; the handler is set
        // again on each bind.
        itemView.setOnClickListenerWithoutEffect {
            ExpansionJumpHelper.jumpRecentlyLookActivity(it.context)
        }
    }

}
