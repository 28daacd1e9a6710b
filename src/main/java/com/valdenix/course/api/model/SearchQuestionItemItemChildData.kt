/*
 * Holds one node of a nested chapter tree decoded from JSON, where chapterList holds the child
 * nodes; updateChildIndex copies one index onto a node and all its descendants.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchQuestionItemItemChildData(
    @Json(name = "chapterNumber")
    val chapterNumber: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Json(name = "level")
    var level: Int = 0,
    @Json(name = "isShowChild")
    var isShowChild: Boolean = false,
    @Json(name = "chapterName")
    var chapterName: String = "",
    @Json(name = "chapterList")
    var chapterList: MutableList<SearchQuestionItemItemChildData> = mutableListOf(),
    @Json(name = "index")
    var index: Int = 0,
) {
    fun updateChildIndex(index: Int) {
        this.index = index
        // Recursion depth follows tree depth: a root with two children, each holding one child,
        // gets index 3 set on all five nodes by updateChildIndex(3).
        chapterList.forEach {
            it.updateChildIndex(index)
        }
    }
}
