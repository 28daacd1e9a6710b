package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class BaseRegulation(
    @SerializedName("questionId")
    var questionId: Int = 0,
    @SerializedName("qTypeId")
    var qTypeId: Int = 104,
    @SerializedName("qTypeName")
    var qTypeName: String = "",
    @SerializedName("qName")
    var qName: String = "",
    @SerializedName("rTypeId")
    var rTypeId: REGULATION_TYPE = REGULATION_TYPE.EMPTY
) : Serializable, Parcelable {

    /**
     * The JSON key showTimeStamp fills timeStamp, so that property name differs from its key.
     */
    data class RChoiceHasBoard(
        @SerializedName("boardImage")
        var boardImage: String = "",
        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0,
        @SerializedName("qAudio")
        var qAudio: String = "",
        // 是否含语义题
        @SerializedName("hasSem")
        var hasSem: Boolean = false,
        // 语义题的选项是否是文字
        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,
        // 选项是否是文字
        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("selectAudio")
        var selectAudio: MutableList<String> = ArrayList(),
        @SerializedName("selectText")
        var selectText: MutableList<String> = ArrayList(),
        @SerializedName("selectImage")
        var selectImage: MutableList<String> = ArrayList(),
        @SerializedName("answer")
        var answer: String = ""
    ) : BaseRegulation() {

        override fun toString(): String {
            return "RChoiceHasBoard(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', " +
                "hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', " +
                "qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, " +
                "selectImage=$selectImage, answer='$answer')"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format, and createFromParcel reads in the same order, so
         * changing one side alone misreads every later field. BaseRegulation fields are not
         * written, so they come back as defaults (questionId 0, qTypeId 104, rTypeId EMPTY).
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeString(qAudio)
            // Booleans travel as ints, 1 or 0, and the reader takes any non-zero value as true.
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
         * Android looks up a static field named CREATOR, and naming the companion CREATOR produces
         * that field.
         */
        companion object CREATOR : Parcelable.Creator<RChoiceHasBoard> {
            override fun createFromParcel(parcel: Parcel): RChoiceHasBoard {
                // Each !! assumes the value was written non-null, so a null string or list throws
                // here.
                return RChoiceHasBoard(
                    boardImage = parcel.readString()!!,
                    timeStamp = parcel.readLong(),
                    qAudio = parcel.readString()!!,
                    hasSem = parcel.readInt() != 0,
                    qSemIsWord = parcel.readInt() != 0,
                    optionIsWord = parcel.readInt() != 0,
                    qText = parcel.readString()!!,
                    qImage = parcel.readString()!!,
                    selectAudio = parcel.createStringArrayList()!!,
                    selectText = parcel.createStringArrayList()!!,
                    selectImage = parcel.createStringArrayList()!!,
                    answer = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RChoiceHasBoard?> {
                return arrayOfNulls(size)
            }
        }
    }

}
