/*
 * Runs one speech-recognition session at a time on an ASR engine, turns the engine's listener
 * callbacks into a Flow of SpeechResult, and drives the word-board view while it runs. startASR
 * releases any earlier engine and arms a stop timer. When the Flow is collected, it builds and
 * starts the engine on the IO dispatcher and emits state 2 once the engine is started, then state
 * 0 for each partial text, 1 for the final text and 3 for an error. Stopping, by the timer or by
 * the view's force-stop listener, halts the detector and arms a 5000 ms watchdog. If neither a
 * final result nor an error arrives before the watchdog fires, it emits a state 3 result with code
 * -2. Closing the channel releases the engine on the UI thread.
 */
package com.syrabex.platform.aitalk.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.audiodecetor.ASRResultData
import com.ixtavan.syrabex.audiodecetor.AudioDetectorManager
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListener
import com.ixtavan.syrabex.audiodecetor.engine.BaseAsrEngine
import com.blankj.utilcode.util.ThreadUtils
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.syrabex.framework.uikit.wordboard.WordBoardStopListener
import com.syrabex.platform.aitalk.LogManager
import com.syrabex.platform.aitalk.interfaces.IAITalkASR
import com.syrabex.platform.aitalk.interfaces.SpeechResult
import com.syrabex.platform.aitalk.view.AITalkWorkBoardView
import com.syrabex.platform.iAITalk.AITalkEnv
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AITalkASRManager(mWordBoardView: AITalkWorkBoardView, mContext: Context) : IAITalkASR {

    companion object {
        private const val TAG = "AITalkASRManager"
    }

    private val workBoardView = mWordBoardView

    /**
     * Replaced on every collection of the Flow from startASR and set back to null by
     * releaseEngine, so it refers to the current session's engine or to none.
     */
    private var asrEngine: BaseAsrEngine? = null

    private val context = mContext

    /**
     * Set true only after the engine has been built and started inside the Flow. The view's
     * force-stop listener acts only while this flag is true.
     */
    private var isRecognizing = false

    /**
     * Volatile because the listener callbacks write it and releaseRunnable reads it on the main
     * looper. startASR resets it so that a result from an earlier session cannot suppress this
     * session's timeout fallback.
     */
    @Volatile
    private var isResultReceived = false

    /**
     * Holds the current session's fallback, which sends a timeout result and closes that session's
     * channel. clearTimeoutCallback sets it back to null once a real final or error result
     * arrives, or when the engine is released.
     */
    private var timeoutCallback: (() -> Unit)? = null

    /**
     * Posted duration seconds after startASR is called, not after collection starts. For duration
     * 10 it fires 10000 ms later, stops the detector and then waits for the engine's last
     * callback.
     */
    private val stopRunnable = Runnable {
        isRecognizing = false
        asrEngine?.stopDetector()
        scheduleRelease()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // Runs the fallback when stopping got no complete/error callback in time
    private val releaseRunnable = Runnable {
        if (!isResultReceived) {
            LogManager.e(TAG, "ASR stop timeout, no complete/error callback in 5000 ms")
            timeoutCallback?.invoke()
        }
    }

    init {
        // A force stop from the view does the same work as stopRunnable, but earlier. The pending
        // timer is removed so the stop sequence does not run a second time.
        workBoardView.setListener(object : WordBoardStopListener {
            override fun forceStopRecognize(code: Int) {
                if (isRecognizing) {
                    isRecognizing = false
                    mainHandler.removeCallbacks(stopRunnable)
                    asrEngine?.stopDetector()
                    scheduleRelease()
                }
            }
        })

        SpeechEngineGenerator.PrepareEnvironment(AppConfig.application, AppConfig.application)
    }

    /**
     * Cancels the pending stop timer, cancels feeding and releases the engine if one exists, then
     * clears the timeout fallback. Calling it a second time does nothing more, because the engine
     * reference has already been set to null.
     */
    private fun releaseEngine() {
        mainHandler.removeCallbacks(stopRunnable)
        if (asrEngine != null) {
            asrEngine!!.cancelFeedAndListen()
            asrEngine!!.release()
            asrEngine = null
        }
        clearTimeoutCallback()
    }

    /**
     * An empty path returns true without creating anything, so recordDir stays empty and no audio
     * path is recorded. Any exception thrown while creating the directory gives false, and the
     * engine then gets an empty record directory.
     */
    private fun createDirectory(dirPath: String): Boolean {
        var isSuccess = true
        if (dirPath.isNotEmpty()) {
            try {
                val file = File(dirPath)
                isSuccess = FileUtils.createOrExistsDir(file)
            } catch (ex: Throwable) {
                isSuccess = false
                XLog.d("AITalkASRManager", "create dir: $dirPath fail")
            }
        }
        return isSuccess
    }

    private fun clearTimeoutCallback() {
        timeoutCallback = null
        mainHandler.removeCallbacks(releaseRunnable)
    }

    /**
     * Replaces any watchdog that is already pending, so repeated stops restart the 5000 ms window
     * instead of stacking several fallbacks.
     */
    private fun scheduleRelease() {
        mainHandler.removeCallbacks(releaseRunnable)
        mainHandler.postDelayed(releaseRunnable, 5000)
    }

    override fun hide() {
        workBoardView.hide()
    }

    /**
     * The engine release is handed to the UI thread, and every message still queued on mainHandler
     * is dropped, so no stop timer or watchdog fires after release.
     */
    override fun release() {
        ThreadUtils.runOnUiThread { releaseEngine() }
        mainHandler.removeCallbacksAndMessages(null)
        workBoardView.hide()
    }

    override fun show() {
        workBoardView.show(true)
    }

    override fun startASR(requestId: String, duration: Int): Flow<SpeechResult> {
        // Tears down the previous session's engine and timers before the new session starts, so at
        // most one engine is active at a time.
        releaseEngine()
        isResultReceived = false
        mainHandler.removeCallbacks(stopRunnable)
        // The Int is widened to Long before it is multiplied, so the delay in milliseconds is
        // computed as a Long and cannot overflow Int.
        mainHandler.postDelayed(stopRunnable, duration * 1000L)
        return callbackFlow {
            val audioDir = AITalkEnv.config?.audioDir ?: ""
            val recognizeEntity = RecognizeEntity(requestId)
            // Captures this session's recognizeEntity and channel. Whatever partial text arrived
            // last is sent as the result with state 3 and code -2, and the Flow is then closed.
            timeoutCallback = {
                LogManager.e(
                    TAG,
                    "ASR stop timeout fallback: emitting final result via Flow"
                )
                val sendResult = trySendBlocking(
                    SpeechResult(
                        state = 3,
                        result = recognizeEntity.result,
                        errorCode = -2,
                        errorMsg = "未取得最终结果",
                        detectorAudioPath = recognizeEntity.detectorAudioPath,
                        logId = recognizeEntity.logId
                    )
                )
                if (sendResult.isFailure) {
                    val ex = sendResult.exceptionOrNull()
                    LogManager.e(
                        TAG,
                        "send timeout result error: ${ex?.message}"
                    )
                }
                channel.close()
            }
            val uid = AITalkEnv.config?.uid ?: "unknown"
            // The directory is created and the engine built and started on the IO dispatcher. The
            // code after this block runs back in the collector's context.
            withContext(Dispatchers.IO) {
                val recordDir = if (createDirectory(audioDir)) audioDir else ""
                asrEngine = AudioDetectorManager.getAsrBigModelEngine(
                    context,
                    uid,
                    recordDir,
                    "",
                    "",
                    1,
                    2,
                    object : OnAudioDetectorListener {
                        override fun onASRRecognizeComplete(result: ASRResultData) {
                            super.onASRRecognizeComplete(result)
                            // Only the first non-empty log_id is kept. Later callbacks fill it in
                            // only while it is still empty.
                            if (recognizeEntity.logId.isEmpty()) {
                                recognizeEntity.logId = result.result.additions.log_id
                            }
                            // Marking the result as received and clearing the fallback before
                            // sending stops the watchdog from emitting a second, timeout result
                            // after this final one.
                            isResultReceived = true
                            clearTimeoutCallback()
                            recognizeEntity.result = result.result.text
                            val sendResult = trySendBlocking(
                                SpeechResult(
                                    state = 1,
                                    result = recognizeEntity.result,
                                    detectorAudioPath = recognizeEntity.detectorAudioPath,
                                    logId = recognizeEntity.logId
                                )
                            )
                            if (sendResult.isFailure) {
                                val ex = sendResult.exceptionOrNull()
                                LogManager.e(
                                    TAG,
                                    "send final result error: ${ex?.message}"
                                )
                            }
                            // View updates from engine callbacks are posted to the main looper.
                            // The final and error paths differ only in the seventh argument, 2
                            // here and 3 in the error path.
                            mainHandler.post {
                                workBoardView.update(
                                    0,
                                    2,
                                    0,
                                    "",
                                    "",
                                    false,
                                    2,
                                    4
                                )
                            }
                            // Closing the channel ends collection and runs the awaitClose block,
                            // which releases the engine.
                            channel.close()
                        }

                        override fun onASRRecognizeError(errorCode: Int, errorMsg: String) {
                            super.onASRRecognizeError(errorCode, errorMsg)
                            // Unlike the final-result path, the error path also clears
                            // isRecognizing and removes the stop timer, because nothing is left to
                            // stop.
                            isResultReceived = true
                            isRecognizing = false
                            mainHandler.removeCallbacks(stopRunnable)
                            clearTimeoutCallback()
                            val sendResult = trySendBlocking(
                                SpeechResult(
                                    state = 3,
                                    result = recognizeEntity.result,
                                    errorCode = errorCode,
                                    errorMsg = errorMsg,
                                    detectorAudioPath = recognizeEntity.detectorAudioPath,
                                    logId = recognizeEntity.logId
                                )
                            )
                            if (sendResult.isFailure) {
                                val ex = sendResult.exceptionOrNull()
                                LogManager.e(
                                    TAG,
                                    "send error result error: ${ex?.message}"
                                )
                            }
                            mainHandler.post {
                                workBoardView.update(
                                    0,
                                    2,
                                    0,
                                    "",
                                    "",
                                    false,
                                    3,
                                    4
                                )
                            }
                            channel.close()
                        }

                        // A partial result does not close the channel. Each callback replaces the
                        // stored text, so the timeout fallback sends the latest partial text.
                        override fun onASRRecognizing(result: ASRResultData) {
                            super.onASRRecognizing(result)
                            if (recognizeEntity.logId.isEmpty()) {
                                recognizeEntity.logId = result.result.additions.log_id
                            }
                            recognizeEntity.result = result.result.text
                            val sendResult = trySendBlocking(
                                SpeechResult(
                                    state = 0,
                                    result = recognizeEntity.result
                                )
                            )
                            if (sendResult.isFailure) {
                                val ex = sendResult.exceptionOrNull()
                                LogManager.e(
                                    TAG, "send result error: ${ex?.message}"
                                )
                            }
                            mainHandler.post {
                                workBoardView.update(
                                    1,
                                    2,
                                    0,
                                    recognizeEntity.result,
                                    "",
                                    true,
                                    3,
                                    duration
                                )
                            }
                        }

                        override fun onASRStart(reqId: String) {
                            super.onASRStart(reqId)
                            // The audio path is set only when a record directory is in use. For
                            // recordDir "/a" and reqId "x" it becomes "/a/rec_x.wav".
                            if (recordDir.isNotEmpty()) {
                                recognizeEntity.detectorAudioPath =
                                    "$recordDir${File.separator}rec_$reqId.wav"
                            }
                        }

                        override fun onASRStarted(logId: String?) {
                            super.onASRStarted(logId)
                        }

                        override fun onVolumeChanged(volume: Float) {
                            // The float volume is scaled by 2000 and truncated, so 0.5 becomes
                            // 1000 and 0.0004 becomes 0.
                            workBoardView.onVolumeChanged((volume * 2000).toInt())
                        }
                    }
                )
                asrEngine?.start()
            }
            // Set only after the engine has started, so a force stop that arrives during engine
            // construction is ignored.
            isRecognizing = true
            workBoardView.update(
                1,
                2,
                0,
                recognizeEntity.result,
                "",
                true,
                3,
                duration
            )
            // State 2 is sent after start() returns. If a callback arrived during start, state 2
            // is emitted after it.
            val sendResult = trySendBlocking(
                SpeechResult(state = 2)
            )
            if (sendResult.isFailure) {
                val ex = sendResult.exceptionOrNull()
                LogManager.e(
                    TAG,
                    "send error result error: ${ex?.message}"
                )
            }
            // Runs when the channel is closed by a callback, by the timeout fallback or by
            // cancellation of the collector. Each of these ends in releaseEngine on the UI thread.
            awaitClose {
                ThreadUtils.runOnUiThread { releaseEngine() }
            }
        }
    }

    /**
     * Mutable per-session buffer shared by the listener callbacks and the timeout fallback. It
     * holds the latest text, the first log id and the recorded audio path.
     */
    data class RecognizeEntity(
        var requestId: String,
        var detectorAudioPath: String = "",
        var result: String = "",
        var logId: String = ""
    )
}
