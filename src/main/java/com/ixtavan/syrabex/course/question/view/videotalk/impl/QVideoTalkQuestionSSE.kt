/*
 * Sends the user's recognized speech, or a review prompt, to a streaming endpoint and routes each
 * server-sent event to the root manager. start records the message and reply type, detaches the
 * previous connection, opens a new AudioSSEOkhttp and posts the form body built by getRequestBody.
 * onEvent parses each JSON event, decodes its hex audio and dispatches it by textType: "0" for
 * review, "1" for explanation, and "2" for reminders, whose audio is gathered until finishReason
 * is "stop". Any failure is reported to the manager through onSSEError.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.impl

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionSSE
import com.ixtavan.network.http.sse.AudioSSEOkhttp
import com.ixtavan.network.http.sse.SSEHttpResponse
import com.ixtavan.network.http.sse.SSEResponseListener
import com.ixtavan.network.http.sse.VideoTalkData
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID
import okhttp3.FormBody
import okhttp3.RequestBody

class QVideoTalkQuestionSSE(
    private val mRegulation: BaseRegulation.RVideoTalk,
    private val mCourseInfo: CourseInfoDto?,
    private val mSession: Session?,
    contextId: String = ""
) : IQVideoTalkQuestionSSE,
    SSEResponseListener<VideoTalkData> {
    private val TAG = "QVideoTalkQuestionSSE"

    /**
     * 请求url
     */
    private var requestUrl = "${BackendEnv.instance.apiUrl}/api/feihua/v1/live/smallclass/user/vedioTalkReply"

    /**
     * 提醒词的缓存数据
     */
    private var remindData: ByteArray = byteArrayOf()


    /**
     * Receives every dispatched event and failure; until setIQVideoTalkQuestionRootManager is
     * called it is null, and events are then only logged.
     */
    private var mIRootManager: IQVideoTalkQuestionRootManager? = null

    /**
     * Set by start; 0 selects AIDialogPromptGroup for the request, and any other value selects
     * AIReviewPromptGroup.
     */
    private var mReplyType = 0

    private var sseOkhttp: AudioSSEOkhttp<VideoTalkData>? = null

    private var mCurrentASRMessage = ""

    private var mRequestId = ""

    /**
     * 上下文 id
     */
    private var mContextId = contextId

    override fun setIQVideoTalkQuestionRootManager(iVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager) {
        mIRootManager = iVideoTalkQuestionRootManager
    }

    override fun start(asrMessage: String, replyType: Int) {
        XLog.d(TAG, "start -> replyType=$replyType,message=$asrMessage")
        mCurrentASRMessage = asrMessage
        mReplyType = replyType
        // 创建 SSE 连接
        sseOkhttp?.removeAllListener()
        // The old connection's listeners are removed first, so its late events no longer reach
        // this object once a new connection replaces it.
        sseOkhttp = AudioSSEOkhttp()
        // Cleared so reminder chunks from an earlier request are not mixed into the next
        // reminder's audio.
        remindData = ByteArray(0)
        sseOkhttp?.setUrl(requestUrl)
        sseOkhttp?.request(getRequestBody(), this)
    }

    /**
     * 组装请求体
     */
    private fun getRequestBody(): RequestBody {
        // A new UUID is generated for every request, kept in mRequestId and sent as requestId.
        mRequestId = UUID.randomUUID().toString()
        // Nullable values are interpolated as text, so a missing course info or session sends the
        // literal "null" for those fields.
        val body = FormBody.Builder()
            .add("uid", UserConstants.userInfo.uid) // uid
            .add("cTableId", "${mCourseInfo?.courseTableId}") // 课表id
            .add("courseId", "${mCourseInfo?.courseId}")
            .add("sessionId", "${mSession?.sessionId}")
            .add("questionId", "${mRegulation.questionId}")
            .add("roomId", "${mCourseInfo?.roomId}") // 房间id
            .add("content", mCurrentASRMessage) // 用户的问题|复习提示
            .add("requestId", mRequestId)
            .add("promptGroupId", "${if (mReplyType == 0) mRegulation.AIDialogPromptGroup else mRegulation.AIReviewPromptGroup}")
            .add("contextId", mContextId)
            // 1=复习提示 0=释疑
            .add("replyType", "$mReplyType")
            .build()
        // Logs every field name and value, including uid and the user's message content.
        for (index in 0 until body.size) {
            XLog.d(TAG, "getRequestBody -> ${body.name(index)}=${body.value(index)}")
        }
        return body
    }


    override fun onOpen() {
        XLog.d(TAG, "onOpen -> requestUrl = $requestUrl")
    }

    override fun onEvent(responseData: String) {
        val gson = Gson()
        // The anonymous TypeToken keeps the generic argument, so Gson can build
        // SSEHttpResponse<VideoTalkData> rather than a raw type.
        val type = object : TypeToken<SSEHttpResponse<VideoTalkData>>() {}.type
        val response = gson.fromJson<SSEHttpResponse<VideoTalkData>>(responseData, type)
        val result = response.data
        XLog.d(TAG, "onEvent -> type = $type" + "size = ${result?.audio?.length}" + "result = ${result.toString()}")

        // The context id from an event, when present, is sent back as contextId in the next
        // request built by start().
        result?.contextId?.let { mContextId = it.toString() }

        // If the event carries no data, nothing is dispatched, and any textType other than "0",
        // "1" or "2" is ignored.
        result?.also {
            if (it.textType == "0") {
                // 复习提示
                if (it.finishReason == "stop") {
                    // 收到所有数据
                    val tempByteArray = hexStringToByteArray(it.audio)
                    XLog.d(TAG, "onSSEReceived: dataSize: ${tempByteArray.size}")
                    mIRootManager?.onSSEReviewReceived(
                        it.fullText, tempByteArray
                    )
                } else {
                    //显示实时文本消息，音频数据分块返回
                    val tempByteArray = hexStringToByteArray(it.audio)
                    XLog.d(TAG, "onSSEReceiving: dataSize: ${tempByteArray.size}")
                    mIRootManager?.onSSEReviewReceiving(it.fullText, tempByteArray)
                }
            } else if (it.textType == "1") {
                // 释疑
                if ("virtualStop" == it.finishReason || it.finishReason == "stop") {
                    // 收到所有数据
                    val tempByteArray = hexStringToByteArray(it.audio)
                    XLog.d(TAG, "onSSEReceived: dataSize: ${tempByteArray.size}")
                    mIRootManager?.onSSEReceived(
                        it.fullText, tempByteArray, it.isEnd
                    )
                } else {
                    //显示实时文本消息，音频数据分块返回
                    val tempByteArray = hexStringToByteArray(it.audio)
                    XLog.d(TAG, "onSSEReceiving: dataSize: ${tempByteArray.size}")
                    mIRootManager?.onSSEReceiving(it.fullText, tempByteArray, it.isEnd)
                }
            } else if (it.textType == "2") {
                // 提醒
                XLog.d(TAG, "audio = ${it.audio}")
                val tempByteArray = hexStringToByteArray(it.audio)
                XLog.d(TAG, "tempByteArray.size = ${tempByteArray.size}")
                // Each chunk is appended by copying into a new, larger array, so the buffer holds
                // every reminder chunk received since start.
                remindData += tempByteArray
                XLog.d(TAG, "remindData.size = ${remindData.size}")
                // Only a "stop" chunk hands over the whole buffer, and the buffer is not cleared
                // here; only start resets it.
                if (it.finishReason == "stop") {
                    // 收到所有数据
                    mIRootManager?.onSSEReceiveRemind(it.fullText, remindData)
                }
            }
        }
    }

    override fun onClosed() {
        XLog.d(TAG, "onClosed ->  requestUrl = $requestUrl")
    }

    override fun onFailure(t: Throwable?) {
        XLog.d(TAG, "onFailure -> requestUrl = ${this.requestUrl}" + " error = ${t?.stackTraceToString()}")
        // The stack trace is logged first, and then the manager is told; the connection is not
        // retried here.
        mIRootManager?.onSSEError()
    }

    /**
     * Reads two hex digits per byte, with the high nibble first: "ff" gives (15 shl 4) + 15 = 255,
     * which toByte stores as -1. It expects an even-length string, and an empty string yields an
     * empty array.
     */
    private fun hexStringToByteArray(hex: String): ByteArray {
        val len = hex.length
        val data = ByteArray(len / 2)
        for (i in 0..<len step 2) {
            data[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
        }
        return data
    }

}
