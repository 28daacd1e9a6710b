/*
 * Wraps a streaming speech recognition engine. The constructor creates the engine, starts a
 * dedicated feed thread, sets the user id and context, and lets the subclass apply its options.
 * Setter methods write further engine options, while feedAudio queues audio chunks onto the feed
 * thread. onSpeechMessage receives engine messages, parses them on an IO coroutine, forwards them
 * to mDetectorListener, and keeps the latest 1201 payload in stdData for stopDetector.
 * cancelDetector detaches the listener, drops queued audio and destroys the engine on the feed
 * thread before stopping it.
 */
package com.ixtavan.syrabex.audiodecetor.engine

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.audiodecetor.AudioResultByteDanceV2
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListenerV2
import com.ixtavan.syrabex.audiodecetor.bean.HotWordItemModel
import com.ixtavan.syrabex.audiodecetor.bean.HotWordModel
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * The engine only calls back into this class once setListener registers it.
 */
abstract class BaseAsrEngine(context: Context, userId: String) : SpeechEngine.SpeechListener {

    protected val TAG = javaClass.simpleName

    private val engine: SpeechEngine = SpeechEngineGenerator.getInstance()
    /**
     * This handle is used here only in logs and in the feed thread's name.
     */
    private val engineHandler: Long = engine.createEngine()
    /**
     * cancelDetector sets this to null, after which feedAudio silently drops data.
     */
    private var engineFeedHandlerThread: HandlerThread? =
        HandlerThread("SpeechEngineHandleThread-$engineHandler")
    private var handleFeedAudioHandler: FeedAudioHandler? = null

    var mDetectorListener: OnAudioDetectorListenerV2? = null

    abstract fun initEngineParams(engine: SpeechEngine)

    @Volatile
    protected var stdData = ""

    init {
        XLog.d(TAG, "engineHandler $engineHandler")
        engineFeedHandlerThread?.start()
        stdData = ""
        engine.setOptionString("uid", userId)
        engine.setContext(context)
        // This is called from the base constructor, so a subclass override runs before the
        // subclass's own properties are initialized and should use only the engine argument.
        initEngineParams(engine)
    }

    fun setListener(detectorListener: OnAudioDetectorListenerV2) {
        mDetectorListener = detectorListener
        engine.setListener(this)
    }

    fun setLanguage(language: Int) {
        // For example, 1 selects the common cluster, while 0, 2 or any other value selects the en
        // cluster.
        val cluster = if (language == 1) {
            "volcengine_streaming_common" //中文
        } else {
            "volcengine_streaming_en"
        }
        engine.setOptionString("asr_cluster", cluster)
    }

    fun setHotWords(hotWord: String) {
        val gson = Gson()
        val model = HotWordModel()
        if (hotWord.isNotEmpty()) {
            // For example, "a|b，c" becomes "a,b,c" and then three items, each with scale 4.0. A
            // trailing separator yields an empty word.
            hotWord.replace("|", ",").replace("|", ",").replace("，", ",").split(",").forEach {
                model.hotwords.add(HotWordItemModel(it))
            }
            // Empty input sends nothing, which leaves any earlier hot words in the engine
            // untouched.
            val json = gson.toJson(model)
            XLog.d(TAG, "设置热词：${json}")
            engine.sendDirective(1610, json)
        }
    }

    fun initEngine(): Int {
        val ret = engine.initEngine()
        // A nonzero code means failure. It is only logged and returned, not thrown.
        if (ret != 0) {
            XLog.e(TAG, "initEngine -> init error code = $ret")
        }
        return ret
    }

    fun setAudioPath(audioPath: String) {
        val file = File(audioPath)
        // An existing file is emptied by deleting and recreating it. A missing file is not created
        // here.
        if (file.exists()) {
            file.delete()
            file.createNewFile()
        }
        engine.setOptionString("asr_rec_path", audioPath)
    }

    fun setUseAudioStream(useAudioStream: Boolean) {
        if (useAudioStream) {
            engine.setOptionString(
                "recorder_data_source_type",
                "Stream"
            )
        } else {
            engine.setOptionString(
                "recorder_data_source_type",
                "Recorder"
            )
        }
    }

