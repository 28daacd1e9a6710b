/*
 * Describes one dropdown menu: icon, background colour, title, option list and its click and
 * dismiss callbacks. selectIndex is the only mutable field and defaults to -1, outside any list
 * index.
 */
package com.callaria.superclass.gtui.widget.dropdown

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class DropdownMenuData(
    @DrawableRes val resId: Int = 0, // 图标资源
    @ColorInt val backgroundColor: Int = 0, // 图标背景颜色
    val iconUrl:String = "",        // 图标
    val title: String = "",        // 下拉框标题
    val dataList: List<String> = emptyList(), // 下拉框数据
    var selectIndex: Int = -1,    // 初始选中的位置
    val clickAction: ((Int, String?) -> Unit)? = null, // 点击消息传递
    val dismissAction:(() -> Unit)? = null,//下拉框关闭事件
)
