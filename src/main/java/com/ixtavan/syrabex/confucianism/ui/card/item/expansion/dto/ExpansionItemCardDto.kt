/*
 * Describes one item in a collection and works out the card code it is shown as. A code set
 * directly wins; otherwise the content type picks one.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareCardDto

/**
 * collectionDto 通用的专题item dto
 */
class ExpansionItemCardDto : BaseExpansionSquareCardDto() {

    var contentId: Int = 0

    var contentTypeId: Int = 0

    var coverUrl:String = ""

    var contentName: String = ""

    var contentOrder: String = ""

    var recommendReason: String = ""

    var contentTitle: String = ""

    var courseTableId: Int = 0

    var courseNum: Int = 0

    /**
     * A non-zero value here skips the content-type mapping in cardCode entirely.
     */
    var mCardCode: Int = 0

    var isFirst:Boolean = true

    /**
     * Example: with mCardCode 0 and contentTypeId 34, this returns 10016. With an unlisted type
     * such as 0, no branch matches and the result stays 0.
     */
    override val cardCode: Int get() {
        var cardCode: Int = mCardCode
        if (cardCode != 0) {
            return cardCode
        }
        when (contentTypeId) {
            45 -> {
                //闯关课
                cardCode = 10042
            }
            32 -> {
                //动画短片
                cardCode = 10015
            }
            33, 34 -> {
                //绘本
                cardCode = 10016
            }
            12 -> {
                //拼音
                cardCode = 10017
            }
            13 -> {
                //成语接龙
                cardCode = 10040
            }
            else -> {

            }
        }
        return cardCode
    }
}
