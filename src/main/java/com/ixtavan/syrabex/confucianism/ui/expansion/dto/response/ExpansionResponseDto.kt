/*
 * Serializable expansion page response with banner, recent-content and recommended-area lists,
 * each starting empty so callers can iterate them without null checks.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto.response

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import java.io.Serializable

class ExpansionResponseDto : Serializable {

    var banners: MutableList<ExpansionItemCardDto> = mutableListOf()
    var recentContent: MutableList<ExpansionItemCardDto> = mutableListOf()
    var recommendAreaList: MutableList<ExpansionCollectionCardDto> = mutableListOf()

}
