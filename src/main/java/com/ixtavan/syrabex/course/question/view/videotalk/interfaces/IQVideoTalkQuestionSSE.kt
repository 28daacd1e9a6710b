/*
 * Contract for the server-sent-events request: once the root manager is set, start sends
 * recognized text, empty by default, with a type.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

interface IQVideoTalkQuestionSSE {
    fun setIQVideoTalkQuestionRootManager(iqVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager)
    //asr数据收到，请求数据
    fun start(asrMessage: String = "", type: Int)
}
