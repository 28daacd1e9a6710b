/*
 * Holds a speak reply that is read from JSON by Gson name and passed between Android components as
 * a Parcelable or Serializable. Parceling writes the five scalar fields first and then the two
 * nested info objects inline. The parcel constructor reads them back in the same order.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LiveUserSpeakReply(
    @SerializedName("taskId")
    val taskId: String = "",
    @SerializedName("replyType")
    val replyType: Int = 0,
    @SerializedName("isUseGpt")
    val isUseGPT: Boolean = false,
    @SerializedName("searchType")
    val searchType: Int = 1,
    @SerializedName("gptContent")
    val gptContent: String = "",
    @SerializedName("closeRealInfo")
    val closeRealInfo: LiveUserSpeakReplyCloseRealInfo = LiveUserSpeakReplyCloseRealInfo(),
    @SerializedName("closeIntroduceInfo")
    val closesIntroduceInfo: LiveUserSpeakReplyClosesIntroduceInfo = LiveUserSpeakReplyClosesIntroduceInfo(),
) : Parcelable,Serializable{

    /**
     * Reads fields in exactly the order writeToParcel writes them; the nested objects are rebuilt
     * through their own CREATORs because they were written inline, with no type or null marker.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt() ?: 0,
        source.readInt() != 0,
        source.readInt() ?: 0,
        source.readString()!!,
        LiveUserSpeakReplyCloseRealInfo.CREATOR.createFromParcel(source),
        LiveUserSpeakReplyClosesIntroduceInfo.CREATOR.createFromParcel(source),
    )
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeInt(replyType)
        // The boolean goes out as 1 or 0, and the constructor reads any non-zero value as true.
        dest.writeInt(if (isUseGPT) 1 else 0)
        dest.writeInt(searchType)
        dest.writeString(gptContent)
        // The nested objects must follow gptContent in this order, so each nested class's parcel
        // layout becomes part of this class's layout.
        closeRealInfo.writeToParcel(dest, flags)
        closesIntroduceInfo.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveUserSpeakReply> = object : Parcelable.Creator<LiveUserSpeakReply> {
            override fun createFromParcel(source: Parcel): LiveUserSpeakReply {
                return LiveUserSpeakReply(source)
            }

            override fun newArray(size: Int): Array<LiveUserSpeakReply?> {
                return arrayOfNulls(size)
            }
        }
    }

}
