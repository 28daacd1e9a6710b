/*
 * Defines the parcelable, Gson-mapped configuration model and a set of shared top-level speech
 * timing defaults. The SpeechRecognizeConfig values pair a pipe-separated formula string with
 * fixed wait values, and they differ between English and Chinese and between evaluation and
 * recognition. The wait tables are built once, when this file's top-level properties are first
 * initialised, by apply blocks that fill maps keyed by strings. They are shared instances of
 * mutable HashMaps, so a change made through any reference is seen by every reader.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable

import com.ixtavan.syrabex.confucianism.config.constant.speech.SpeechLevelSilentConfig
import com.ixtavan.syrabex.confucianism.config.constant.speech.SpeechSentenceWaitConf
import com.ixtavan.syrabex.confucianism.config.constant.speech.SpeechSilentWaitConfig

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson leaves a field
 * at its default when its key is missing. Parcelize writes each constructor property, so an added
 * property, uploadInfo included, must be of a type Parcelize can write.
 */
@Parcelize
data class Config(
    @SerializedName("logReportFlag") val logReportFlag: Int = 0,                // 1-开 0-关
    @SerializedName("logReportVersion") val logReportVersion: Long = 0L,        // 版本号
    @SerializedName("pairedReading") val pairedReading: Int = 0,     // 点读评测
    @SerializedName("logCacheDays") val logCacheDays: Int = 0,     // 日志缓存天数
    @SerializedName("uploadInfo") val uploadInfo: UploadInfo = UploadInfo(),
) : Parcelable

/**
 * 英语评测题型配置
 */
val DEFAULT_EVALUATE_ENGLISH_CONFIG = SpeechRecognizeConfig(startSilentWaitTime = 0L,
    speechDurationFormula = "6000|answer_words_num|3|-|0|max|1000|*|+",
    correctEndSilentWaitTime = 0L,
    inCorrectEndSilentWaitTime = 20000L, detectorEndWaitTime = 0L, answerFixMinLong = 5, answerFixRatio = 0.8f, fastEndAnswerSize = 1,
    fastEndAnswerSilentWaitTime = 1000L)

/**
 * 中文评测题型配置
 */
val DEFAULT_EVALUATE_CHINESE_CONFIG = SpeechRecognizeConfig(startSilentWaitTime = 0L,
    speechDurationFormula = "6000|answer_words_num|6|-|0|max|500|*|+",
    correctEndSilentWaitTime = 0L, inCorrectEndSilentWaitTime = 20000L,
    detectorEndWaitTime = 0L, answerFixMinLong = 5, answerFixRatio = 0.8f, fastEndAnswerSize = 3,
    fastEndAnswerSilentWaitTime = 1000L)

/**
 * 英语识别配置
 */
val DEFAULT_RECOGNIZE_ENGLISH_CONFIG = SpeechRecognizeConfig(
    startSilentWaitTime = 6000L, speechDurationFormula = "8000|answer_words_num|4|-|0|max|2000|*|+",
    correctEndSilentWaitTime = 1000L, inCorrectEndSilentWaitTime = 2000L,
    detectorEndWaitTime = 3000L, answerFixMinLong = 5, answerFixRatio = 0.8f)

/**
 * 中文识别配置
 */
val DEFAULT_RECOGNIZE_CHINESE_CONFIG = SpeechRecognizeConfig(
    startSilentWaitTime = 6000L, speechDurationFormula = "8000|answer_words_num|6|-|0|max|1000|*|+",
    correctEndSilentWaitTime = 1000L, inCorrectEndSilentWaitTime = 2000L,
    detectorEndWaitTime = 3000L, answerFixMinLong = 5, answerFixRatio = 0.8f)

/**
 * Same as DEFAULT_RECOGNIZE_ENGLISH_CONFIG except inCorrectEndSilentWaitTime, which is 500 instead of 2000.
 */
