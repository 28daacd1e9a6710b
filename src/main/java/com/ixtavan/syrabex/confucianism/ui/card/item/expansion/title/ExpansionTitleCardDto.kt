/*
 * Carries the data for one expansion title card; the empty, false and zero defaults stay until
 * cloneData copies five fields from an ExpansionCollectionCardDto.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.title

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto

class ExpansionTitleCardDto : CardDto {
    override val cardCode: Int get() {
        return 10021
    }
    var areaName : String = ""
    var hasMore : Boolean =false
    var contentTypeId =0
    var areaId = 0
    var signImgUrl = ""


    /**
     * Overwrites every field, so a reused instance keeps nothing from earlier data.
     */
    fun cloneData(data: ExpansionCollectionCardDto) {
        areaName=data.areaName
        hasMore=data.hasMore
        contentTypeId=data.contentTypeId
        areaId=data.areaId
        signImgUrl=data.signImgUrl
    }
}
