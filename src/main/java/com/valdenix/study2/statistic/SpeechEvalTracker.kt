/*
 * Sends events for the speech evaluation page. The page view carries page_type and an integer
 * page_source, and each per-question event carries the question id as biz_question_id. All of them
 * are joined with the caller's common map before track is called with the key above. Here common
 * is a read-only Map, so callers may pass an immutable map, unlike the MutableMap taken by the
 * audio material trackers.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

//语音测评页面-浏览事件
const val KEY_SPEECH_EVAL_SHOW = "11652145093961728"
fun trackSpeechEvalShow(common: Map<String, String>, pageType:String, pageSource:Int) {
    Tracker.d("语音测评页面-浏览事件")
        .withString("page_type", pageType)
        .withInt("page_source", pageSource)
        .withMap(common)
        .track(KEY_SPEECH_EVAL_SHOW)
}

//语音测评页面-录音按钮长按事件
const val KEY_SPEECH_EVAL_RECORDING_LONG_PRESS_CLICK = "11652151278659584"
fun trackSpeechEvalRecordingLongPressClick(common: Map<String, String>,questionID:String) {
    Tracker.d("语音测评页面-录音按钮长按事件")
        .withString("biz_question_id", questionID)
        .withMap(common)
        .track(KEY_SPEECH_EVAL_RECORDING_LONG_PRESS_CLICK)
}

//语音测评页面-播放音频按钮点击事件
const val KEY_SPEECH_EVAL_RECORDING_PLAY_CLICK = "11652154821208064"
fun trackSpeechEvalRecordingPlayClick(common: Map<String, String>,questionID:String) {
    Tracker.d("语音测评页面-播放音频按钮点击事件")
        .withString("biz_question_id", questionID)
        .withMap(common)
        .track(KEY_SPEECH_EVAL_RECORDING_PLAY_CLICK)
}

//语音测评页面-播放发音建议点击事件
const val KEY_SPEECH_EVAL_RECORDING_ADVICE_PLAY_CLICK = "11652158106855424"
/**
 * voice_type is the only field added beyond the question id, and it is passed through as given.
 */
fun trackSpeechEvalRecordingAdvicePlayClick(common: Map<String, String>,questionID:String,voiceType:String) {
    Tracker.d("语音测评页面-播放发音建议点击事件")
        .withString("biz_question_id", questionID)
        .withString("voice_type", voiceType)
        .withMap(common)
        .track(KEY_SPEECH_EVAL_RECORDING_ADVICE_PLAY_CLICK)
}

//语音测评页面-发音建议展开收起点击事件
const val KEY_SPEECH_EVAL_RECORDING_ADVICE_EXPAND_CLICK = "11652161211295744"
fun trackSpeechEvalRecordingAdviceExpandClick(common: Map<String, String>,questionID:String) {
    Tracker.d("语音测评页面-发音建议展开收起点击事件")
        .withString("biz_question_id", questionID)
        .withMap(common)
        .track(KEY_SPEECH_EVAL_RECORDING_ADVICE_EXPAND_CLICK)
}
