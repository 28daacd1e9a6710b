/*
 * Holds one row of a list as an immutable, serializable value, where itemType selects which of the
 * six kinds in the companion the row is and cardData stays null unless set.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.study2.homepage.courselist2.model.ClazzCardItem
import java.io.Serializable

/**
 * moduleType and moduleStyle default to -1, the same value ClazzListParams treats as no module,
 * while itemType defaults to 0, which is TYPE_CLAZZ_CARD.
 */
data class ClazzItemUiState(
    val moduleType: Int = -1,
    val moduleStyle: Int = -1,
    val moduleTitle: String = "",
    val itemType: Int = 0,
    val cardData: ClazzCardItem? = null,
    val index: Int = 0
) : Serializable {
    companion object {
        const val TYPE_CLAZZ_CARD = 0

        const val TYPE_SECTION_TITLE = 1

        const val TYPE_SECTION_BOTTOM_TOGGLE_EXPAND = 2

        const val TYPE_SECTION_BOTTOM_TOGGLE_FOLD = 3

        const val TYPE_SECTION_CARD = 4

        const val TYPE_BOTTOM_DESC = 5
    }
}
