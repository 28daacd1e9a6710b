/*
 * Card data with code 10011 carrying an img string that is empty by default.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class ReceiveCourseImgCardDto: CardDto {

    override val cardCode: Int
        get() = 10011

    var img = ""
}
