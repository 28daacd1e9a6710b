/*
 * Describes one audio track that Gson reads from JSON by field name and that can be passed between
 * Android components as either Serializable or Parcelable. In the parcel form, each nullable
 * number or flag is written as a presence int followed by its value. The creator reads the fields
 * back in exactly the same order, so the writer and the reader must change together. The playing
 * state is transient and writeToParcel does not write it.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AudioItem(
    @SerializedName("audioUrl") val audioUrl: String?,
    @SerializedName("audioName") val audioName: String?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("isFree") val isFree: Boolean?,
    @SerializedName("isOpen") val isOpen: Boolean?,
    @SerializedName("audioId") val audioId: String?
) : Serializable, Parcelable {

    @Transient
    var isPlaying: Boolean = false

    val id: String
        get() {
            // Falls back to the URL when there is no audio id, and throws if both are null.
            return audioId ?: audioUrl!!
        }

    fun verified(): Boolean {
        // An item is valid only with a non-empty name, a non-empty URL and a positive duration;
        // for example, a duration of 0 or null fails.
        return if (audioName.isNullOrEmpty() || audioUrl.isNullOrEmpty() || duration == null || duration <= 0) false else true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioUrl)
        parcel.writeString(audioName)
        val duration = this.duration
        // A Parcel has no nullable long or boolean, so null is written as 0 and a present value as
        // 1 followed by the value.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        val isFree = this.isFree
        if (isFree == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFree) 1 else 0)
        }
        val isOpen = this.isOpen
        if (isOpen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOpen) 1 else 0)
        }
        parcel.writeString(audioId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioItem> {
        override fun createFromParcel(parcel: Parcel): AudioItem {
            return AudioItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AudioItem?> {
            return arrayOfNulls(size)
        }
    }

}
