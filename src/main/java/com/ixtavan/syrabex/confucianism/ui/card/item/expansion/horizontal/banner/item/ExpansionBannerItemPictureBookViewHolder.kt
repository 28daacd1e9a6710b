/*
 * Banner holder that shows the card cover and, on tap, opens the picture home screen with the
 * card's content id, course table id and 0, then reports the record.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

/**
 * 热门听读item(绘本)
 */
class ExpansionBannerItemPictureBookViewHolder constructor(context: Context) :
        BaseExpansionBannerItemViewHolder(context) {

    override fun bindData(cardDto: ExpansionItemCardDto) {
        super.bindData(cardDto)

        // Set on each bind so a recycled holder acts on its current card; both calls read fields
        // from that same cardDto.
        setOnClickListenerWithoutEffect(this.itemView){
            ExpansionJumpHelper.jumpToPictureHomeActivity(it.context, cardDto.contentId, cardDto.courseTableId, 0)
            ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
        }
    }
}
