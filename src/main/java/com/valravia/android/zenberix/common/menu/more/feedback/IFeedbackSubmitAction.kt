/*
 * A one-method callback; implementers react in submitFeedback, which takes no data.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

/**
 * 反馈提交后的回调
 */
interface IFeedbackSubmitAction {
    fun submitFeedback()
}
