/*
 * Declares a listener told either of failure or of success, along with the current content string.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.listener

interface QLiveInterQuestionViewV3SSEListener {
    fun onError()

    fun onSuccess(mCurrentASRContent: String)
}
