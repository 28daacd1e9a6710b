/*
 * Holds a video card view, fills it from the card data, and opens the video screen for that
 * content when the item is tapped.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder

import android.content.Context

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.video.ExpansionVideoCardView

class ExpansionHorizontalItemVideoViewHolder(context: Context) : BaseExpansionHorizontalItemViewHolder(ExpansionVideoCardView(context)) {

	override fun bindData(cardDto: ExpansionItemCardDto) {
		(itemView as? ExpansionVideoCardView)?.bindData(cardDto)
		// Unlike the picture book and pinyin holders, this click only navigates and never calls
		// reportExpansionRecord.
		itemView.setOnClickListenerWithoutEffect {
			val context = it.context
			// Uses content id and content type id from the cardDto captured at bind time.
			ExpansionJumpHelper.jumpToVideoActivity(context, cardDto.contentId, cardDto.contentTypeId)
		}
	}

}
