/*
 * Marks a card item with fixed card code 10038 and carries no other data.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class StudyEndCardDto : CardDto {
    override val cardCode: Int
        get() = 10038
}
