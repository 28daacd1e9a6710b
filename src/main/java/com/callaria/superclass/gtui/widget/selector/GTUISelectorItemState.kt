/*
 * Holds a mutable selection flag plus a fixed clickability flag, label and click callback for one
 * selector item.
 */
package com.callaria.superclass.gtui.widget.selector

data class GTUISelectorItemState(
    var isSelected: Boolean = false,
    val isCanClickStatus:Boolean = true,
    val text: String = "",
    val tabClickAction: ((position: Int, isSelected: Boolean) -> Unit)? = null
)