val DEFAULT_RECOGNIZE_ENGLISH_CONFIG_V3 = SpeechRecognizeConfig(
    startSilentWaitTime = 6000L, speechDurationFormula = "8000|answer_words_num|4|-|0|max|2000|*|+",
    correctEndSilentWaitTime = 1000L, inCorrectEndSilentWaitTime = 500L,
    detectorEndWaitTime = 3000L, answerFixMinLong = 5, answerFixRatio = 0.8f)

/**
 * Same as DEFAULT_RECOGNIZE_CHINESE_CONFIG except inCorrectEndSilentWaitTime, which is 500 instead of 2000.
 */
val DEFAULT_RECOGNIZE_CHINESE_CONFIG_V3 = SpeechRecognizeConfig(
    startSilentWaitTime = 6000L, speechDurationFormula = "8000|answer_words_num|6|-|0|max|1000|*|+",
    correctEndSilentWaitTime = 1000L, inCorrectEndSilentWaitTime = 500L,
    detectorEndWaitTime = 3000L, answerFixMinLong = 5, answerFixRatio = 0.8f)


/**
 * 词汇等待配置
 */
val WORD_WAIT_CONF = SpeechSentenceWaitConf().apply {
    // Both map levels use String keys, so lookups need "1", "2" and so on, not Int. A level
    // without an entry makes the HashMap get return null. Only the second argument varies, rising
    // from 500 to 1200.
    answerLengthSilentConf["1"] =
        hashMapOf("1" to SpeechLevelSilentConfig(0L, 500L, 0L),
            "2" to SpeechLevelSilentConfig(0L, 800L, 0L),
            "3" to SpeechLevelSilentConfig(0L, 1000L, 0L),
            "4" to SpeechLevelSilentConfig(0L, 1200L, 0L))
    // This map repeats the four levels and values given under "1".
    answerLengthSilentConf["2"] =
        hashMapOf("1" to SpeechLevelSilentConfig(0L, 500L, 0L),
            "2" to SpeechLevelSilentConfig(0L, 800L, 0L),
            "3" to SpeechLevelSilentConfig(0L, 1000L, 0L),
            "4" to SpeechLevelSilentConfig(0L, 1200L, 0L))
}

/**
 * 默认句子答案等待配置
 */
val SENTENCE_WAIT_CONF = SpeechSentenceWaitConf().apply {
    // Sentence waits have three levels, 1000 to 1500 to 2000 in the second argument. There is no
    // "4" entry, unlike WORD_WAIT_CONF, so a level-4 lookup finds nothing here.
    answerLengthSilentConf["1"] =
        hashMapOf("1" to SpeechLevelSilentConfig(0L, 1000L, 0L),
            "2" to SpeechLevelSilentConfig(0L, 1500L, 0L),
            "3" to SpeechLevelSilentConfig(0L, 2000L, 0L))
    // Same as "1".
    answerLengthSilentConf["2"] =
        hashMapOf("1" to SpeechLevelSilentConfig(0L, 1000L, 0L),
            "2" to SpeechLevelSilentConfig(0L, 1500L, 0L),
            "3" to SpeechLevelSilentConfig(0L, 2000L, 0L))
}

/**
 * 默认挖空句子答案等待配置
 */
val SENTENCE_HOLLOW_WAIT_CONF = SpeechSentenceWaitConf().apply {
    // Each second argument is 500 above the matching SENTENCE_WAIT_CONF level: 1500 against 1000,
    // 2000 against 1500, 2500 against 2000.
    answerLengthSilentConf["1"] =
        hashMapOf("1" to SpeechLevelSilentConfig(0L, 1500L, 0L),
            "2" to SpeechLevelSilentConfig(0L, 2000L, 0L),
            "3" to SpeechLevelSilentConfig(0L, 2500L, 0L))
    // Same as "1".
    answerLengthSilentConf["2"] =
        hashMapOf("1" to SpeechLevelSilentConfig(0L, 1500L, 0L),
            "2" to SpeechLevelSilentConfig(0L, 2000L, 0L),
            "3" to SpeechLevelSilentConfig(0L, 2500L, 0L))
}


