/*
 * Shows an idiom game entry as a square card through the base square view, and makes a tap open
 * the course list and report an expansion record.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.idiomgame

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView

class ExpansionIdiomGameCardView(context: Context) : BaseExpansionSquareView(context) {

    fun bindData(cardDto: ExpansionItemCardDto) {
        // The cover, name and config come from the DTO, while 13 and 0 are fixed values for this
        // card type.
        super.bindData(
            cardDto.coverUrl,
            13,
            cardDto.contentName,
            0,
            cardDto.config
        )
        // The listener is set on each bind with the current DTO captured, so a reused view acts on
        // its latest data; navigation runs first, then the record is reported with the same
        // content type id.
        setOnClickListenerWithoutEffect {
            ExpansionJumpHelper.jumpToCourseListActivity(
                it.context,
                cardDto.contentTypeId,
                3
            )
            ExpansionJumpHelper.reportExpansionRecord(
                cardDto.contentId,
                cardDto.contentTypeId
            )
        }
    }
}
