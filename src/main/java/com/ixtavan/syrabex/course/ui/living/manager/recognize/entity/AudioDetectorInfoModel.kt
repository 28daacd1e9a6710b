package com.ixtavan.syrabex.course.ui.living.manager.recognize.entity

import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig

/**
 * @des 声音检测所需要的必备参数
 */
data class AudioDetectorInfoModel(
    val requestId: String,//请求id，请对学生唯一
    var detectorAudioPath: String = "",//语音存储地址 检测人声需要
    var evaluationAudioPath: String = "",//语音存储地址 语音评测需要
    var config: IAiSpeechDurationInfo = SpeechRecognizeConfig(),
    var audioAnswer: String = "",// 答案
    var isCloseQuestion: Boolean = true,// 是否是封闭问题 true是
    var evalLang : Int = 1,//0:中文 1:英文
    var questionName: String = "",//问题名称
    var hotWord: String = "",//热词
    var qTypeId: Int = 0,
    var evaluateThreshold: Int = 0,//0~100分
    var needLastResult: Boolean = true,//语音评测和选择题都会回一次
    var detectorDuration: Long = 0,

    var evaluatorTaskKey : String = "",
    var detectorTaskKey : String = "",
    var timeOverTaskKey : String? = null
)
