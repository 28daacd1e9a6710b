package com.ixtavan.syrabex.course.manager

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable, Parcelable {

    /**
     * Every parameter has a default, so a no-arg constructor exists for Gson. JSON keys that are
     * missing keep these values, for example totalDuration 8.0.
     */
    data class RReadPoem(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("totalDuration")
        var totalDuration: Double = 8.0,
        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("qJson")
        var qJson: String = "",
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("defaultBg")
        var defaultBg: Int = 0
    ) : BaseRegulation() {
        override fun toString(): String {
            return "RReadPoem(timeStamp=$timeStamp, totalDuration=$totalDuration, qAudio='$qAudio', qJson='$qJson', qText='$qText', qImage='$qImage')"
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: android.os.Parcel, flags: Int) {
            out.apply {
                writeLong(timeStamp)
                writeDouble(totalDuration)
                writeString(qAudio)
                writeString(qJson)
                writeString(qText)
                writeString(qImage)
                writeInt(defaultBg)
            }
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild this class from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RReadPoem> {
            /**
             * Reads must follow writeToParcel's order and types exactly, because a Parcel stores
             * no field names. A new field has to go in at the same position in both methods. The
             * !! holds because every String property is non-null, so writeString never wrote null
             * for them.
             */
            override fun createFromParcel(parcel: android.os.Parcel) =  RReadPoem(
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<RReadPoem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The JSON key showTimeStamp fills timeStamp, so the property name and the wire name differ.
     */
    data class RReadWord(
        @SerializedName("boardImage")
        var boardImage: String = "",
        /**
         * 提问时间
         */
        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0L,
        /**
         * 课阶停止时间
         */
        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0L,
        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("hasSem")
        var hasSem: Boolean = false,
        /**
         * 问题的语义是否是文字 （是显示文字）
         */
        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,
        /**
         * 选项的语义是否是文字 （是显示文字）
         */
        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("selectAudio")
        var selectAudio: MutableList<String> = mutableListOf(),
        @SerializedName("selectText")
        var selectText: MutableList<String> = mutableListOf(),
        @SerializedName("selectImage")
        var selectImage: MutableList<String> = mutableListOf(),
        @SerializedName("answer")
        var answer: String = "",
    ) : BaseRegulation() {
        override fun toString(): String {
            return "RReadWord(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: android.os.Parcel, flags: Int) {
            out.apply {
                writeString(boardImage)
                writeLong(timeStamp)
                writeLong(stopTimeStamp)
                writeString(qAudio)
                // Booleans travel as 1 or 0, and createFromParcel treats any nonzero int as true.
                writeInt(if (hasSem) 1 else 0)
                writeInt(if (qSemIsWord) 1 else 0)
                writeInt(if (optionIsWord) 1 else 0)
                writeString(qText)
                writeString(qImage)
                writeStringList(selectAudio)
                writeStringList(selectText)
                writeStringList(selectImage)
                writeString(answer)
            }
        }

        companion object CREATOR : Parcelable.Creator<RReadWord> {
            override fun createFromParcel(parcel: android.os.Parcel): RReadWord {
                // Same order rule as writeToParcel. Each createStringArrayList reads back one
                // writeStringList and returns a mutable list, which fits the MutableList
                // properties.
                val rReadWord = RReadWord(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                )

                return rReadWord
            }

            override fun newArray(size: Int): Array<RReadWord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
