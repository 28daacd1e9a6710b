/*
 * Wraps one two-level table of silence settings, read by Gson under a fixed JSON key.
 */
package com.ixtavan.syrabex.confucianism.config.constant.speech

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Outer string key, then inner string key, give a SpeechLevelSilentConfig; the map starts empty.
 */
@Parcelize
data class SpeechSentenceWaitConf(
    @SerializedName("answerLengthSilentConf")
    var answerLengthSilentConf: MutableMap<String, Map<String, SpeechLevelSilentConfig>> = hashMapOf(),
) : Parcelable
