/*
 * Square view for a pinyin item; it differs from the picture-book view only in passing 12 instead
 * of 34 as the second base argument, with 0 still as the fourth.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.pinyin

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView

class ExpansionPinyinCardView(context: Context, attrs: AttributeSet? = null): BaseExpansionSquareView(context, attrs) {

    fun bindData(cardDto : ExpansionItemCardDto) {
        super.bindData(
            cardDto.coverUrl,
            12,
            cardDto.contentName,
            0,
            cardDto.config
        )
    }
}
