/*
 * Top-level callback hub for the video-talk question: init hands it the root view, the regulation,
 * and optional course info and session, then start and release bound its life. The ASR, SSE, byte
 * player and reminder parts report back through the on* methods, and each SSE callback carries the
 * message text together with its raw bytes. Only onSSEReviewReceiving, onSSEReviewReceived,
 * onASRStart, onSSEError and onBytePlayerStart must be implemented; every other callback defaults
 * to doing nothing.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.videotalk.QVideoTalkQuestionRootView

//顶层业务管理类接口，逻辑顶层业务都可以接受RootManager的回调
interface IQVideoTalkQuestionRootManager {
    fun init(
        rootView: QVideoTalkQuestionRootView,
        regulation: BaseRegulation.RVideoTalk,
        courseInfo: CourseInfoDto?,
        mSession: Session?,
        contextId: String = ""
    )
    fun start()
    fun release()
    fun onSSEReceiving(sseMessage: String, data: ByteArray, lastRound: Boolean) {}
    fun onSSEReceived(sseMessage: String, data: ByteArray, lastRound: Boolean) {}
    fun onSSEReviewReceiving(sseMessage: String, data: ByteArray)
    fun onSSEReviewReceived(sseMessage: String, data: ByteArray)
    fun onASRStart()
    fun onASRSuccess(asrMessage: String) {}
    fun onSSEError()
    fun onASRListing(asrListeningMessage: String) {}
    fun onASRError(errCode: Int, errMsg: String) {}
    fun onBytePlayerStart(type: Int)
    fun onBytePlayerEnd(type: Int) {}
    fun onRemindStart() {}
    fun onRemindStop() {}

    fun onSSEReceiveRemind(sseMessage: String, data: ByteArray) {}
}
