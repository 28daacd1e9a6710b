/*
 * Holds top bar items read from "barList" and a reassignable Int-to-Int posMap, both empty by
 * default.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopBarModuleConfig(@Json(name = "barList") val barList: List<BarItemData> = emptyList(),
                              var posMap: Map<Int, Int> = mutableMapOf<Int, Int>()
)
