/*
 * Card data with code 10004 holding a day title and a showAtTop flag, both defaulting to empty or
 * false.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class DayTitleCardDto : CardDto {
    override val cardCode: Int
        get() = 10004

    var dayTitle: String = ""

    var showAtTop = false
}
