/*
 * Holds one module's title, type, style and cards, plus paging and expansion fields that can be
 * changed in place.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.study2.homepage.courselist2.model.ClazzCardItem

/**
 * cardList is mutable, so cards can be added to this same instance, but closeSize cannot be
 * reassigned.
 */
data class ClazzListModuleData(
    val title: String = "",
    val type: Int = 0,
    val style: Int = 0,
    val cardList: MutableList<ClazzCardItem> = mutableListOf(),
    var isExpanded: Boolean = false,
    var pageNum: Int = 0,
    var hasMore: Boolean = false,
    val closeSize: Int = 0,
)
