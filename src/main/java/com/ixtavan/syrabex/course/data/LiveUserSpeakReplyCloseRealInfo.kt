/*
 * Describes a reply's next step: package and node ids, reply and not-clear counters, and an
 * optional next video URL with its duration. It can be read from JSON through Gson names and
 * parceled as a flat run of fields. That flat layout lets LiveUserSpeakReply embed it inline in
 * its own parcel.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LiveUserSpeakReplyCloseRealInfo(
    @SerializedName("packageId")
    val packageId: Int = 0,
    @SerializedName("nextNodeId")
    val nextNodeId: Int = 0,
    @SerializedName("curNodeId")
    val curNodeId: Int = 0,
    @SerializedName("replyNum")
    val replyNum: Int = 0,
    @SerializedName("notClearNum")
    val notClearNum: Int = 0,
    @SerializedName("isUseVideoUrl")
    val isUseVideoUrl: Boolean = false,
    @SerializedName("nextVideoUrl")
    val nextVideoUrl: String = "",
    @SerializedName("duration")
    val duration: Long = 0,
) : Parcelable,Serializable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is five ints, a 1/0 flag, a string and a long; the parcel constructor must
     * consume exactly these, in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(packageId)
        dest.writeInt(nextNodeId)
        dest.writeInt(curNodeId)
        dest.writeInt(replyNum)
        dest.writeInt(notClearNum)
        dest.writeInt(if (isUseVideoUrl) 1 else 0)
        dest.writeString(nextVideoUrl)
        dest.writeLong(duration)
    }

    /**
     * Any change in how many fields are read or in their order shifts every later read in
     * LiveUserSpeakReply's parcel, including the intro object after this one.
     */
    constructor(source: Parcel) : this(
        source.readInt() ?: 0,
        source.readInt() ?: 0,
        source.readInt() ?: 0,
        source.readInt() ?: 0,
        source.readInt() ?: 0,
        source.readInt() != 0,
        source.readString()!!,
        source.readLong(),
    )

    companion object {
        // LiveUserSpeakReply's parcel constructor calls this CREATOR directly to read the inline
        // copy.
        @JvmField
        val CREATOR: Parcelable.Creator<LiveUserSpeakReplyCloseRealInfo> = object : Parcelable.Creator<LiveUserSpeakReplyCloseRealInfo> {
            override fun createFromParcel(source: Parcel): LiveUserSpeakReplyCloseRealInfo {
                return LiveUserSpeakReplyCloseRealInfo(source)
            }

            override fun newArray(size: Int): Array<LiveUserSpeakReplyCloseRealInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
