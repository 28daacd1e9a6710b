/*
 * Declares a stream client that takes a receiver through its setter and starts requests from
 * asrMessage, a video URL and two ids.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

interface IQLiveInteractQuestionViewV3SSEOkhttp{

    fun start(asrMessage: String = "", videoUrl: String, contextId: String, requestId: String);
    fun setIQVideoTalkQuestionRootManager(iSSE: IQLiveInteractQuestionViewV3SSE);
}
