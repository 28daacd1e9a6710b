/*
 * Gson fills this first-level feedback category, and any of its three fields may come back null;
 * the IFirstCategory methods replace null with a default, so callers get a value every time.
 */
package com.zenberix.playback.flow.model

import com.google.gson.annotations.SerializedName
import com.valravia.android.zenberix.common.menu.more.feedback.IFirstCategory
import com.valravia.android.zenberix.common.menu.more.feedback.INextCategory

/**
 * 反馈一级分类 (assets/flow_feedback.json 的一项, PBFeedbackModel.feedBackConfigList 的一项)
 */
data class PBFeedbackInfo(
    @SerializedName("feedBackName")
    var feedBackName: String?,
    @SerializedName("feedBackCode")
    var feedBackCode: Int?,
    @SerializedName("childFeedBackConfigList")
    var childFeedBackConfigList: List<PBFeedbackInnerInfo>?
) : IFirstCategory {

    override fun firstCategoryCode(): Int {
        // Returns -1 when the JSON carried no code.
        return feedBackCode ?: -1
    }

    override fun firstCategoryName(): String {
        return feedBackName ?: ""
    }

    override fun nextCategoryList(): List<INextCategory> {
        return childFeedBackConfigList ?: emptyList()
    }

    /**
     * 二级分类名称用 "、" 连接
     */
    override fun nextCategoryNames(): String {
        // For children named A and B this gives "A、B"; when there are no children, the empty list
        // joins to an empty string.
        return nextCategoryList().joinToString("、") { it.nextCategoryName() }
    }
}