/**
 * 语音题型静默等待配置
 */
val DEFAULT_SILENT_WAIT_CONF = SpeechSilentWaitConfig().apply {
    // Under answerLengthSilentConf, key "1" gives 6000 to 9000 in steps of 1000. Key "2" below
    // gives 500 to 2000, so level 1 differs by 5500 between the two outer keys.
    answerLengthSilentConf["1"] = hashMapOf(
        "1" to SpeechLevelSilentConfig(0L, 6000L, 0L),
        "2" to SpeechLevelSilentConfig(0L, 7000L, 0L),
        "3" to SpeechLevelSilentConfig(0L, 8000L, 0L),
        "4" to SpeechLevelSilentConfig(0L, 9000L, 0L)
    )
    // The second argument rises in steps of 500.
    answerLengthSilentConf["2"] = hashMapOf(
        "1" to SpeechLevelSilentConfig(0L, 500L, 0L),
        "2" to SpeechLevelSilentConfig(0L, 1000L, 0L),
        "3" to SpeechLevelSilentConfig(0L, 1500L, 0L),
        "4" to SpeechLevelSilentConfig(0L, 2000L, 0L)
    )
    // The difficulty tables set the first and third arguments and leave the second at 0. There are
    // five levels, and under "1" the first argument rises from 6000 to 20000 while the third stays
    // at 20000.
    difficultyLevelSilentConf["1"] = hashMapOf(
        "1" to SpeechLevelSilentConfig(
            6000L, 0L, 20000L
        ),
        "2" to SpeechLevelSilentConfig(
            8000L, 0L, 20000L
        ),
        "3" to SpeechLevelSilentConfig(
            10000L, 0L, 20000L
        ),
        "4" to SpeechLevelSilentConfig(
            12000L, 0L, 20000L
        ),
        "5" to SpeechLevelSilentConfig(
            20000L, 0L, 20000L
        )
    )
    // Under "2" the first argument is 6000 for both levels 1 and 2 and tops out at 10000, while
    // the third rises from 20000 to 60000. Level 5 therefore gives 10000 and 60000 here, against
    // 20000 and 20000 under "1".
    difficultyLevelSilentConf["2"] = hashMapOf(
        "1" to SpeechLevelSilentConfig(
            6000L, 0L, 20000L
        ),
        "2" to SpeechLevelSilentConfig(
            6000L, 0L, 20000L
        ),
        "3" to SpeechLevelSilentConfig(
            8000L, 0L, 30000L
        ),
        "4" to SpeechLevelSilentConfig(
            10000L, 0L, 45000L
        ),
        "5" to SpeechLevelSilentConfig(
            10000L, 0L, 60000L
        )
    )
}

/**
 * shadow静默等待配置
 */
val SHADOW_ALL_WAIT_CONF = HashMap<String, Map<String, SpeechLevelSilentConfig>>().apply {
    // This table is a plain HashMap, not a SpeechSilentWaitConfig. Only the third argument is set,
    // running 6000 to 9000.
    put("1", hashMapOf(
        "1" to SpeechLevelSilentConfig(0L, 0L, 6000L),
        "2" to SpeechLevelSilentConfig(0L, 0L, 7000L),
        "3" to SpeechLevelSilentConfig(0L, 0L, 8000L),
        "4" to SpeechLevelSilentConfig(0L, 0L, 9000L)
    ))
    // Identical to "1"; its entries are added with put into a mutable map that every reader
    // shares.
    put("2", hashMapOf(
        "1" to SpeechLevelSilentConfig(0L, 0L, 6000L),
        "2" to SpeechLevelSilentConfig(0L, 0L, 7000L),
        "3" to SpeechLevelSilentConfig(0L, 0L, 8000L),
        "4" to SpeechLevelSilentConfig(0L, 0L, 9000L)
    ))
}
