/*
 * Serializable album response that pairs a list of item cards with area info; the list starts
 * empty and the area info starts as a fresh instance.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto.response

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.ExpansionAreaInfo
import java.io.Serializable

class ExpansionAlbumResponseDto : Serializable {

    var list: MutableList<ExpansionItemCardDto> = mutableListOf()
    var areaInfo: ExpansionAreaInfo? = ExpansionAreaInfo()

}
