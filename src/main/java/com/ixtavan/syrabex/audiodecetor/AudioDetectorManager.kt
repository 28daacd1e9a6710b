/*
 * Builds and initializes a large-model speech recognition engine in one call. Request parameters
 * come from the caller's hot words and context, and from ConfigConstants.configData, which picks
 * the non-streaming mode and supplies the sensitive word lists. The engine is then given the
 * language, audio directory and stream mode, initialized, and handed the listener and stats map.
 * An init failure is reported to the listener, but the engine is still returned.
 */
package com.ixtavan.syrabex.audiodecetor

import android.content.Context
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.syrabex.audiodecetor.bean.AsrRequestParams
import com.ixtavan.syrabex.audiodecetor.bean.SensitiveWordsFilter
import com.ixtavan.syrabex.audiodecetor.engine.BaseAsrEngine
import com.ixtavan.syrabex.audiodecetor.engine.BigModelAsrEngine
import com.google.gson.Gson

object AudioDetectorManager {

    const val USE_AUDIO_FEED = 0
    const val USE_AUDIO_RECORDER_WITHOUT_VOLUME_BACK = 1
    const val USE_AUDIO_RECORDER_WITH_VOLUME_BACK = 2
    fun getAsrBigModelEngine(
        context: Context,
        userId: String,
        audioDir: String,
        hotWord: String = "",
        corpusContext: String = "",
        language: Int,
        useAudioStream: Int,
        listener: OnAudioDetectorListener,
        statMap: Map<String, Any> = HashMap()
    ): BaseAsrEngine {
        val params = AsrRequestParams().apply {
            val configData = ConfigConstants.configData
            // A model type of 1 turns on non-streaming recognition; any other value turns it off.
            if (configData.asrEngineModelType == 1) {
                enableNonstream = true
            } else {
                enableNonstream = false
            }
            // An empty hotWord leaves corpus.hotWords as it was, while corpusContext is always
            // set.
            if (hotWord.isNotEmpty()) {
                corpus.hotWords = hotWord
            }
            corpus.corpusContext = corpusContext

            // Lists are separated by "|" and empty entries are dropped, so "a||b|" gives [a, b].
            val unfilteredEmptyTokens = if (configData.asrFilterWithEmpty.isNotEmpty()) {
                configData.asrFilterWithEmpty.split("|").filter { it.isNotEmpty() }
            } else {
                emptyList()
            }

            val unfilteredSignedTokens = if (configData.asrFilterWithSigned.isNotEmpty()) {
                configData.asrFilterWithSigned.split("|").filter { it.isNotEmpty() }
            } else {
                emptyList()
            }

            // The filter JSON is set only when at least one list has words, and then both lists go
            // in together with the flag true.
            if (unfilteredEmptyTokens.isNotEmpty() || unfilteredSignedTokens.isNotEmpty()) {
                val filterObj =
                    SensitiveWordsFilter(true, unfilteredEmptyTokens, unfilteredSignedTokens)
                val filterJson = Gson().toJson(filterObj)
                sensitiveWordsFilter = filterJson
            }
        }
        val asrEngine: BaseAsrEngine = BigModelAsrEngine(context, userId, params)
        asrEngine.setLanguage(language)
        asrEngine.setAudioDir(audioDir)
        asrEngine.setUseAudioStream(useAudioStream)
        val errorCode = asrEngine.initEngine()
        // Reported through the listener argument, because the engine's own listener is assigned
        // only after this.
        if (errorCode != 0) {
            listener.onASRRecognizeError(errorCode, "init engine failed : errorCode = $errorCode")
        }
        asrEngine.listener = listener
        asrEngine.setStatMap(statMap)
        return asrEngine
    }
}
