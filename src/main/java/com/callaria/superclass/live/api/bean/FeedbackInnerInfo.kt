/*
 * A feedback entry with a name and a code, each given a default when absent from JSON. It
 * implements INextCategory by returning those two fields unchanged.
 */
package com.callaria.superclass.live.api.bean

import com.valravia.android.zenberix.common.menu.more.feedback.INextCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackInnerInfo(
    @Json(name = "feedBackName")
    val feedBackName: String = "",
    @Json(name = "feedBackCode")
    val feedBackCode: Int = -1
) : INextCategory {
    override fun nextCategoryName(): String {
        return feedBackName
    }

    override fun nextCategoryCode(): Int {
        return feedBackCode
    }

}
