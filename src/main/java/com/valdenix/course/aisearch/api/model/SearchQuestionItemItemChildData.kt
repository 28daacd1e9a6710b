/*
 * Chapter tree node read and written through Moshi; each node holds its chapter fields and a
 * mutable chapterList of child nodes, and updateChildIndex copies one index into a whole subtree.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchQuestionItemItemChildData(
    @param:Json(name = "chapterNumber")
    val chapterNumber: String = "",
    @param:Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @param:Json(name = "level")
    var level: Int = 0,
    @param:Json(name = "isShowChild")
    var isShowChild: Boolean = false,
    @param:Json(name = "chapterName")
    var chapterName: String = "", @param:Json(name = "chapterList")
    var chapterList: MutableList<SearchQuestionItemItemChildData> = mutableListOf(),
    @param:Json(name = "index")
    var index: Int = 0,
) {

    /**
     * Depth-first: setting 3 on a parent gives every nested child, at any depth, index 3 as well.
     */
    fun updateChildIndex(index: Int) {
        this.index = index
        for (data in chapterList) {
            data.updateChildIndex(index)
        }
    }
}
