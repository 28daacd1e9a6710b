/*
 * Gson-mapped feedback option served as an INextCategory; a missing code reads as -1 and a missing
 * name reads as an empty string.
 */
package com.valravia.android.zenberix_basesdk.model

import com.valravia.android.zenberix.common.menu.more.feedback.INextCategory
import com.google.gson.annotations.SerializedName

data class DefaultFeedbackInnerInfo(
    @SerializedName("feedBackName")
    var feedBackName: String?,
    @SerializedName("feedBackCode")
    var feedBackCode: Int?
) : INextCategory {
    override fun nextCategoryCode(): Int {
        return feedBackCode ?: -1
    }

    override fun nextCategoryName(): String {
        return feedBackName ?: ""
    }
}
