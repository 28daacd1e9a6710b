/*
 * Carries a cover image URL as a card with a fixed code.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class CoverPictureDto(val imgUrl: String) : CardDto {
    /**
     * Computed on each read, so no backing field is stored.
     */
    override val cardCode: Int get() {
        return 10045
    }
}