    fun start() {
        engine.sendDirective(2001, "");
        engine.sendDirective(1000, "");
    }

    fun cancelDetector() {
        XLog.d(TAG, "cancelDetector")
        // The listener is detached first so no further engine callbacks reach this object during
        // teardown.
        engine.setListener(null)
        handleFeedAudioHandler?.removeCallbacksAndMessages(null)
        handleFeedAudioHandler = null
        // destroyEngine is posted to the feed thread after queued audio was removed. quitSafely
        // still runs this already-posted runnable before the looper stops.
        engineFeedHandlerThread?.let { Handler(it.looper).post { engine.destroyEngine() } }
        engineFeedHandlerThread?.quitSafely()
        engineFeedHandlerThread = null
        mDetectorListener = null
    }

    fun stopDetector() {
        // Gson returns null for an empty stdData, so the caller gets a default result object.
        val data = Gson().fromJson(stdData, AudioResultByteDanceV2::class.java)
            ?: AudioResultByteDanceV2()
        mDetectorListener?.onStopDetector(data)
        // The listener receives the result before this directive is sent.
        engine.sendDirective(1001, "");
    }

    fun feedAudio(data: ByteArray) {
        if (engineFeedHandlerThread != null) {
            if (handleFeedAudioHandler == null) {
                // The handler is created lazily on the first feed and bound to the feed thread's
                // looper.
                handleFeedAudioHandler = FeedAudioHandler(engineFeedHandlerThread!!.looper)
            }
            val msg = handleFeedAudioHandler?.obtainMessage() ?: Message()
            // The array is queued by reference, not copied, so the caller must not refill it
            // before the feed thread consumes it.
            msg.obj = data
            handleFeedAudioHandler?.sendMessage(msg)
        }
    }

    inner class FeedAudioHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val byteArray = msg.obj as ByteArray
            // Runs on the single feed thread, so chunks reach the engine one at a time in the
            // order they were queued.
            engine.feedAudio(byteArray, byteArray.size)
        }
    }

    override fun onSpeechMessage(type: Int, result: ByteArray?, dataLength: Int) {
        // A null payload becomes an empty string. Bytes are decoded with the platform default
        // charset.
        val string = String(result ?: byteArrayOf())
        XLog.d(TAG, "onSpeechMessage type:$type  result:${string}  dataLength:$dataLength")
        val exceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "detectorSlice -> error = ${throwable.message}")
            }
        // Each message gets its own scope. Parsing and onDetector therefore run on an IO thread,
        // and parse errors are only logged by the handler.
        val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)
        scope.launch {
            val gson = Gson()
            val byteDanceResultV2: AudioResultByteDanceV2 =
                gson.fromJson(string, AudioResultByteDanceV2::class.java)
            XLog.d(TAG, "onSpeechMessage -> $type  result:${string}  dataLength:$dataLength")
            // Only types 1201 and 1204 with a non-empty payload reach onDetector.
            if ((type == 1201 || type == 1204) && (result?.size ?: 0) > 0) {
                mDetectorListener?.onDetector(byteDanceResultV2)
            }
        }
        // This runs right after launch without waiting, so stdData may update before the coroutine
        // delivers the same message.
        when (type) {
            1201 -> {
                try {
                    XLog.d(TAG, "speechListenerByByteDance partial result")
                    if (string.isNotEmpty()) {
                        // An empty 1201 payload keeps the previous stdData.
                        stdData = string
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            1001 -> {
                try {
                    XLog.d(TAG, "speechListenerByByteDance start")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            1002 -> {
                try {
                    XLog.d(TAG, "speechListenerByByteDance stop")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            1003 -> {
                try {
                    XLog.d(TAG, "speechListenerByByteDance error")
                    // The message joins type, payload and length, for example "1003_{...}_42".
                    mDetectorListener?.detectorError(type, "${type}_${string}_${dataLength}")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            1204 -> {
                try {
                    XLog.d(TAG, "speechListenerByByteDance MESSAGE_TYPE_FINAL_RESULT")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
