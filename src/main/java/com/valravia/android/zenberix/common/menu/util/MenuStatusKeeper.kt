/*
 * Reads and writes stored on/off flags for background play, snapshot voice and AI subtitles
 * through shared preferences. The functions that take a nullable context return or keep a fixed
 * fallback instead of touching storage.
 */
package com.valravia.android.zenberix.common.menu.util

import android.content.Context

import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

private const val KEY_LIVE_BACKGROUND_PLAY = "live_background_play"
private const val KEY_SP_SNAPSHOT_VOICE = "snapShotVoice"
private const val KEY_AI_SUBTITLE_OPEN = "ai_subtitle_open"


fun isPlayBackOpen(context: Context?): Boolean{
    if (context == null){
        return false
    }
    return SharedPreferencesUtil.getInstance()
        .getBoolean(context, "live_sp",KEY_LIVE_BACKGROUND_PLAY,false)
}

/**
 * Toggles the flag directly in the private "live_sp" preferences file and returns the new value: a
 * stored false becomes true, and true is returned. apply updates the in-memory value at once and
 * writes to disk in the background. A null context changes nothing and returns false.
 */
fun changePlayBackOpen(context: Context?) : Boolean{
    context?.let {
        val sp = it.getSharedPreferences("live_sp", Context.MODE_PRIVATE)
        val broadOpen = sp.getBoolean(KEY_LIVE_BACKGROUND_PLAY,false)
        sp.edit().putBoolean(KEY_LIVE_BACKGROUND_PLAY,!broadOpen).apply()
        return !broadOpen
    }
    return false
}

fun isSnapShotVoiceOpen(context: Context?): Boolean{
    if (context == null){
        return true
    }
    return SharedPreferencesUtil.getInstance().getBoolean(context, KEY_SP_SNAPSHOT_VOICE,true)
}

fun setSnapShotVoiceOpen(context: Context?, snapShotVoiceOpen:Boolean) {
    if (context == null){
        return
    }
    SharedPreferencesUtil.getInstance().putData(context, KEY_SP_SNAPSHOT_VOICE,snapShotVoiceOpen)
}

fun isAISubtitleOpen(context: Context): Boolean {
    return SharedPreferencesUtil.getInstance().getBoolean(context, KEY_AI_SUBTITLE_OPEN, false)
}

fun setAISubtitleOpen(context: Context, open: Boolean) {
    SharedPreferencesUtil.getInstance().putData(context, KEY_AI_SUBTITLE_OPEN, open)
}
