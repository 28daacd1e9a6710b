/*
 * Base settings of a dialog scene, carried in Dialogs.baseInfo.
 */
package com.syrabex.platform.iAITalk

data class DialogBean(
    // 开白RequestId（数据回传中需要）
    val openningRequestId: String,
    // 单次交互真人时长（单位ms）
    val duration: Int,
    // 最大交互轮次
    val maxInteraction: Int
) {
    /**
     * Prints every field, in the same layout as the default data class text.
     */
    override fun toString(): String {
        return "DialogBean(openningRequestId=$openningRequestId, duration=$duration" +
                ", maxInteraction=$maxInteraction)"
    }
}
