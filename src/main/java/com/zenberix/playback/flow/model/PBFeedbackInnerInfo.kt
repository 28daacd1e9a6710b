/*
 * Gson-mapped feedback sub-category with a name and a code, exposed through INextCategory with a
 * default whenever either field is null.
 */
package com.zenberix.playback.flow.model

import com.valravia.android.zenberix.common.menu.more.feedback.INextCategory
import com.google.gson.annotations.SerializedName

/**
 * 反馈内部类型列表
 *
 */
data class PBFeedbackInnerInfo(

    /**
     * 内部分类名称
     */
    @SerializedName("feedBackName")
    var feedBackName: String?,

    /**
     * 内部分类反馈code
     */
    @SerializedName("feedBackCode")
    var feedBackCode: Int?

) : INextCategory {

    override fun nextCategoryCode(): Int {
        // A missing code becomes -1, the same default that PBSubmitInnerCodeParam uses.
        return feedBackCode ?:-1
    }

    override fun nextCategoryName(): String {
        return feedBackName ?: ""
    }
}
