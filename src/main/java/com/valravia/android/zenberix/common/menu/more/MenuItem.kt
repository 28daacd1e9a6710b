/*
 * One menu entry: its icon resource, label, id constant and on/off state.
 */
package com.valravia.android.zenberix.common.menu.more

data class MenuItem(
    var icon: Int? = -1,
    var display: String, // 中文描述
    var menuId: Int,
    var isSelected: Boolean = false // 是否选中
)
