/*
 * Holds one character's text, sound text, two words and two audio URLs, with Gson field names for
 * JSON and Parcelable or Serializable support for passing between Android components. The
 * writeToParcel and createFromParcel methods must handle the six strings in the same order.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChineseCharacter(
    @SerializedName("text")
    var text: String = "",
    @SerializedName("soundText")
    var soundText: String = "",
    @SerializedName("word1")
    var word1: String = "",
    @SerializedName("word2")
    var word2: String = "",
    @SerializedName("audioUrl")
    var audioUrl: String = "",
    @SerializedName("amassAudioUrl")
    var amassAudioUrl: String = ""
) : Serializable, Parcelable {

    override fun toString(): String {
        return "ChineseCharacters(text='$text', soundText='$soundText', word1='$word1', word2='$word2', audioUrl='$audioUrl', amassAudioUrl='$amassAudioUrl')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the constructor argument order in createFromParcel, or
        // fields are silently swapped on the reading side.
        parcel.writeString(text)
        parcel.writeString(soundText)
        parcel.writeString(word1)
        parcel.writeString(word2)
        parcel.writeString(audioUrl)
        parcel.writeString(amassAudioUrl)
    }

    companion object CREATOR : Parcelable.Creator<ChineseCharacter> {

        override fun createFromParcel(parcel: Parcel): ChineseCharacter {
            // Each !! throws if a string reads back null, but a parcel written by writeToParcel
            // holds six non-null strings, since every field is non-null.
            return ChineseCharacter(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChineseCharacter?> {
            return arrayOfNulls(size)
        }
    }
}
