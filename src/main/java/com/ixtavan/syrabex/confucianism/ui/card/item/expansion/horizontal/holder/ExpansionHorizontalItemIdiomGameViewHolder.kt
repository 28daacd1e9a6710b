/*
 * Wraps an idiom game card view as the item view and only forwards the bound card data to it, with
 * no click handling.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder

import android.content.Context

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.idiomgame.ExpansionIdiomGameCardView

class ExpansionHorizontalItemIdiomGameViewHolder(context: Context) : BaseExpansionHorizontalItemViewHolder(ExpansionIdiomGameCardView(context)) {

	/**
	 * The constructor always passes this view type, so the safe cast succeeds and the card view
	 * receives the data.
	 */
	override fun bindData(cardDto: ExpansionItemCardDto) {
		(itemView as? ExpansionIdiomGameCardView)?.bindData(cardDto)
	}

}
