/*
 * Banner holder that shows the card cover through the base class and, on tap, opens the course
 * list with the card's content type id and 1, then reports the record.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

/**
 * 热门评测item(拼音)
 */
class ExpansionBannerItemPinyinViewHolder constructor(context: Context):
        BaseExpansionBannerItemViewHolder(context){

    override fun bindData(cardDto: ExpansionItemCardDto) {
        super.bindData(cardDto)

        // Replaced on each bind so the click uses the card now shown; the jump is called before
        // the report.
        setOnClickListenerWithoutEffect(this.itemView){
            ExpansionJumpHelper.jumpToCourseListActivity(it.context, cardDto.contentTypeId, 1)
            ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
        }
    }
}
