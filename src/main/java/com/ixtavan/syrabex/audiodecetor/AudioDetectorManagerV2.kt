/*
 * Builds a BigModelAsrEngine for one user and audio path, applies language, hot words and stream
 * mode, then initializes it. A non-zero init code is reported to the listener, and the listener is
 * attached before the engine is returned.
 */
package com.ixtavan.syrabex.audiodecetor

import android.content.Context
import com.ixtavan.syrabex.audiodecetor.engine.BaseAsrEngine
import com.ixtavan.syrabex.audiodecetor.engine.BigModelAsrEngine

object AudioDetectorManagerV2 {
    fun getAsrBigModelEngine(
        context: Context, userId: String, audioPath: String, hotWord: String = "",
        language: Int, useAudioStream: Boolean, listener: OnAudioDetectorListenerV2
    ): BaseAsrEngine {
        val asrEngine = BigModelAsrEngine(context, userId)
        // All settings are applied before initEngine runs.
        asrEngine.apply {
            setLanguage(language)
            setHotWords(hotWord)
            setAudioPath(audioPath)
            setUseAudioStream(useAudioStream)
        }
        //初始化
        val initResult = asrEngine.initEngine()
        // Failure is only reported; the engine is still wired to the listener and returned, so
        // callers must not treat a returned engine as initialized.
        if (initResult != 0) {
            listener.detectorError(initResult, "init engine failed : errorCode = $initResult")
        }
        asrEngine.setListener(listener)
        return asrEngine
    }
}
