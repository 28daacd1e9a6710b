/*
 * Holds one real-exam category decoded from JSON, mapping the penultimateCategory keys onto
 * shorter property names; each property has a default, so absent keys still decode.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealExamCategoryData(
        /**
         * 分类id
         */
        @Json(name = "penultimateCategoryId")
        val categoryId: Int = 0,
        /**
         * 分类名称
         */
        @Json(name="penultimateCategoryName")
        val categoryName: String = "",
        /**
         * 套卷元素列表
         */
        @Json(name = "examComponentInfoList")
        val examComponentInfoList: List<RealExamItemData> = emptyList()
)
