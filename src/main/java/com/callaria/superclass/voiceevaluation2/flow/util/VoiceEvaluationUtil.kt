/*
 * Helpers for the H5 voice evaluation flow: a fixed recording file in app-private storage, the
 * page URL built on the live web base address, the voiceItemId read from a JSON string, a
 * record-audio permission check, and logging under one tag. The functions share no state and can
 * be called in any order.
 */
package com.callaria.superclass.voiceevaluation2.flow.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.commonlog.MultipleLog
import com.callaria.superclass.setting.AppConfig
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 *    语音评测H5地址后缀
 */
private const val h5VoiceEvaluationPath = "/live-voice-quiz/exercise"

/**
 * H5语音评测 录音文件
 */
fun getRecordFile(): File? {
    val application = IAppContext.application
    val filesDir = application.filesDir
    // Every call yields the same path, so all callers share one recording location.
    return File(filesDir, "voiceEvalRecord.mp3")
}

/**
 * 获取H5语音评测URL
 */
fun getVoiceEvaluationUrl(): String {
    val parse = Uri.parse(AppConfig.BASE_LIVE_WEB)
    // path() replaces any path already on the base address rather than appending to it.
    return parse.buildUpon().path(h5VoiceEvaluationPath).toString()
}

/**
 * 获取voiceItemId
 */
fun getVoiceItemId(json: String?): String? {
    if (json == null || json.isEmpty()) return ""
    return try {
        JSONObject(json).optString("voiceItemId")
    } catch (e: JSONException) {
        e.printStackTrace()
        MultipleLog.error(e.toString())
        ""
    }
}

/**
 * 判断是否有录音权限
 */
fun checkVoicePermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}

fun trackVoiceEvaluation(message: String?) {
    LiveLog.record("VoiceQuiz", message)
}
