/*
 * Bundles title, source, HotConfig type, fromApi flag and background icon with a var, mutable
 * HotConfigItemData list.
 */
package com.valdenix.course.api.model

data class HotConfigDataState(
    val title: String = "",//状态名字
    val source: String = "",//来源字段
    val type: HotConfig = HotConfig.HotPublicCourse,
    val fromApi: Boolean = true,
    val backgroundIcon: String = "",//背景icon image
    var list: MutableList<HotConfigItemData> = mutableListOf()
)
