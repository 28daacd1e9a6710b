/*
 * Holds three silence durations in milliseconds, all zero by default and parcelable between
 * Android components.
 */
package com.ixtavan.syrabex.confucianism.config.constant.speech

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpeechLevelSilentConfig(
    var startSilentWait: Long = 0, //句子开始静默多少毫秒
    var endSilentWait: Long = 0, //句子结束后静默多少毫秒
    var allSilentWait: Long = 0, //连续静默多少毫秒
) : Parcelable
