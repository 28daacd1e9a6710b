/*
 * Card data with code 10027 holding a mutable isLoading flag that is false by default.
 */
package com.ixtavan.syrabex.confucianism.ui.card.dto

import com.ixtavan.app_resource.dto.CardDto

class StudyLoadMoreDto: CardDto {

    override val cardCode: Int
        get() = 10027

    var isLoading = false
}
