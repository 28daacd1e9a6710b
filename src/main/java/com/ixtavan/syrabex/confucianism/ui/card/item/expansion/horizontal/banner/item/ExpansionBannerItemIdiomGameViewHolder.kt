/*
 * Banner holder that shows the card cover through the base class and, on tap, opens the course
 * list with the card's content type id and 3, then reports the record.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

/**
 * 热门评测item(成语飞花)
 */
class ExpansionBannerItemIdiomGameViewHolder constructor(context: Context) :
        BaseExpansionBannerItemViewHolder(context) {

    override fun bindData(cardDto: ExpansionItemCardDto) {
        super.bindData(cardDto)

        // Set again on every bind, so the lambda uses the card bound now rather than one from an
        // earlier position; the jump runs before the report.
        setOnClickListenerWithoutEffect(this.itemView){
            ExpansionJumpHelper.jumpToCourseListActivity(it.context, cardDto.contentTypeId, 3)
            ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
        }
    }
}
