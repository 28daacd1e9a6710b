/*
 * Each send helper builds a JSON body with its own fields and hands it to request. request stops
 * any running stream, adds the current deep-thinking setting, and opens an OkHttp EventSource that
 * POSTs to the stream path on the app's Retrofit base URL. Listener callbacks arrive on OkHttp's
 * thread and are re-posted to the main handler, and each frame is passed on as raw text and, when
 * it parses, also as a model. eventSource is the only state shared between sends and holds the
 * single live stream.
 */
package com.valdenix.course.aisearch.stream

import android.os.Handler
import android.os.Looper
import com.valdenix.course.aisearch.api.model.AISearchResultModel
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.APIFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject

/**
 * The AI search's streamed answers (server-sent events): each send posts one question (its kind in
 * "sendType", as SendMessageType numbers it, the same fields the web-socket form sends) and the
 * server streams the answer's frames, each an AISearchResultModel ({code, msg, data: a card}).
 * The callbacks run on the main thread, in order. One request at a time: a new send or
 * stopRequest() cancels the one running (its callback then gets onFailure, which the screens read
 * as a stop when they asked for it).
 */
class AISearchSSEUtil {

    companion object {
        const val TAG = "AISearchSSEUtil"
        const val STREAM_PATH = "/ai-search-platform/api/chat/stream"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /**
         * Created on the first parse and then shared by every instance of the class.
         */
        private val resultAdapter by lazy { Moshi.Builder().build().adapter(AISearchResultModel::class.java) }
    }

    /**
     * Every callback is posted through this handler, so callbacks run on the main thread in the
     * order the events arrived.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var eventSource: EventSource? = null

    fun sendTextMessage(message: String, streamCallback: StreamCallback) {
        // The body becomes {"sendType": TEXT's type, "content": message}, and request later adds
        // deepThink to it.
        request(JSONObject().put("sendType", SendMessageType.TEXT.type).put("content", message), streamCallback)
    }

    /**
     * Same as a text send, plus "fromSug": true.
     */
    fun sendTextMessageFromSug(message: String, streamCallback: StreamCallback) {
        request(
            JSONObject().put("sendType", SendMessageType.TEXT.type).put("content", message).put("fromSug", true),
            streamCallback
        )
    }

    fun sendImageMessage(imageUrl: String, imageDesc: String, streamCallback: StreamCallback) {
        request(
            JSONObject().put("sendType", SendMessageType.IMAGE.type).put("imgUrl", imageUrl).put("content", imageDesc),
            streamCallback
        )
    }

    /**
     * Only the image URL is sent here; unlike sendImageMessage, there is no content field.
     */
    fun sendImageQAMessage(imageUrl: String, streamCallback: StreamCallback) {
        request(JSONObject().put("sendType", SendMessageType.IMAGE_QA.type).put("imgUrl", imageUrl), streamCallback)
    }

    fun sendInspectorAgain(content: String, contentId: String, streamCallback: StreamCallback) {
        request(
            JSONObject().put("sendType", SendMessageType.INSPECTOR_AGAIN_INIT.type).put("content", content)
                .put("contentId", contentId),
            streamCallback
        )
    }

    fun sendInspectorNormal(content: String, fromSUG: Boolean, streamCallback: StreamCallback) {
        request(
            JSONObject().put("sendType", SendMessageType.INSPECTOR_NORMAL.type).put("content", content)
                .put("fromSug", fromSUG),
            streamCallback
        )
    }

    /**
     * This reuses the TEXT type but sends questionId and sessionId instead of content, with
     * reGenerate set to true.
     */
    fun sendReGenerateMessage(questionId: String, sessionId: String, streamCallback: StreamCallback) {
        request(
            JSONObject().put("sendType", SendMessageType.TEXT.type).put("questionId", questionId)
                .put("sessionId", sessionId).put("reGenerate", true),
            streamCallback
        )
    }

    fun requestPodcast(content: String, streamCallback: StreamCallback) {
        request(JSONObject().put("sendType", SendMessageType.POD_CAST.type).put("content", content), streamCallback)
    }

    fun stopRequest() {
        // Only the handle is dropped. The cancelled stream's listener still holds its own
        // callback, so that earlier caller is the one that hears about the cancel.
        eventSource?.cancel()
        eventSource = null
    }

    private fun request(body: JSONObject, callback: StreamCallback) {
        // This keeps at most one stream open; the previous stream's frames keep going to the
        // previous caller's callback, not this one.
        stopRequest()
        // The setting is read on each request, so toggling deep thinking affects the next send and
        // not a stream already running.
        body.put("deepThink", AISearchStorageHelper.enableDeepSeek())
        val retrofit = APIFactory.getInstance().retrofit
        // The app's client (its headers: token, device), with a read timeout long enough for a slow answer.
        val client = ((retrofit.callFactory() as? OkHttpClient) ?: OkHttpClient()).newBuilder()
            .readTimeout(10, TimeUnit.MINUTES)
            .build()
        // resolve returns null for a path it cannot combine with the base URL. In that case
        // nothing is sent and this callback is never called, even though the previous stream has
        // already been stopped.
        val url = retrofit.baseUrl().resolve(STREAM_PATH) ?: return
        val request = Request.Builder()
            .url(url)
            .header("Accept", "text/event-stream")
            .post(body.toString().toRequestBody(JSON))
            .build()
        // The connection starts at once; the returned handle is kept so that stopRequest or the
        // next send can cancel it.
        eventSource = EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                mainHandler.post { callback.onOpen() }
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // Parsing runs on OkHttp's thread. A frame that does not parse as the model
                // becomes null and is still delivered as raw text.
                val model = try {
                    resultAdapter.fromJson(data)
                } catch (e: Exception) {
                    MyLogger.d(TAG, "frame not understood: ${e.message}")
                    null
                }
                // The raw text and the parsed model are delivered in one main-thread task, raw
                // text first. An exception from the model handler is only logged.
                mainHandler.post {
                    callback.onMessage(data)
                    if (model != null) {
                        try {
                            callback.onMessage(model)
                        } catch (e: Exception) {
                            MyLogger.d(TAG, "onMessage: ${e.message}")
                        }
                    }
                }
            }

            override fun onClosed(eventSource: EventSource) {
                // A normal end of stream is reported as code 0 with an empty reason.
                mainHandler.post { callback.onClosed(0, "") }
            }

            // The callback gets no error detail, so a cancel and a network error reach it the same
            // way; only the log line carries the throwable and the HTTP code.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                MyLogger.d(TAG, "onFailure: ${t?.message} ${response?.code}")
                mainHandler.post { callback.onFailure() }
            }
        })
    }
}
