@file:JvmName("ConfigConstantsKt")

package com.ixtavan.network.http.respone

import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig

/**
 * Top-level vals become static fields of ConfigConstantsKt, created once on first use and shared
 * by every caller. The English and Chinese evaluation presets differ only in speechDurationFormula
 * and fastEndAnswerSize.
 */
val DEFAULT_EVALUATE_ENGLISH_CONFIG = SpeechRecognizeConfig(
    startSilentWaitTime = 0,
    speechDurationFormula = "6000|answer_words_num|3|-|0|max|1000|*|+",
    correctEndSilentWaitTime = 0,
    inCorrectEndSilentWaitTime = 20000,
    detectorEndWaitTime = 0,
    answerFixMinLong = 5,
    answerFixRatio = 0.8f,
    fastEndAnswerSize = 1,
    fastEndAnswerSilentWaitTime = 1000
)

/**
 * The recognize presets below leave fastEndAnswerSize and fastEndAnswerSilentWaitTime at the
 * constructor defaults. Each V3 preset differs from its non-V3 twin only in inCorrectEndSilentWaitTime, 500
 * instead of 2000.
 */
val DEFAULT_EVALUATE_CHINESE_CONFIG = SpeechRecognizeConfig(
    startSilentWaitTime = 0,
    speechDurationFormula = "6000|answer_words_num|6|-|0|max|500|*|+",
    correctEndSilentWaitTime = 0,
    inCorrectEndSilentWaitTime = 20000,
    detectorEndWaitTime = 0,
    answerFixMinLong = 5,
    answerFixRatio = 0.8f,
    fastEndAnswerSize = 3,
    fastEndAnswerSilentWaitTime = 1000
)

//网络识别引擎
val DEFAULT_RECOGNIZE_ENGLISH_CONFIG = SpeechRecognizeConfig(
    startSilentWaitTime = 6000,
    speechDurationFormula = "8000|answer_words_num|4|-|0|max|2000|*|+",
    correctEndSilentWaitTime = 1000,
    inCorrectEndSilentWaitTime = 2000,
    detectorEndWaitTime = 3000,
    answerFixMinLong = 5,
    answerFixRatio = 0.8f
)

//网络识别引擎
val DEFAULT_RECOGNIZE_CHINESE_CONFIG = SpeechRecognizeConfig(
    startSilentWaitTime = 6000,
    speechDurationFormula = "8000|answer_words_num|6|-|0|max|1000|*|+",
    correctEndSilentWaitTime = 1000,
    inCorrectEndSilentWaitTime = 2000,
    detectorEndWaitTime = 3000,
    answerFixMinLong = 5,
    answerFixRatio = 0.8f
)

//网络识别引擎v3
val DEFAULT_RECOGNIZE_ENGLISH_CONFIG_V3 = SpeechRecognizeConfig(
    startSilentWaitTime = 6000,
    speechDurationFormula = "8000|answer_words_num|4|-|0|max|2000|*|+",
    correctEndSilentWaitTime = 1000,
    inCorrectEndSilentWaitTime = 500,
    detectorEndWaitTime = 3000,
    answerFixMinLong = 5,
    answerFixRatio = 0.8f
)

//网络识别引擎v3
val DEFAULT_RECOGNIZE_CHINESE_CONFIG_V3 = SpeechRecognizeConfig(
    startSilentWaitTime = 6000,
    speechDurationFormula = "8000|answer_words_num|6|-|0|max|1000|*|+",
    correctEndSilentWaitTime = 1000,
    inCorrectEndSilentWaitTime = 500,
    detectorEndWaitTime = 3000,
    answerFixMinLong = 5,
    answerFixRatio = 0.8f
)
