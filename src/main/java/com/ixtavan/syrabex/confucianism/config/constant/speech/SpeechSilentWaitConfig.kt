/*
 * Carries two separate two-level silence tables, each read by Gson from its own JSON key and
 * parcelable.
 */
package com.ixtavan.syrabex.confucianism.config.constant.speech

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Both outer maps start empty and are mutable, but their inner maps are typed as read-only Map.
 */
@Parcelize
data class SpeechSilentWaitConfig(
    @SerializedName("answerLengthSilentConf")
    var answerLengthSilentConf: MutableMap<String, Map<String, SpeechLevelSilentConfig>> = hashMapOf(),
    @SerializedName("difficultyLevelSilentConf")
    var difficultyLevelSilentConf: MutableMap<String, Map<String, SpeechLevelSilentConfig>> = hashMapOf(),
) : Parcelable
