/*
 * Marks a card item with fixed card code 10013 and carries no other data.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class ClosingReportCardDto: CardDto {

    override val cardCode: Int
        get() = 10013
}
