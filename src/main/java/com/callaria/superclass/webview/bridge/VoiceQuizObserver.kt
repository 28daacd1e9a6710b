/*
 * Handles "voiceQuiz" bridge messages by logging the raw payload and parsing it with Gson into
 * VoiceQuizData. Only the key "submitClose" leads to action: the voice result is reported, a
 * LivePkGainCoinEvent is posted on the default EventBus, and the submission is passed to
 * liveFlavourProxy as team work answer results. Messages with other keys are logged and ignored.
 */
package com.callaria.superclass.webview.bridge

import android.content.Context
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.livegroup.LivePkGainCoinEvent
import com.callaria.superclass.voiceevaluation2.data.VoiceQuizData
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

private const val BRIDGE_TYPE = "voiceQuiz"

private const val TAG = "VoiceQuizObserver"

private const val SUBMIT_CLOSE = "submitClose"

class VoiceQuizObserver(private val context: Context, private val liveFlavourProxy: ILiveFlavourProxy?, private val liveFlavourHolder: LiveFlavourHolder?) : BaseTypeBridgeObserver() {

    private val mGson = Gson()

    override fun getType(): String {
        return BRIDGE_TYPE
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        LiveLog.record(TAG, "语音评测$data")
        // Gson yields null for a null or empty payload, which ends the handling here.
        val fromJson = mGson.fromJson(data, VoiceQuizData::class.java) ?: return
        if (fromJson.key == SUBMIT_CLOSE) {
            LiveReportHelper.reportVoiceGetResult(context, liveFlavourHolder)
            EventBus.getDefault().post(LivePkGainCoinEvent())
            LiveLog.record(TAG, "语音评测 - notifyTeamWorkAnswerResults has liveFlavourProxy " + (liveFlavourProxy != null) + "; has liveFlavourHolder " + (liveFlavourHolder != null))
            // A missing submitTime, data, sign or class type falls back to 0 or an empty string.
            // The proxy and the holder may each be null, and the log line above records which ones
            // are present.
            liveFlavourProxy?.notifyTeamWorkAnswerResults(fromJson.submitTime ?: 0L,
                    fromJson.data ?: "",
                    true,
                    0,
                    fromJson.sign ?: "",
                    liveFlavourHolder?.curClassType ?: "",
                    null,
                    touchSupplementAnswerFlag(liveFlavourHolder)
            )
        }
    }
}
