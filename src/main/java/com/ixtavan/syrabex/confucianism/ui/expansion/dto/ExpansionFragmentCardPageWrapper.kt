/*
 * Card page info that carries the expansion page response, set after construction through a
 * nullable property.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto

import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionResponseDto

class ExpansionFragmentCardPageWrapper : CardPageInfo() {

    var coursePageInfo: ExpansionResponseDto? = null

}
