/*
 * Streams AI chat replies over server-sent events, plays their audio through a byte player and
 * drives a virtual presenter's animations. start() and startReview() each open a new SSE request
 * to the same URL; the two form bodies differ in talkType and in which fields they carry. Each
 * event is parsed from JSON, its hex audio is decoded, and the chunk is wrapped in an SseSegment
 * and handed to a single-thread executor. Chat segments wait in pendingSegments until the virtual
 * man is ready, then handleSegment feeds the player and forwards text to the root manager; review
 * segments skip both the wait and the text forwarding. The receiving flag is shared by both stream
 * listeners, and the player field is swapped between a chat player and a review player, so start()
 * has to rebuild the chat player after a review.
 */
package com.syrabex.platform.aitalk.impl

import android.content.Context
import androidx.media3.common.util.UnstableApi
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.network.http.sse.AudioSSEOkhttp
import com.ixtavan.network.http.sse.SSEHttpResponse
import com.ixtavan.network.http.sse.SSEResponseListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrabex.platform.aitalk.DataLoader
import com.syrabex.platform.aitalk.LogManager
import com.syrabex.platform.aitalk.interfaces.AISSETalkData
import com.syrabex.platform.aitalk.interfaces.END_TYPE_DEFAULT
import com.syrabex.platform.aitalk.interfaces.END_TYPE_UNAPPLICABLE
import com.syrabex.platform.aitalk.interfaces.IAITalkInnerManager
import com.syrabex.platform.aitalk.interfaces.IAITalkSSEManager
import com.syrabex.platform.aitalk.interfaces.IAITalkVirtualManPlayerManager
import com.syrabex.platform.iAITalk.AITalkEnv
import com.syrabex.platform.iAITalk.AITalkError
import com.syrabex.platform.iAITalk.EventListener
import mdokhttp3.FormBody
import mdokhttp3.RequestBody
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * ai问答对话方案-SSE的管理类
 */
