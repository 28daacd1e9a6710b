/*
 * A Gson-filled first-level feedback category that answers the IFirstCategory calls from its own
 * fields, giving a fixed fallback for each field left null by the JSON.
 */
package com.valravia.android.zenberix_basesdk.model

import com.google.gson.annotations.SerializedName
import com.valravia.android.zenberix.common.menu.more.feedback.IFirstCategory
import com.valravia.android.zenberix.common.menu.more.feedback.INextCategory

/**
 * 默认反馈配置(assets/base_flow_feedback.json)里的一级分类
 */
data class DefaultFeedbackInfo(
    @SerializedName("feedBackName")
    var feedBackName: String?,
    @SerializedName("feedBackCode")
    var feedBackCode: Int?,
    @SerializedName("feedBackList")
    var feedBackList: List<DefaultFeedbackInnerInfo>?
) : IFirstCategory {

    override fun firstCategoryCode(): Int {
        // A missing code reads as -1.
        return feedBackCode ?: -1
    }

    override fun firstCategoryName(): String {
        return feedBackName ?: ""
    }

    override fun nextCategoryList(): List<INextCategory> {
        // A missing list reads as empty, so nextCategoryNames then joins nothing and gives an
        // empty string.
        return feedBackList ?: emptyList()
    }

    /**
     * 二级分类名称用 "、" 连接
     */
    override fun nextCategoryNames(): String {
        return nextCategoryList().joinToString("、") { it.nextCategoryName() }
    }
}
