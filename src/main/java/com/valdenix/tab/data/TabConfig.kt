/*
 * Holds the bottom tab title colours and the per-tab settings. Moshi reads it through
 * TabConfigJsonAdapter, and absent keys keep defaultTitleColor, defaultSelectedTitleColor and an
 * empty list.
 */
package com.valdenix.tab.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabConfig(
    //title默认的颜色
    @Json(name = "titleColor")
    val titleColor: String = defaultTitleColor,
    //title选中的颜色
    @Json(name = "selectedTitleColor")
    val selectedTitleColor: String = defaultSelectedTitleColor,
    //底部tabs 对应的配置
    @Json(name = "tabSpecialConfigList")
    val tabSpecialConfigList: List<CmsTabSpecialConfig> = emptyList(),
)
