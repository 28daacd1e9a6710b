/*
 * Runs speech evaluations through a single shared SpeechManager and delivers the results either to
 * a weakly held callback or to JavaScript in a WebView. There are two paths.
 * startInteractQuestionSpeech builds a configurable evaluator and relays every engine event
 * through one reused InteractEvaluatorListener. The two speech overloads go through
 * startEvaluateAudio, whose listener waits for both end of speech and the final result before
 * checkResult builds one VoiceBackResultBean for speechFeedback. The two paths share the
 * evaluator, the evaluating flag and the per-session fields that reset clears.
 */
package com.ixtavan.speech

import android.webkit.WebView
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.AudioUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.SpeechAPI
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.SpeechEvaluator
import com.ixtavan.lib.speech.SpeechStatus
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.params.SpeechEvalParams
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlin.collections.listOf
import kotlin.collections.emptyList
import org.json.JSONObject

class SpeechManager {

    companion object {

        const val TAG = "SpeechManager"

        /**
         * The singleton is created on first access under a lock, so concurrent first callers get
         * the same manager and the state below is shared by every caller.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SpeechManager()
        }

    }

    /**
     * A single relay object reused across interact sessions; starting a session only swaps its
     * weakListener target, so the engine always reports to this object.
     */
    private val mInteractEvaluatorListener = InteractEvaluatorListener()

    /**
     * Clears earlier session state, then records into a freshly emptied file at filePath. Start
     * failure is reported through onStartError rather than by throwing, except that file creation
     * can still throw.
     */
    fun startInteractQuestionSpeech(filePath: String, answerText: String, duration: Double = Double.MAX_VALUE, language: Int = 1,
                                    autoDetector: Boolean = false, tolerableSilenceInSecond: Double = 0.0,
                                    needRigorousAlign: Boolean = false, evaluatorListener: IInteractEvaluatorListener) {
        reset()
        XLog.d(TAG, "startInteractQuestionSpeech -> answerText=$answerText,duration:$duration,language=$language")
        // Held weakly so the singleton does not keep the caller alive; once the caller is
        // collected, later events are silently dropped.
        mInteractEvaluatorListener.weakListener = WeakReference(evaluatorListener)
        val audioFile = File(filePath)
        // Deleting first means each attempt records into an empty file instead of appending to a
        // previous take.
        audioFile.delete()
        if (!audioFile.exists()) {
            if (audioFile.parentFile?.exists() != true) {
                XLog.d(TAG, "评测前创建音频文件夹")
                audioFile.parentFile?.mkdirs()
            }
            audioFile.createNewFile()
        }
        prepareEvaluatorForInteract(audioFile, language, tolerableSilenceInSecond, needRigorousAlign, autoDetector)
        // A null result, as when evaluator is null, is not 0 and takes the error branch below with
        // a null code, which is why onStartError accepts Int?.
        val error = evaluator?.evaluate(answerText, duration, mInteractEvaluatorListener)
        if (error == 0) {
            XLog.d(TAG, "startInteractQuestionSpeech -> 开始音频流评测 ")
            XLog.d(TAG, "startInteractQuestionSpeech -> filePath=$filePath")
        } else {
            XLog.e(TAG, "startInteractQuestionSpeech -> 识别失败,错误码：$error")
            mInteractEvaluatorListener.weakListener?.get()?.onStartError(error)
            // Cleared so no further engine events reach the caller after a failed start.
            mInteractEvaluatorListener.weakListener = null
        }
    }

    /**
     * Builds the record path from the ids, for example courseId 12 and questionId 3 give
     * "12_3.wav", so the same question reuses and overwrites one file. Registering speechListener
     * here makes speechFeedback prefer it over the WebView.
     */
    fun speech(qAnswerText: String, totalDuration: Double, questionId: Int, courseId: Int, language: Int, speechListener: SpeechListener) {
        XLog.d(TAG, "speech is called qAnswerText:" + qAnswerText + "  totalDuration:" + totalDuration + "  questionId:" + questionId + "  courseId:" + courseId)
        mSpeechListener = WeakReference(speechListener)
        val fileName = "" + courseId + "_" + questionId + ".wav"
        mRecordFile = File(SpeechConstants.getRecordFilePath(), fileName)
        //文件不存在
        if (!mRecordFile!!.exists()) {
            val parentFile = mRecordFile!!.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            mRecordFile!!.createNewFile()
        }
        if (mRecordFile != null) {
            startEvaluateAudio(qAnswerText, totalDuration, mRecordFile!!, language)
        } else {
            XLog.d(TAG, "本地创建音频文件失败")
            speechFeedback(VoiceBackResultBean(
                requestId = requestId,
                isSuccess = false,
                isError = true
            ), speechWebView)
        }
    }

    /**
     * Drives evaluation from a JSON string sent by a WebView. {"stopSpeech":true} only stops the
     * current session. Otherwise all four keys must be present or an error result is sent back.
     * JSONObject and getBoolean throw on malformed input.
     */
    fun speech(data: String, speechWebView: WeakReference<out WebView>) {
        XLog.d(TAG, "speech is called data:$data")
        this.speechWebView = speechWebView
        val jsonObject = JSONObject(data)
        val stopSpeech = jsonObject.opt("stopSpeech")
        if (stopSpeech != null) {
            val needStopSpeech = jsonObject.getBoolean("stopSpeech")
            XLog.d(TAG, "need to stop speech ${needStopSpeech}")
            if (needStopSpeech) {
                stopEvaluation()
                return
            }
        }
        if (jsonObject.opt("qAnswerText") != null
            && jsonObject.opt("totalDuration") != null
            && jsonObject.opt("questionId") != null
            && jsonObject.opt("courseId") != null
        ) {
            val qAnswerText = jsonObject.optString("qAnswerText")
            // Read as a string and parsed, so both 12.5 and "12.5" work; a non-numeric value
            // throws NumberFormatException.
            val totalDuration = jsonObject.optString("totalDuration").toDouble()
            val questionId = jsonObject.optInt("questionId")
            val courseId = jsonObject.optInt("courseId")
            val language = jsonObject.optInt("language", 1)

            val fileName = "" + courseId + "_" + questionId + ".wav"
            mRecordFile = File(SpeechConstants.getRecordFilePath(), fileName);
            // Only language 2 selects LANG_ENG; a missing key defaults to 1 and, like any other
            // value, selects LANG_CHS.
            startEvaluateAudio(qAnswerText, totalDuration, mRecordFile!!,
                if (language == 2) com.ixtavan.lib.speech.SpeechConstants.LANG_ENG else com.ixtavan.lib.speech.SpeechConstants.LANG_CHS
            )
            return
        }
        speechFeedback(VoiceBackResultBean(
            requestId = requestId,
            isSuccess = false,
            isError = true
        ), speechWebView)
    }

    fun stopInteractQuestionSpeech() {
        evaluator?.stopEvaluating()
    }

    /**
     * Clears the per-session flags and results, and detaches the interact listener. The evaluator,
     * requestId and mSpeechListener are kept.
     */
    fun reset() {
        evaluating.set(false)
        onEndOfSpeechCalled = false
        lastEvaluateResult = null
        realTimeEvaluateResult = null
        mInteractEvaluatorListener.weakListener = null
    }

    fun stopEvaluation() {
        XLog.d(TAG, "stopEvaluation ${isEvaluating()}  e : $evaluator")
        evaluator?.stopEvaluating()
        // Because the stored end-of-speech flag and final result are cleared, checkResult cannot
        // deliver a result for the stopped session until both arrive again.
        reset()
    }

    /**
     * Reflects the engine's own state rather than the evaluating flag, and is false when no
     * evaluator has been built.
     */
    fun isEvaluating() = evaluator?.isEvaluating ?: false

    interface SpeechListener {
        fun onSpeechCallback(backResult: VoiceBackResultBean)
    }

    interface IInteractEvaluatorListener : EvaluatorListener {
        fun onStartError(speechCode: Int?)
    }

    /**
     * Logs each engine callback, serializing results and errors with Gson, and forwards it
     * unchanged to the weakly referenced target.
     */
    class InteractEvaluatorListener : IInteractEvaluatorListener {

        var weakListener: WeakReference<IInteractEvaluatorListener>? = null

        override fun onBeginOfSpeech(requestId: String) {
            XLog.d(TAG, "InteractEvaluatorListener -> onBeginOfSpeech : requestId=$requestId")
            weakListener?.get()?.onBeginOfSpeech(requestId)
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray) {
            XLog.d(TAG, "InteractEvaluatorListener -> onVolumeChanged : volume=$volume")
            weakListener?.get()?.onVolumeChanged(volume, data)
        }

        override fun onEndOfSpeech() {
            XLog.d(TAG, "InteractEvaluatorListener -> onEndOfSpeech")
            weakListener?.get()?.onEndOfSpeech()
        }

        override fun onResult(evaluatorResult: EvaluatorResult, isEnd: Boolean) {
            XLog.d(TAG, "InteractEvaluatorListener -> onResult : isEnd=$isEnd,result=${Gson().toJson(evaluatorResult)}")
            weakListener?.get()?.onResult(evaluatorResult, isEnd)
        }

        override fun onError(speechError: SpeechError) {
            XLog.d(TAG, "InteractEvaluatorListener -> onError : speechError=${Gson().toJson(speechError)}")
            weakListener?.get()?.onError(speechError)
        }

        override fun onStatusChanged(status: SpeechStatus?) {
            XLog.d(TAG, "onStatusChanged -> status = ${status?.name}")
            weakListener?.get()?.onStatusChanged(status)
        }

        override fun onStartError(speechCode: Int?) {
            XLog.d(TAG, "InteractEvaluatorListener -> onStartError : speechCode=$speechCode")
            weakListener?.get()?.onStartError(speechCode)
        }
    }

    /**
     * Overwritten from the last result's overall score inside checkResult.
     */
    private var overall = 0
    private var speechWebView: WeakReference<out WebView>? = null
    private var mRecordFile: File? = null
    private var mSpeechListener: WeakReference<SpeechListener>? = null

    private var lang: Int = 0
    private var evaluator: SpeechEvaluator? = null
    private var evaluationListener: EvaluatorListener? = null
    //标志 评测正在进行，点击stopEvaluating会把其置为false
    private val evaluating = AtomicBoolean(false)

    /**
     * Set by onBeginOfSpeech and sent in every VoiceBackResultBean. It is emptied only after a
     * WebView delivery, because the listener path returns earlier.
     */
    private var requestId = ""

    //临时变量 方便回调时对前后结果进行判断
    private var onEndOfSpeechCalled = false
    private var lastEvaluateResult: EvaluatorResult? = null
    private var realTimeEvaluateResult: EvaluatorResult? = null


    /**
     * Replaces any previous evaluator with a new one. Unlike prepareEvaluator, the test
     * environment follows AppConfig.isDebug(), and completion detection, VAD detail, silence
     * tolerance and rigorous alignment come from the caller.
     */
    private fun prepareEvaluatorForInteract(audioFile: File?, language: Int = 1,
                                            tolerableSilenceInSecond: Double = 0.0, needRigorousAlign: Boolean = false,
                                            autoDetector: Boolean = false) {
        SpeechAPI.setTestEnv(AppConfig.isDebug(), true)
        evaluator = SpeechAPI.newEvaluator(
            SpeechEvalParams.newBuilder()
                .lang(language)
                .questionType(0)
                .audioType(1)
                .targetUser(if (language == 1) 10 else 3)
                .audioFile(audioFile?.absolutePath)
                .enableSaveAudio(true)
                .suppressNoise(true)
                .detectReadingCompleted(autoDetector)
                .timeoutInSecond(5.0)//超时时间
                .requireRealTimeResult(true)
                .needVadDetail(true)
                .tolerableSilenceInSecond(tolerableSilenceInSecond)
                .needRigorousAlign(needRigorousAlign)
                .build()
        )
    }

    /**
     * Also records the language in lang and always turns on detectReadingCompleted, with the test
     * environment off.
     */
    private fun prepareEvaluator(audioFile: File?, language: Int) {
        this.lang = language
        SpeechAPI.setTestEnv(false, false)
        evaluator = SpeechAPI.newEvaluator(
            SpeechEvalParams.newBuilder()
                .lang(language)
                .questionType(0)
                .audioType(1)
                .targetUser(if (language == 1) 10 else 3)
                .audioFile(audioFile?.absolutePath)
                .enableSaveAudio(true)
                .suppressNoise(true)
                .detectReadingCompleted(true)
                .timeoutInSecond(5.0)//超时时间
                .requireRealTimeResult(true)
                .build()
        )
    }

    /**
     * 评测
     *
     * @param evaText
     * @param audioFile
     */
    private fun startEvaluateAudio(evaText: String, duringTime: Double, audioFile: File, language: Int) {
        XLog.d(TAG, "startEvaluateAudio content $evaText  during: $duringTime audioFile:${audioFile.absolutePath} language : $language")
        // Returns early only if the flag is still set and the evaluator also reports it is running.
        if (!evaluating.compareAndSet(false, true) && isEvaluating()) {
            XLog.d(TAG, "already evaluate")
            return
        }
        // reset clears the flag, so it is set again right after to mark this session as running.
        reset()
        evaluating.set(true)
        prepareEvaluator(audioFile, language)
        // A new listener is made for each session, so its error callback reports the audioFile of
        // the session that created it.
        evaluationListener = object : EvaluatorListener {
            override fun onBeginOfSpeech(requsetId: String) {
                XLog.d(TAG, "onBeginOfSpeech: $requsetId")
                requestId = requsetId
            }

            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                XLog.d(TAG, "onVolumeChanged:")
            }

            override fun onEndOfSpeech() {
                XLog.d(TAG, "onEndOfSpeech:")
                // End of speech and the final result can arrive in either order; each one records
                // its part and calls checkResult, and only the second call delivers.
                onEndOfSpeechCalled = true
                checkResult()
            }

            override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                XLog.d(TAG, "onResult: isLast $isLast 评测结果 $result   ")
                // A result without wordInfos is ignored entirely: it is neither stored nor treated
                // as final, even when isLast is true.
                if (result.wordInfos == null) {
                    XLog.d(TAG, "result.wordInfo == null 这次结果return")
                    return
                }
                var needNotify = false
                // Compares each word with the previous real-time result. For example, with 3
                // stored words, a fourth word (index 3) or any changed pronunciationScore sets
                // needNotify, and having no previous result sets it at once.
                result.wordInfos.forEachIndexed { index, wordInfosItem ->
                    if (needNotify) return@forEachIndexed
                    realTimeEvaluateResult?.apply {
                        //大于已存的评测结果，肯定不一样
                        if (index >= wordInfos.size) {
                            needNotify = true
                            XLog.d(TAG, "上次和这次返回数据长度不一样")
                        } else {
                            if (wordInfos[index]?.baseInfo?.pronunciationScore != wordInfosItem?.baseInfo?.pronunciationScore) {
                                needNotify = true
                            }
                        }
                    } ?: kotlin.run { needNotify = true }

                }
                // Stored whether or not anything changed, so the next result is compared with this
                // one.
                realTimeEvaluateResult = result
                if (isLast) {
                    XLog.d(TAG, "isLast == true  onEndOfSpeechCalled:$onEndOfSpeechCalled")
                    lastEvaluateResult = result
                    checkResult()
                } else {
                    XLog.d(TAG, "needNotify == true")
                }
            }

            // Reports failure with the audio path but leaves the session state as it is.
            override fun onError(error: SpeechError) {
                XLog.d(TAG, "onError:${error.message}")
                speechFeedback(VoiceBackResultBean(
                    requestId = requestId,
                    isSuccess = false,
                    isError = true,
                    audioFileUri = audioFile.absolutePath
                ), this@SpeechManager.speechWebView)
            }

            override fun onStatusChanged(status: SpeechStatus?) {
                XLog.d(TAG, "onStatusChanged:${status?.name}")
            }
        }
        //文件夹不存在
        if (audioFile.parentFile == null || !audioFile.parentFile.exists()) {
            XLog.d(TAG, "评测前创建音频文件夹")
            audioFile.parentFile?.mkdirs()
        }
        // Returns 0 when streaming evaluation has started; any other value, including null when
        // there is no evaluator, sends an error result.
        val error = evaluator?.evaluate(evaText, duringTime, evaluationListener!!)
        if (error == 0) {
            XLog.d(TAG, "startEvaluateAudio:开始音频流评测 ")
            XLog.d(TAG, "startEvaluateAudio: mAudioFilePath" + audioFile.path)
        } else {
            XLog.e(TAG, "startEvaluateAudio: 识别失败,错误码：$error")
            speechFeedback(
                VoiceBackResultBean(
                    requestId = requestId,
                    isSuccess = false,
                    isError = true,
                    audioFileUri = audioFile.absolutePath
                ), speechWebView
            )
        }
    }

    /**
     * 评测回调
     *
     * @param model
     */
    fun speechFeedback(model: VoiceBackResultBean, speechWebView: WeakReference<out WebView>?) {
        XLog.d(TAG, "scoreFeedback is called model:$model")
        val listener = mSpeechListener?.get()
        if (listener != null) {
            listener.onSpeechCallback(model)
            return
        }
        speechWebView?.get()?.evaluateJavascript("window.callbackMap.speech(JSON.stringify(${Gson().toJson(model)}))", null)
        requestId = ""
    }

    /**
     * 判断评测结果
     */
    fun checkResult() {
        XLog.d(TAG, "checkResult is called")
        if (onEndOfSpeechCalled) {
            if (lastEvaluateResult == null) {
                XLog.d(TAG, "onEndOfSpeech回调，但评测结果未返回")
            } else {
                // 评测结果，0~39(不及格)，40~69(中等)，70~100(优秀)
                val passScoreList = listOf(40.0, 70.0)
                XLog.d(TAG, "onEndOfSpeech回调，评测结果返回")
                lastEvaluateResult?.apply {
                    this@SpeechManager.overall = this.overall
                    // The length is read from the WAV at mRecordFile, the file named in speech(),
                    // not from the engine result.
                    val duration = AudioUtils.getSecondLengthForWav(mRecordFile?.absolutePath)
                    val list = this.wordInfos ?: emptyList()
                    // The engine's url fills both audioUrl and backupAudioUrl, and becomes an
                    // empty string when it is null.
                    speechFeedback(
                        VoiceBackResultBean(
                            audioInfo = duration,
                            isSuccess = true,
                            isError = false,
                            audioFileUri = mRecordFile?.absolutePath ?: "",
                            backupAudioUrl = lastEvaluateResult?.url
                                ?: "", scores = overall, audioUrl = lastEvaluateResult?.url
                                ?: "", words = list, requestId = this@SpeechManager.requestId
                        ), speechWebView
                    )
                    // Clears both conditions so a repeated end-of-speech or final callback cannot
                    // deliver the same result twice.
                    reset()
                }
            }
        } else {
            if (lastEvaluateResult == null) {
                XLog.d(TAG, "onEndOfSpeech未调，但评测结果未返回")
            } else {
                XLog.d(TAG, "onEndOfSpeech未调，评测结果返回")
            }
        }
    }

}
