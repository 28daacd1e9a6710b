/*
 * Square view for a video item: passes 32 as the second base argument and, unlike the picture-book
 * and pinyin views, the item's courseNum rather than 0 as the fourth.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.video

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView

class ExpansionVideoCardView(context: Context, attrs: AttributeSet? = null): BaseExpansionSquareView(context, attrs) {

    fun bindData(cardDto : ExpansionItemCardDto) {
        super.bindData(
            cardDto.coverUrl,
            32,
            cardDto.contentName,
            cardDto.courseNum,
            cardDto.config
        )
    }
}
