/*
 * Holds one collection card's data: area details, a list of expansion items and a more-items flag.
 * Its card code stays 0 until it is set.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto

import com.ixtavan.app_resource.dto.CardDto

class ExpansionCollectionCardDto : CardDto {

    var displayTypeId: Int = 1

    var areaId: Int = 0

    var areaName: String = ""

    var signImgUrl: String = ""

    var contentTypeId: Int = 0

    /**
     * The banner view reads this list. Its size sets the indicator count and the pager's starting
     * position.
     */
    var contentList: MutableList<ExpansionItemCardDto> = mutableListOf()

    var hasMore: Boolean = false

    private var mCardCode : Int = 0
    /**
     * Returns the value last set, or 0 if it was never set.
     */
    override var cardCode: Int
        get() = mCardCode
        set(cardCode) {
            mCardCode = cardCode
        }
}
