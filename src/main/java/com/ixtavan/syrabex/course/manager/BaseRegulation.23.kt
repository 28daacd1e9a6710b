package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

// RTextChoice holds the text-choice question fields, their accessors, and parcel support.
abstract class BaseRegulation : Serializable, Parcelable {

    /**
     * The JSON key "showTimeStamp" fills timeStamp; renaming the property keeps the key, but
     * changing the annotation breaks parsing.
     */
    data class RTextChoice(
        @SerializedName("boardImage") var boardImage: String = "",
        @SerializedName("showTimeStamp") var timeStamp: Long = 0L,
        @SerializedName("stopTimeStamp") var stopTimeStamp: Long = 0L,
        @SerializedName("qAudio") var qAudio: String = "",
        @SerializedName("hasSem") var hasSem: Boolean =  false,
        @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true,
        @SerializedName("optionIsWord") var optionIsWord: Boolean = true,
        @SerializedName("qText") var qText: String = "",
        @SerializedName("qImage") var qImage: String = "",
        @SerializedName("selectAudio") var selectAudio: MutableList<String> = mutableListOf(),
        @SerializedName("selectText") var selectText: MutableList<String> = mutableListOf(),
        @SerializedName("selectImage") var selectImage: MutableList<String> = mutableListOf(),
        @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {
        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side alone
         * shifts every later value. The !! holds because every string and list field is non-null
         * when written.
         */
        constructor(parcel: Parcel) : this(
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
            parcel.readString()!!
        ) {
        }

        override fun toString(): String {
            return "RTextChoice(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, " +
                "qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', " +
                "selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
            // Booleans travel as 1 or 0 and are read back as != 0.
            parcel.writeInt(if (hasSem) 1 else 0)
            parcel.writeInt(if (qSemIsWord) 1 else 0)
            parcel.writeInt(if (optionIsWord) 1 else 0)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeStringList(selectAudio)
            parcel.writeStringList(selectText)
            parcel.writeStringList(selectImage)
            parcel.writeString(answer)
        }

        /**
         * 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a static field named CREATOR, which this named companion object
         * provides.
         */
        companion object CREATOR : Parcelable.Creator<RTextChoice> {
            override fun createFromParcel(parcel: Parcel): RTextChoice {
                return RTextChoice(parcel)
            }

            override fun newArray(size: Int): Array<RTextChoice?> {
                return arrayOfNulls(size)
            }
        }


    }
}
