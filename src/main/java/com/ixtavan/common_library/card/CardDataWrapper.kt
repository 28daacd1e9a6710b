/*
 * Holds one page of cards, extra data and whether more pages remain.
 */
package com.ixtavan.common_library.card

import com.ixtavan.app_resource.dto.CardDto

class CardDataWrapper<T> {
    var data: T? = null
    var cardList: MutableList<CardDto> = mutableListOf()
    var isEnd: Boolean = true
}
