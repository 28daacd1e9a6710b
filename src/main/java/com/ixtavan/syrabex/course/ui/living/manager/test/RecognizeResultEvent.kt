/*
 * Holds one speech evaluation result: JSON text for the evaluation and the audio detection,
 * recording status text, and times in milliseconds for leading silence, trailing silence and
 * speech, both as given and as detected.
 */
package com.ixtavan.syrabex.course.ui.living.manager.test

class RecognizeResultEvent {

    //评测结果信息，用户朗读音频信息，json格式
    var evaluatorResultInfo: String = ""
    /**
     * The only nullable field; the others start as empty strings, zero or false.
     */
    var hotWords: String? = null
    //开头静音长度，单位毫秒
    var startWaitTime: Long = 0
    //尾部静音长度，单位毫秒
    var endWaitTime: Long = 0
    //只显示状态信息，不显示结果，但是可以拿到音频信息，见audioDetectorResultInfo字段
    var showStatusInfoOnly: Boolean = false
    //音频检测结果信息，json格式
    var audioDetectorResultInfo: String = ""
    //录制时的状态信息，开始录音、录音结束等等
    var statusInfo: String = ""
    // 录音时长，单位毫秒
    var speechTime: Long = 0
    //开头部分检测出静音的时长，单位毫秒
    var detectorStartWaitTime: Long = 0
    //尾部部分检测出静音的时长，单位毫秒
    var detectorEndWaitTime: Long = 0
    //检测的有效语音的时长
    var detectorSpeechTime: Long = 0
    //预留字段
    var externContent: String = ""
}
