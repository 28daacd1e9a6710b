package com.valravia.android.zenberix.common.menu.more.feedback

/**
 * If fetchFeedback returns false, the loading view is hidden at once.
 */
interface IFeedbackAction {
    /**
     * 初始化反馈分类
     * @return true：成功拉取反馈分类，否则失败
     */
    fun fetchFeedback(): Boolean

    /**
     * 提交反馈
     */
    fun submitFeedback(feedBackSubmit: SubmitWrapper)

    /**
     * Activity & Fragment onDetach
     */
    fun onDetach()
}
