/*
 * Gson-mapped, Serializable pair of strings: imageUrl and audio.
 */
package com.ixtavan.network.http.respone

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PayPopBean(
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    
    @SerializedName("audio")
    val audio: String = ""
) : Serializable {
    /**
     * Unlike the generated form, this wraps each value in single quotes, so an empty value shows
     * as ''.
     */
    override fun toString(): String {
        return "PayPopBean(imageUrl='$imageUrl', audio='$audio')"
    }
}
