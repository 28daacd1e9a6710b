/*
 * Callbacks that supply the dialog with categories and a default phone, then report submission
 * outcome.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

interface IFeedbackInject {
    /**
     * 注入反馈分类列表&手机号（如果有的话）
     */
    fun injectFeedback(categoryList: List<IFirstCategory>, defaultPhone: String = "")

    /**
     * 提交反馈后结果
     */
    fun submitResult(success: Boolean, message: String = "")
}
