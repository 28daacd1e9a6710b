/*
 * Describes one module of a class list: its title, type and style codes, card list, paging data
 * and popup title. Each field has a default, so a missing key still yields a usable module. The
 * constants name three expand and collapse modes.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzListModule(
        @Json(name = "moduleTitle") val title: String = "",
        @Json(name = "moduleType") val type: Int = 0,
        @Json(name = "moduleStyle") val style: Int = 0,
        @Json(name = "moduleCardList") val cardList: List<ClazzCardItem> = emptyList(),
        @Json(name = "modulePageVO") val modulePageVO: ModulePager = ModulePager(),
        @Json(name = "popupTitle") val popupTitle: String = "") {

    companion object {
        //展开所有，且不展示查看更多
        const val TYPE_AUTO_EXPAND = 0

        //不展开所有，需要显示查看更多
        const val TYPE_NEED_EXPAND = 1

        //展示所有，但有个收起
        const val TYPE_ALL_SHRINK = 2
    }

}
