/*
 * Callback for a click inside a card, giving the view, position, a type string and the item.
 */
package com.ixtavan.common_library.card

import android.view.View
import com.ixtavan.app_resource.dto.CardDto

interface MultiFunctionCardListener {
    fun onItemClick(view: View, position: Int, type: String, cardDto: CardDto)
}
