/*
 * Holds one first-level feedback category read from JSON and exposes it through IFirstCategory:
 * code and name come straight from the JSON fields, and the child list is returned as the
 * INextCategory list. When a field is absent from the JSON, its default applies: an empty name,
 * code -1, or an empty child list.
 */
package com.callaria.superclass.live.api.bean

import com.valravia.android.zenberix.common.menu.more.feedback.IFirstCategory
import com.valravia.android.zenberix.common.menu.more.feedback.INextCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 反馈配置里的一级分类 (feedBackConfigList 的一项), read by FeedbackInfoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class FeedbackInfo(
    @Json(name = "feedBackName")
    val feedBackName: String = "",
    @Json(name = "feedBackCode")
    val feedBackCode: Int = -1,
    @Json(name = "childFeedBackConfigList")
    val childFeedBackConfigList: List<FeedbackInnerInfo> = emptyList()
) : IFirstCategory {
    override fun firstCategoryCode(): Int {
        return feedBackCode
    }

    override fun firstCategoryName(): String {
        return feedBackName
    }

    override fun nextCategoryList(): List<INextCategory> {
        return childFeedBackConfigList
    }

    /**
     * 二级分类名称用 "、" 连接
     */
    override fun nextCategoryNames(): String {
        // For example, children named A and B give "A、B", and no children give an empty string.
        return nextCategoryList().joinToString("、") { it.nextCategoryName() }
    }
}
