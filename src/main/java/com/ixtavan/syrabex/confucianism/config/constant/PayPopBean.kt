/*
 * Holds an image URL and an audio string read by Gson, both empty by default; toString prints both
 * values quoted.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayPopBean(
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("audio")
    val audio: String = "",
): Serializable {
    override fun toString(): String {
        return "PayPopBean(imageUrl='$imageUrl', audio='$audio')"
    }
}
