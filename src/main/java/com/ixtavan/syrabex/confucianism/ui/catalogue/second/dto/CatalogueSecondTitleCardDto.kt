/*
 * A title card that has a fixed card code and a display name.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto

import com.ixtavan.app_resource.dto.CardDto

class CatalogueSecondTitleCardDto : CardDto {
    override val cardCode: Int get() {
        return 10030
    }

    var name: String = ""

}
