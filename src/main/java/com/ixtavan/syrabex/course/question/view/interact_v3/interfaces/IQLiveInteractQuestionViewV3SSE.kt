/*
 * Declares a component driven by a server-sent event stream: it is set up with a manager, follows
 * activity resume and pause, and receives error reports and review text with audio bytes.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3SSEData

interface IQLiveInteractQuestionViewV3SSE {
    fun init(iManager:IQLiveInteractQuestionViewV3Manager)

    fun onActivityResume()

    fun onActivityPause()

    fun release()

    fun onSSEOkhttpError(code: String?, message: String?)

    fun onSSEReviewReceived(fullText: String, audioData: ByteArray, data: QLiveInteractQuestionViewV3SSEData)

    fun onSSEReviewReceiving(fullText: String, audioData: ByteArray, data: QLiveInteractQuestionViewV3SSEData)

    fun startPlay(mCurrentASRContent: String, requestId: String, contextId: String)
}
