/*
 * Holds a picture book card view, fills it from the card data, and makes the whole item open the
 * picture home screen and then report the visit when tapped.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder

import android.content.Context

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.picturebook.ExpansionPictureBookCardView

class ExpansionHorizontalItemPictureBookViewHolder(context: Context) : BaseExpansionHorizontalItemViewHolder(ExpansionPictureBookCardView(context)) {

	override fun bindData(cardDto: ExpansionItemCardDto) {
		(itemView as? ExpansionPictureBookCardView)?.bindData(cardDto)
		// The listener is set on every bind and captures this bind's cardDto, so a recycled holder
		// acts on the item it currently shows.
		itemView.setOnClickListenerWithoutEffect {
			val context = it.context
			// Passes the content id and course table id, with a fixed 0 as the last argument.
			ExpansionJumpHelper.jumpToPictureHomeActivity(context, cardDto.contentId, cardDto.courseTableId, 0)
			// Reporting runs after the navigation call, using content id and type id.
			ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
		}
	}

}
