/*
 * Concrete engine that fills in connection, credential, protocol and result options. The base
 * constructor invokes this before any setter, initEngine or start call.
 */
package com.ixtavan.syrabex.audiodecetor.engine

import android.content.Context
import com.ixtavan.common_library.utils.XLog
import com.bytedance.speech.speechengine.SpeechEngine

class BigModelAsrEngine(context: Context, userId: String) : BaseAsrEngine(context, userId) {

    /**
     * Sets only fixed values. Language, hot words, audio path and data source are left to the
     * BaseAsrEngine setters.
     */
    override fun initEngineParams(engine: SpeechEngine) {
        engine.setOptionString("engine_name", "asr")
        engine.setOptionString("asr_address", "wss://openspeech.bytedance.com")
        engine.setOptionString("appid", "YOUR_APP_ID")
        engine.setOptionString("token", "Bearer;YOUR_ACCESS_TOKEN")
        engine.setOptionString("asr_uri", "/api/v3/sauc/bigmodel")
        engine.setOptionString("resource_id", "volc.bigasr.sauc.duration")
        engine.setOptionInt("protocol_type", 1)
        engine.setOptionBoolean("asr_enable_ddc", false)
        engine.setOptionBoolean("asr_show_nlu_punctuation", true)
        engine.setOptionString("asr_result_type", "full")
        XLog.d(TAG, "initEngineParams")
    }
}
