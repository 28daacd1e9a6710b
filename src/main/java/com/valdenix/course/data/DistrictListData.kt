/*
 * Holds a province, city and district selection with its list of child districts, all defaulting
 * to empty. The extension functions turn districts into cascade list items, flag the first item of
 * each run that shares an index letter, and collect the distinct index letters.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DistrictListData(
    @Json(name = "provinceId") val provinceId: String = "",
    @Json(name = "provinceName") val provinceName: String = "",
    @Json(name = "cityId") val cityId: String = "",
    @Json(name = "cityName") val cityName: String = "",
    @Json(name = "districtId") val districtId: String = "",
    @Json(name = "districtName") val districtName: String = "",
    @Json(name = "districtList") val districtList: List<District> = emptyList()
)

/**
 * Duplicates are dropped before sorting in natural String order. For example, B, A, B gives A, B.
 */
fun List<SchoolSelectCascadeItemUiState>.getIndexList(): List<String> {
    val indexList = mutableListOf<String>()
    for (item in this) {
        if (!indexList.contains(item.index)) {
            indexList.add(item.index)
        }
    }
    return indexList.sorted().toMutableList()
}

/**
 * Mutates items in place and compares only adjacent items, so the flags mark group headers
 * correctly only when the list is already grouped by index. For example, A, A, B, A gives true,
 * false, true, true.
 */
fun markDisplayIndex(list: List<SchoolSelectCascadeItemUiState>) {
    if (list.isEmpty()) {
        return
    }
    var preIndex = list[0].index
    val size = list.size
    for (i in 0 until size) {
        if (i == 0) {
            list[i].displayIndex = true
        } else {
            if (preIndex == list[i].index) {
                list[i].displayIndex = false
            } else {
                list[i].displayIndex = true
                preIndex = list[i].index
            }
        }
    }
}

/**
 * Uses firstLetter as the index and keeps the input order, since nothing here sorts.
 */
fun List<District>.toUiState(): List<SchoolSelectCascadeItemUiState> {
    val uiStates = ArrayList<SchoolSelectCascadeItemUiState>(size)
    for (district in this) {
        uiStates.add(SchoolSelectCascadeItemUiState(district.firstLetter, district.districtName, district.districtId))
    }
    markDisplayIndex(uiStates)
    return uiStates
}
