/*
 * Audio collection parsed from JSON that holds the tracks with their cover and display name, the
 * current course level, a map from level numbers to names and a level ordering list.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExpansionAudioItemsCollection(
    @SerializedName("audioData") val audioData: List<AudioItem>?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("courseLevel") val level: Int?,
    @SerializedName("levelMap") val levelMap: Map<Int, String>?,
    @SerializedName("levelOrder") val levelOrder: List<Int>?
) : Serializable
