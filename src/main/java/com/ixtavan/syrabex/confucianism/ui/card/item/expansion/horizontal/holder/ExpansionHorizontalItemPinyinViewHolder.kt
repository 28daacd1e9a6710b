/*
 * Holds a pinyin card view, fills it from the card data, and makes the item open a course list by
 * content type and report the visit when tapped.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder

import android.content.Context

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.pinyin.ExpansionPinyinCardView

class ExpansionHorizontalItemPinyinViewHolder(context: Context) : BaseExpansionHorizontalItemViewHolder(ExpansionPinyinCardView(context)) {

	override fun bindData(cardDto: ExpansionItemCardDto) {
		(itemView as? ExpansionPinyinCardView)?.bindData(cardDto)
		// Set on every bind, so the click uses the cardDto bound most recently.
		itemView.setOnClickListenerWithoutEffect {
			val context = it.context
			// Unlike the picture book holder, only the content type id is passed, with a fixed 1
			// as the last argument; contentId is not used here.
			ExpansionJumpHelper.jumpToCourseListActivity(context, cardDto.contentTypeId, 1)
			// The report still sends both content id and type id.
			ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
		}
	}

}
