/*
 * View holder for the radio row that wraps a new ExpansionRadioItemView. On each bind it shows the
 * item's cover, and when tapped it calls ExpansionJumpHelper.jumpToAudioActivity with the item's
 * contentId.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.radio.item

import android.content.Context

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.BaseExpansionHorizontalItemViewHolder

class ExpansionRadioViewHolder(context: Context) : BaseExpansionHorizontalItemViewHolder(
    ExpansionRadioItemView(context)
) {
    override fun bindData(cardDto: ExpansionItemCardDto) {
        (itemView as? ExpansionRadioItemView)?.bindData(cardDto.coverUrl)

        // The listener is replaced on every bind, so a tap on a recycled holder always uses the
        // current cardDto.
        itemView.setOnClickListenerWithoutEffect {
            ExpansionJumpHelper.jumpToAudioActivity(it.context, cardDto.contentId)
        }
    }
}
