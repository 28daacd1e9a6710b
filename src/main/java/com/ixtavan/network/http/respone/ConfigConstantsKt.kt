@file:JvmName("ConfigConstantsKt")

package com.ixtavan.network.http.respone

import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig

/**
 * Top-level vals become static fields of ConfigConstantsKt, created once on first use and shared
 * by every caller. The English and Chinese evaluation presets differ only in skillInvokeContext
 * and speechBeginMinWerType1.
 */
val DEFAULT_EVALUATE_ENGLISH_CONFIG = SpeechRecognizeConfig(
    speechMaxTimeInterval = 0,
    skillInvokeContext = "6000|answer_words_num|3|-|0|max|1000|*|+",
    speechMinStartTime = 0,
    allSpeechMaxTime = 20000,
    sceneTPRTimeOutInterval = 0,
    speechBeginMinConfidence = 5,
    speechBeginMinWerType0 = 0.8f,
    speechBeginMinWerType1 = 1,
    skillEndVadTailInterval = 1000
)

/**
 * The recognize presets below leave speechBeginMinWerType1 and skillEndVadTailInterval at the
 * constructor defaults. Each V3 preset differs from its non-V3 twin only in allSpeechMaxTime, 500
 * instead of 2000.
 */
val DEFAULT_EVALUATE_CHINESE_CONFIG = SpeechRecognizeConfig(
    speechMaxTimeInterval = 0,
    skillInvokeContext = "6000|answer_words_num|6|-|0|max|500|*|+",
    speechMinStartTime = 0,
    allSpeechMaxTime = 20000,
    sceneTPRTimeOutInterval = 0,
    speechBeginMinConfidence = 5,
    speechBeginMinWerType0 = 0.8f,
    speechBeginMinWerType1 = 3,
    skillEndVadTailInterval = 1000
)

//网络识别引擎
val DEFAULT_RECOGNIZE_ENGLISH_CONFIG = SpeechRecognizeConfig(
    speechMaxTimeInterval = 6000,
    skillInvokeContext = "8000|answer_words_num|4|-|0|max|2000|*|+",
    speechMinStartTime = 1000,
    allSpeechMaxTime = 2000,
    sceneTPRTimeOutInterval = 3000,
    speechBeginMinConfidence = 5,
    speechBeginMinWerType0 = 0.8f
)

//网络识别引擎
val DEFAULT_RECOGNIZE_CHINESE_CONFIG = SpeechRecognizeConfig(
    speechMaxTimeInterval = 6000,
    skillInvokeContext = "8000|answer_words_num|6|-|0|max|1000|*|+",
    speechMinStartTime = 1000,
    allSpeechMaxTime = 2000,
    sceneTPRTimeOutInterval = 3000,
    speechBeginMinConfidence = 5,
    speechBeginMinWerType0 = 0.8f
)

//网络识别引擎v3
val DEFAULT_RECOGNIZE_ENGLISH_CONFIG_V3 = SpeechRecognizeConfig(
    speechMaxTimeInterval = 6000,
    skillInvokeContext = "8000|answer_words_num|4|-|0|max|2000|*|+",
    speechMinStartTime = 1000,
    allSpeechMaxTime = 500,
    sceneTPRTimeOutInterval = 3000,
    speechBeginMinConfidence = 5,
    speechBeginMinWerType0 = 0.8f
)

//网络识别引擎v3
val DEFAULT_RECOGNIZE_CHINESE_CONFIG_V3 = SpeechRecognizeConfig(
    speechMaxTimeInterval = 6000,
    skillInvokeContext = "8000|answer_words_num|6|-|0|max|1000|*|+",
    speechMinStartTime = 1000,
    allSpeechMaxTime = 500,
    sceneTPRTimeOutInterval = 3000,
    speechBeginMinConfidence = 5,
    speechBeginMinWerType0 = 0.8f
)
