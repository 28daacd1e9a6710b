package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable, Parcelable{
    /**
     * The base implementation returns null, so subclasses that do not override it also return
     * null.
     */
    open fun clone(): RP? = null

    data class ROneKeyDownloadVoice(
        @SerializedName("isRead")
        var isRead: Boolean = false,
        @SerializedName("showTimeStamp")
        var showTimeStamp:Long = 0,
        @SerializedName("startTimeStamp")
        var startTimeStamp:Long = 0,
        @SerializedName("stopTimeStamp")
        var stopTimeStamp:Long = 0,
        @SerializedName("voiceFileName")
        var voiceFileName:String? = ""
    ) : Parcelable ,BaseRegulation(){

        /**
         * voiceFileName is nullable, so a null read back from the parcel is accepted without a
         * check.
         */
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()) {
        }

        override fun clone(): RP ?{
            return ROneKeyDownloadVoice(isRead, showTimeStamp, startTimeStamp, stopTimeStamp, voiceFileName)
        }

        /**
         * Write order is the wire format: the parcel constructor reads the same fields in this
         * exact order, so any added, removed or reordered field must change both sides together.
         */
        override fun writeToParcel(p0: Parcel, p1: Int) {
            // The Boolean is stored as one byte; the reader treats any nonzero byte as true.
            p0.writeByte(if(isRead) 1.toByte() else 0.toByte())
            p0.writeLong(showTimeStamp)
            p0.writeLong(startTimeStamp)
            p0.writeLong(stopTimeStamp)
            p0.writeString(voiceFileName)
        }

        /**
         * Returns 0 because none of these types write file descriptors into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ROneKeyDownloadVoice> {
            override fun createFromParcel(parcel: Parcel): ROneKeyDownloadVoice {
                return ROneKeyDownloadVoice(parcel)
            }

            override fun newArray(size: Int): Array<ROneKeyDownloadVoice?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class RReviewLiveVoice(
            @SerializedName("showTimeStamp")
            var showTimeStamp:Long = 0,
            @SerializedName("startTimeStamp")
            var startTimeStamp:Long = 0,
            @SerializedName("stopTimeStamp")
            var stopTimeStamp:Long = 0,
            @SerializedName("qText")
            var qText:String = "",
            @SerializedName("qImage")
            var qImage:String = "",
            @SerializedName("qAnswerText")
            var qAnswerText:String = ""
    ) : Parcelable ,BaseRegulation(){
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(showTimeStamp)
            parcel.writeLong(startTimeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeString(qAnswerText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RReviewLiveVoice> {
            override fun createFromParcel(parcel: Parcel): RReviewLiveVoice {
                // The three strings come back in the order they were written; the `!!` relies on
                // the non-null properties never having been written as null.
                return RReviewLiveVoice(parcel.readLong(), parcel.readLong(), parcel.readLong(),
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RReviewLiveVoice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The property timeStamp maps to the JSON key "showTimeStamp", so the key stays fixed even
     * though the Kotlin name differs.
     */
    data class RSmallGame(
            @SerializedName("zipPath")
            var zipPath:String = "",
            @SerializedName("showTimeStamp")
            var timeStamp:Long = 0,
            @SerializedName("stopTimeStamp")
            var stopTimeStamp:Long = 0
    ) : Parcelable ,BaseRegulation(){
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(zipPath)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RSmallGame> {
            override fun createFromParcel(parcel: Parcel): RSmallGame {
                return RSmallGame(parcel.readString()!!, parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RSmallGame?> {
                return arrayOfNulls(size)
            }
        }
    }

}
