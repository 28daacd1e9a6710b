/*
 * Posts the learner's speech text as a form to the backup-reply endpoint and reads the reply as
 * server-sent events. Each event's hex audio is decoded to bytes and passed to the registered
 * IQLiveInteractQuestionViewV3SSE. start resets the flags, detaches the previous AudioSSEOkhttp,
 * creates a new one and sends the request with this object as listener. An event whose
 * finishReason is "stop" is the final chunk and other events are partial chunks, while an
 * unparsable event or a non-blank failMsg becomes an error. The setter must be called before start
 * for results to reach anyone.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3SSEData
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3SSE
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3SSEOkhttp
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.network.http.sse.AudioSSEOkhttp
import com.ixtavan.network.http.sse.SSEHttpResponse
import com.ixtavan.network.http.sse.SSEResponseListener
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import mdokhttp3.FormBody
import mdokhttp3.RequestBody

class QLiveInteractQuestionViewV3SSEOkhttp(private var mRegulation: BaseRegulation.RLiveInteractV3,
                                           private var mCourseInfo: CourseInfoDto?,
                                           private var mSession: Session?,
                                           contextId: String = "",
                                           private val mLiveAction: ILiveAction) :
    IQLiveInteractQuestionViewV3SSEOkhttp, SSEResponseListener<QLiveInteractQuestionViewV3SSEData> {

    private val TAG = "QLiveInteractQuestionViewV3SSEOkhttp"
    private var sseOkhttp: AudioSSEOkhttp<QLiveInteractQuestionViewV3SSEData>? = null
    private var remindData = byteArrayOf()
    /**
     * Built once from BackendEnv when the object is created.
     */
    private var requestUrl = "${BackendEnv.instance.apiUrl}/api/feihua/v1/live/smallclass/user/backupReply"
    private var mISSE: IQLiveInteractQuestionViewV3SSE? = null
    private var mCurrentASRMessage = ""
    private var mVideoUrl = ""

    /**
     * Nullable course and session fields go through toString, so a missing value is sent as the
     * text "null".
     */
    private fun getRequestBody(user_request_id: String, contextId: String): RequestBody {
        val body = FormBody.Builder()
            .add("uid", UserConstants.userInfo.uid)
            .add("cTableId", mCourseInfo?.courseTableId.toString())
            .add("courseId", mCourseInfo?.courseId.toString())
            .add("sessionId", mSession?.sessionId.toString())
            .add("questionId", mRegulation.questionId.toString())
            .add("roomId", mLiveAction.roomId)
            .add("content", mCurrentASRMessage)
            .add("requestId", user_request_id)
            .add("promptGroupId", mRegulation.aiReviewPromptGroup.toString())
            .add("contextId", contextId)
            .add("evaluateRequestId", LiveCourseReporter.reportLiveInfo.evaluateRequestId)
            .add("backupVideoUrl", mVideoUrl)
            .build()
        body.let {
            for (index in 0 until it.size) {
                XLog.d(TAG, "getRequestBody -> ${it.name(index)}=${it.value(index)}")
            }
        }
        return body
    }

    /**
     * True once a final or error event is handled; onClosed uses it to tell a normal end from an
     * early close.
     */
    @Volatile
    private var finishReceived = false

    /**
     * True from start until a final or error event; later events are ignored. Both flags are
     * volatile, so a write made in one callback thread is seen by the others.
     */
    @Volatile
    private var isActive = false

    override fun onClosed() {
        XLog.d(TAG, "onClosed ->  requestUrl = $requestUrl")
        // A close before any final event is reported as an error with code "0" and a fixed
        // message.
        if (!finishReceived) {
            mISSE?.onSSEOkhttpError("0", "提前close")
        }
    }

    override fun onEvent(responseData: String?) {
        if (!isActive) return
        // The TypeToken keeps the generic type, so Gson can build the wrapped data class.
        val type = object : TypeToken<SSEHttpResponse<QLiveInteractQuestionViewV3SSEData>>() {}.type
        // Malformed JSON is caught and becomes null, which sends the event to the error branch.
        val fullAudio = try {
            (Gson().fromJson(responseData, type) as? SSEHttpResponse<QLiveInteractQuestionViewV3SSEData?>)?.data
        } catch (e: Exception) {
            null
        }
        XLog.d(TAG, "onEvent -> size = ${fullAudio?.audio?.length},finishType = ${fullAudio?.finishType}")
        if (fullAudio != null && fullAudio.failMsg.isBlank()) {
            if (fullAudio.finishReason == "stop") {
                // Both flags are set before forwarding, so the close that follows does not report
                // an error.
                finishReceived = true; isActive = false
                val bytes = hexStringToByteArray(fullAudio.audio)
                XLog.d(TAG, "onSSEReceived: dataSize: ${bytes.size}")
                mISSE?.onSSEReviewReceived(fullAudio.fullText, bytes, fullAudio)
            } else {
                val bytes = hexStringToByteArray(fullAudio.audio)
                XLog.d(TAG, "onSSEReceiving: dataSize: ${bytes.size}")
                mISSE?.onSSEReviewReceiving(fullAudio.fullText, bytes, fullAudio)
            }
        } else {
            finishReceived = true; isActive = false
            // The error code falls back to "0", and the message falls back to fixed text when
            // nothing was parsed.
            mISSE?.onSSEOkhttpError("${fullAudio?.errcode ?: 0}", fullAudio?.failMsg
                ?: "response为空")
        }
    }

    override fun onFailure(code: Int?, t: Throwable?) {
        XLog.d(TAG, "onFailure -> requestUrl = $requestUrl error = ${t?.stackTraceToString()}")
        mISSE?.onSSEOkhttpError("${code ?: 0}", t?.message)
    }

    /**
     * Reads two hex digits per byte, high nibble first, and expects an even length; for example
     * "1Fa0" gives 0x1F (31) and 0xA0 (-96 as a signed byte).
     */
    private fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    override fun onOpen() {
        XLog.d(TAG, "onOpen -> requestUrl = $requestUrl")
    }


    override fun setIQVideoTalkQuestionRootManager(iSSE: IQLiveInteractQuestionViewV3SSE) {
        this.mISSE = iSSE
    }

    override fun start(asrMessage: String, videoUrl: String, contextId: String, requestId: String) {
        // The flags are reset first so the new stream's events are accepted.
        finishReceived = false
        isActive = true
        XLog.d(TAG, "start -> message=$asrMessage,videoUrl=${videoUrl},contextId=${contextId}")
        mCurrentASRMessage = asrMessage
        mVideoUrl = videoUrl
        // The old client's listeners are removed before it is replaced.
        sseOkhttp?.removeAllListener()
        sseOkhttp = AudioSSEOkhttp()
        remindData = byteArrayOf()
        sseOkhttp?.setUrl(requestUrl)
        sseOkhttp?.request(getRequestBody(requestId, contextId), this)
    }
}