@UnstableApi
class AITalkSSEManager(
    private val virtualMan: IAITalkVirtualManPlayerManager,
    private val sceneGroupId: String,
    private val businessExtra: String,
    private val context: Context,
    private val eventListener: EventListener?
) : IAITalkSSEManager,
    SSEResponseListener<AISSETalkData> {

    private val logTag = "QAITalkSSE"

    /**
     * Set by bindRootManager; while it is null, text, completion and error notifications for the
     * chat stream are dropped.
     */
    private var rootManager: IAITalkInnerManager? = null

    /**
     * Set true only when the chat stream reports finishReason "stop" or an error, so onClosed can
     * tell a normal close from a premature one.
     */
    @Volatile
    private var sseFinished: Boolean = false // sse是否完成
    /**
     * Gate read by both the chat and the review onEvent: start and startReview set it true, and a
     * stop or error event sets it false so any later events on that stream are ignored.
     */
    @Volatile
    private var receiving: Boolean = false // sse是否接收数据中
    /**
     * Replaced on every start or startReview call, after the previous client's listeners are
     * removed.
     */
    private var sseClient: AudioSSEOkhttp<AISSETalkData>? = null
    private var reviewListener: ReviewStatusListener? = null

    /**
     * Written by handleSegment on the executor thread and read in onPlaybackEnded to decide
     * whether the finished playback ends the last turn.
     */
    private var lastEndType: Int = END_TYPE_DEFAULT
    /**
     * Points to the chat player built by createChatPlayer, or to the review player while
     * reviewPlayerActive is true.
     */
    private var player: AITalkBytePlayer
    private var reviewPlayerActive: Boolean = false
    /**
     * A single worker thread runs segment tasks one at a time in submission order, so audio chunks
     * reach the player in the order the events arrived.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Offered and polled only inside tasks running on executor, so its accesses are serialized on
     * that one thread.
     */
    private val pendingSegments = LinkedList<SseSegment>()

    private data class SseSegment(
        val data: ByteArray,
        val fullText: String,
        val lastSegOfOneRound: Boolean,
        val endType: Int,
        val actionFlag: String
    )

    /**
     * Built once at construction from DataLoader.baseUrl; the chat and review requests both post
     * to it.
     */
    private var requestUrl: String =
        DataLoader.baseUrl + "/api/feihua/v1/live/smallclass/user/aiTalkReply"// 请求的url

    /**
     * Sent as the content field of the next chat request; startReview clears it.
     */
    private var lastMessage: String = ""   // 上次的说话

    /**
     * Replaced by the contextId of every successful chat event and sent back with the next chat
     * request; reset() clears it.
     */
    private var contextId: String = ""  // 上下文的id

    /**
     * Listener for the review stream, which reports to reviewListener with the fixed code 537028
     * instead of to the root manager.
     */
    private val reviewResponseListener = object : SSEResponseListener<AISSETalkData> {
        @Volatile
        var finished = false

        override fun onClosed() {
            if (!finished) {
                reviewListener?.onError("0", "提前close", 537028)
            }
            LogManager.d(logTag, "review sse onClosed")
        }

        override fun onOpen() {
            LogManager.d(logTag, "review sse onOpen")
        }

        override fun onEvent(responseData: String?) {
            if (!receiving) return
            val type = object : TypeToken<SSEHttpResponse<AISSETalkData>>() {}.type
            val data: SSEHttpResponse<AISSETalkData> = Gson().fromJson(responseData, type)
            val sseData = data.data
            // A missing data object or a non-empty failMsg counts as an error: receiving stops and
            // the server errcode is passed on, or "0" when there is none.
            if (sseData == null || sseData.failMsg.isNotEmpty()) {
                receiving = false
                finished = true
                reviewListener?.onError(
                    sseData?.errcode?.toString() ?: "0",
                    sseData?.failMsg ?: "response为空",
                    537028
                )
                return
            }
            // A "stop" chunk is the final one of the review, so it is submitted with
            // lastSegOfOneRound true.
            if (sseData.finishReason == "stop") {
                finished = true
                receiving = false
                val byteData = hexToBytes(sseData.audio)
                LogManager.d(logTag, "onReviewSSEReceived: dataSize: ${byteData.size}")
                submitFinalSegment(sseData.fullText, byteData)
            } else {
                val byteData = hexToBytes(sseData.audio)
                LogManager.d(logTag, "onReviewSSEReceiving: dataSize: ${byteData.size}")
                submitSegment(sseData.fullText, byteData)
            }
        }

        override fun onFailure(t1: Int?, t: Throwable?) {
            LogManager.d(logTag, "review sse onFailure: ${t?.message}")
            reviewListener?.onError(
                t1?.toString() ?: "0", t?.message ?: "unknown",
                537028
            )
        }
    }

    init {
        // Once the virtual man is ready, chat segments that were queued while it was not are
        // drained on the executor thread.
        virtualMan.setOnReadyListener {
            LogManager.d(logTag, "virtual man enter done ,show GreetText")
            scheduleDrain()
        }
        player = createChatPlayer()
    }

    /**
     * Maps playback faults to eventListener with codes 537011 and 537013, and ties playback to the
     * virtual man: speak() or action(flag) when audio starts, breath() and a completion report
     * when it ends.
     */
    private fun createChatPlayer(): AITalkBytePlayer {
        val bytePlayer = AITalkBytePlayer(context)
        bytePlayer.setMonitorListenr(object : AITalkAudioStreamMonitorCallback {
            override fun onPlaybackError(errorCode: String, errorMsg: String) {
                eventListener?.onSSEPlayError(
                    AITalkError(
                        537011,
                        errorMsg,
                        errorCode
                    )
                )
            }

            override fun onPlaybackStartFailed() {
                eventListener?.onSSEPlayError(
                    AITalkError(
                        537013,
                        "语音未起播",
                        "0"
                    )
                )
            }

        })
        bytePlayer.setListener(object : AITalkAudioStreamCallback {
            override fun onPlaybackStarted(actionFlag: String) {
                // An empty actionFlag means plain speech; any other value is passed to action().
                if (actionFlag.isEmpty()) {
                    virtualMan.speak()
                } else {
                    virtualMan.action(actionFlag)
                }
            }

            override fun onPlaybackEnded() {
                virtualMan.breath()
                // Any end type other than END_TYPE_DEFAULT marks the finished playback as the last
                // turn.
                val isLastTurn = lastEndType != END_TYPE_DEFAULT
                rootManager?.onVirtualManSpeechComplete(isLastTurn)
            }
        })
        return bytePlayer
    }

    /**
     * Review chunks go straight to handleSegment with no readiness check, because the review
     * player does not drive the virtual man.
     */
    private fun submitSegment(message: String, byteData: ByteArray) {
        executor.execute {
            val segment = SseSegment(
                data = byteData,
                fullText = message,
                lastSegOfOneRound = false,
                endType = END_TYPE_UNAPPLICABLE,
                actionFlag = ""
            )
            handleSegment(segment, isReview = true)
        }
    }

    private fun submitFinalSegment(message: String, byteData: ByteArray) {
        executor.execute {
            val segment = SseSegment(
                data = byteData,
                fullText = message,
                lastSegOfOneRound = true,
                endType = END_TYPE_UNAPPLICABLE,
                actionFlag = ""
            )
            handleSegment(segment, isReview = true)
        }
    }

    /**
     * The segment is built inside the task, so the readiness check and the queueing happen on the
     * executor thread in arrival order.
     */
    private fun submitSegmentWithAction(
        message: String,
        byteData: ByteArray,
        endType: Int,
        actionFlag: String
    ) {
        executor.execute {
            val segment = SseSegment(
                data = byteData,
                fullText = message,
                lastSegOfOneRound = false,
                endType = endType,
                actionFlag = actionFlag
            )
            // While the virtual man is not ready, chat segments are held in arrival order and
            // played later by drainPendingSegments.
            if (!virtualMan.isReady()) {
                pendingSegments.offer(segment)
                return@execute
            }
            handleSegment(segment, isReview = false)
        }
    }

    private fun submitFinalSegmentWithAction(
        message: String,
        byteData: ByteArray,
        endType: Int,
        actionFlag: String
    ) {
        executor.execute {
            val segment = SseSegment(
                data = byteData,
                fullText = message,
                lastSegOfOneRound = true,
                endType = endType,
                actionFlag = actionFlag
            )
            if (!virtualMan.isReady()) {
                pendingSegments.offer(segment)
                return@execute
            }
            handleSegment(segment, isReview = false)
        }
    }

    /**
     * Draining is posted to the executor, not run on the ready listener's thread, so it stays
     * serialized with the other segment tasks.
     */
    private fun scheduleDrain() {
        executor.execute {
            drainPendingSegments()
        }
    }

    private fun drainPendingSegments() {
        // Polls until the queue is empty; poll returns null on an empty queue, which ends the
        // loop.
        while (true) {
            val pending = pendingSegments.poll() ?: break
            handleSegment(pending, isReview = false)
        }
    }

    /**
     * Records the segment's end type, passes its audio to the player with a last-chunk flag, and
     * for chat segments reports the text as partial or complete.
     */
    private fun handleSegment(segment: SseSegment, isReview: Boolean) {
        lastEndType = segment.endType
        val byteData = segment.data
        val message = segment.fullText
        if (segment.lastSegOfOneRound) {
            player.inputByteData(byteData, segment.actionFlag, true)
            if (!isReview) {
                // On the final chunk the root manager gets the complete reply text; on other
                // chunks it gets the text received so far.
                rootManager?.onVirtualManTextReceived(message)
            }
        } else {
            player.inputByteData(byteData, segment.actionFlag, false)
            if (!isReview) {
                rootManager?.onReceivingVirtualManText(message)
            }
        }
    }

    private fun shutdownExecutor() {
        try {
            // An orderly shutdown lets queued tasks finish, waiting at most one second before they
            // are interrupted with shutdownNow.
            if (!executor.isShutdown) {
                executor.shutdown()
                if (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                    executor.shutdownNow()
                }
            }
        } catch (e: InterruptedException) {
            // When interrupted while waiting, the remaining tasks are cancelled and the thread's
            // interrupt status is set again for the caller.
            executor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }

    private fun buildChatBody(requestId: String, sceneId: String, voiceUrl: String): RequestBody {
        // Missing config falls back to uid "unknown" and appType -1; talkType "0" marks a chat
        // request carrying the ASR text, context id and voice URL.
        return FormBody.Builder()
            .add("uid", AITalkEnv.config?.uid ?: "unknown")
            .add("sceneGroupId", sceneGroupId)
            .add("sceneId", sceneId)
            .add("content", lastMessage)
            .add("requestId", requestId) // 请求id
            .add("contextId", contextId)
            .add("appType", (AITalkEnv.config?.appType ?: -1).toString())
            .add("voiceUrl", voiceUrl)
            .add("actionContent", businessExtra)
            .add("talkType", "0")
            .build()
    }

    private fun buildReviewBody(sceneId: String, requestId: String): RequestBody {
        // talkType "1" marks a review request, which sends no content, contextId or voiceUrl.
        val body = FormBody.Builder()
            .add("uid", AITalkEnv.config?.uid ?: "unknown")
            .add("sceneGroupId", sceneGroupId)
            .add("sceneId", sceneId)
            .add("requestId", requestId) // 请求id
            .add("appType", (AITalkEnv.config?.appType ?: -1).toString())
            .add("actionContent", businessExtra)
            .add("talkType", "1")
            .build()
        XLog.d(logTag, "review, requestId: $requestId, actionContent: $businessExtra")
        return body
    }

    // 16进制字符串转字节数组
    private fun hexToBytes(hexStr: String): ByteArray {
        val len = hexStr.length
        // Two hex characters make one byte, so a string of length 4 yields a 2-byte array.
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // The first digit is the high nibble and the second the low one: "0aff" gives 0x0a =
            // 10, then 0xff, which toByte turns into -1.
            data[i / 2] = ((Character.digit(
                hexStr[i],
                16
            ) shl 4) + Character.digit(hexStr[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    override fun bindRootManager(manager: IAITalkInnerManager) {
        this.rootManager = manager
    }

    override fun onClosed() {
        LogManager.d(logTag, "onClosed ->  requestUrl = $requestUrl")
        // A close before a stop or error event is reported to the root manager as "提前close" with
        // code "0".
        if (!sseFinished) {
            rootManager?.onVirtualManSSEError("0", "提前close")
        }
    }

    override fun onEvent(responseData: String?) {
        if (!receiving) return

        val type = object : TypeToken<SSEHttpResponse<AISSETalkData>>() {}.type
        val data: SSEHttpResponse<AISSETalkData> = Gson().fromJson(responseData, type)
        val sseData = data.data
        // Same rule as the review listener, except that sseFinished is also set so the following
        // onClosed does not report a premature close.
        if (sseData == null || sseData.failMsg.isNotEmpty()) {
            sseFinished = true
            receiving = false
            rootManager?.onVirtualManSSEError(
                data.data?.errcode?.toString() ?: "0",
                sseData?.failMsg ?: "response为空"
            )
            return
        }

        // Taken from every successful chunk, so the next chat request continues the latest
        // context.
        contextId = sseData.contextId
        if (sseData.finishReason == "stop") {
            sseFinished = true
            receiving = false
            val byteData = hexToBytes(sseData.audio)
            LogManager.d(logTag, "onSSEReceived: dataSize: ${byteData.size}")
            // Unlike review chunks, chat chunks carry the server's endType and actionFlag through
            // to the player and lastEndType.
            submitFinalSegmentWithAction(
                sseData.fullText,
                byteData,
                sseData.endType,
                sseData.actionFlag
            )
        } else {
            val byteData = hexToBytes(sseData.audio)
            LogManager.d(logTag, "onSSEReceiving: dataSize: ${byteData.size}")
            submitSegmentWithAction(
                sseData.fullText, byteData,
                sseData.endType,
                sseData.actionFlag
            )
        }
    }

    override fun onFailure(t1: Int?, t: Throwable?) {
        LogManager.d(
            logTag,
            "onFailure -> requestUrl = $requestUrl error = ${t?.stackTraceToString()}"
        )
        // Reports the failure code or "0", and the throwable's message or an empty string;
        // sseFinished and receiving are left as they are.
        rootManager?.onVirtualManSSEError(t1?.toString() ?: "0", t?.message ?: "")
    }

    override fun onOpen() {
        LogManager.d(logTag, "onOpen, url: $requestUrl")
    }

    override fun release() {
        // Detaching listeners first stops further stream events from submitting work after
        // shutdown.
        sseClient?.removeAllListener()
        // The executor is shut down first, so queued segment tasks finish or are stopped before
        // the players are released.
        shutdownExecutor()
        virtualMan.release()
        player.release()
        reviewListener = null
    }

    override fun reset() {
        contextId = ""
    }

    override fun start(
        asrMessage: String,
        sceneId: String,
        requestId: String,
        voiceUrl: String
    ) {
        LogManager.d(logTag, "start -> message=${asrMessage} requestId: ${requestId}")
        lastMessage = asrMessage
        // Both flags are set before the request starts, so the first event is accepted and a close
        // before "stop" counts as premature.
        receiving = true
        sseFinished = false
        // The review player's callbacks report to reviewListener and never animate the virtual
        // man, so chat needs a freshly built chat player.
        if (reviewPlayerActive) {
            player.release()
            player = createChatPlayer()
            reviewPlayerActive = false
        }
        // Listeners are removed from the previous client so its remaining events no longer reach
        // this manager.
        sseClient?.removeAllListener()
        sseClient = AudioSSEOkhttp<AISSETalkData>().apply {
            this.setUrl(requestUrl)
            this.request(buildChatBody(requestId, sceneId, voiceUrl), this@AITalkSSEManager)
        }
    }

    override fun startReview(sceneId: String, requestId: String, listener: ReviewStatusListener) {
        LogManager.d(logTag, "startReview -> sceneId: $sceneId")
        reviewListener = listener
        receiving = true
        reviewResponseListener.finished = false
        // Releases whichever player is current, the chat player or an earlier review player.
        player.release()
        val reviewPlayer = AITalkBytePlayer(context)
        // Review playback faults use codes 537023 and 537026, separate from the chat player's
        // codes.
        reviewPlayer.setMonitorListenr(object : AITalkAudioStreamMonitorCallback {
            override fun onPlaybackError(errorCode: String, errorMsg: String) {
                eventListener?.onSSEPlayError(
                    AITalkError(
                        537023,
                        errorMsg
                        , errorCode
                    )
                )
            }

            override fun onPlaybackStartFailed() {
                eventListener?.onSSEPlayError(
                    AITalkError(537026, "语音未起播", "0")
                )
            }
        })
        reviewPlayer.setListener(object : AITalkAudioStreamCallback {
            override fun onPlaybackStarted(actionFlag: String) {
                // The actionFlag is ignored; a review only reports start and finish to its
                // listener.
                reviewListener?.onStart()
            }

            override fun onPlaybackEnded() {
                reviewListener?.onFinish()
            }
        })
        // Until the next chat round starts, player refers to the review player, so review segments
        // play through it.
        player = reviewPlayer
        reviewPlayerActive = true
        // Cleared so that the next chat request does not resend the text of the previous round.
        lastMessage = ""
        // Listeners are removed from the previous client, and the new client is given the review
        // listener rather than this manager.
        sseClient?.removeAllListener()
        sseClient = AudioSSEOkhttp<AISSETalkData>().apply {
            setUrl(requestUrl)
            request(buildReviewBody(sceneId, requestId), reviewResponseListener)
        }
    }
}
