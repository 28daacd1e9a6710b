/*
 * Square view for a picture-book item: passes the cover URL, name and config to the base binding,
 * with a fixed 34 as the second argument and 0 as the fourth.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.picturebook

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView

class ExpansionPictureBookCardView(context: Context, attrs: AttributeSet? = null): BaseExpansionSquareView(context, attrs) {

    fun bindData(cardDto : ExpansionItemCardDto) {
        super.bindData(cardDto.coverUrl, 34, cardDto.contentName, 0, cardDto.config)
    }
}
