/*
 * Card data with code 10003 carrying a week number that defaults to zero.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class NextMonthThemeCardDto : CardDto {

    override val cardCode: Int
        get() = 10003

    var weekNum: Int = 0

}
