/*
 * Holds one word's display, sound and image texts plus two audio URLs, read from JSON and passable
 * as Parcelable or Serializable.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class Word(
    @SerializedName("text")
    var text: String = "",
    @SerializedName("soundText")
    var soundText: String = "",
    @SerializedName("imageText")
    var imageText: String = "",
    @SerializedName("audioUrl")
    var audioUrl: String = "",
    @SerializedName("amassAudioUrl")
    var amassAudioUrl: String = ""
                ) :Serializable ,Parcelable {

    /**
     * Prints the type name as Words, not Word, with each field in single quotes.
     */
    override fun toString(): String {
        return "Words(text='$text', soundText='$soundText', imageText='$imageText', audioUrl='$audioUrl', amassAudioUrl='$amassAudioUrl')"
    }

}
