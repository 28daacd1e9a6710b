/*
 * Banner holder that shows the card cover and, on tap, opens the video screen with the card's
 * content id and content type id.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

/**
 * 拓展Tab页面视频item(轮播图)
 */
class ExpansionBannerItemVideoViewHolder constructor(context: Context) :
        BaseExpansionBannerItemViewHolder(context) {

    override fun bindData(cardDto: ExpansionItemCardDto) {
        super.bindData(cardDto)

        // Set again on every bind so a recycled holder opens the video of the card it currently
        // shows.
        setOnClickListenerWithoutEffect(this.itemView){
            ExpansionJumpHelper.jumpToVideoActivity(it.context, cardDto.contentId, cardDto.contentTypeId)
        }
    }
}
