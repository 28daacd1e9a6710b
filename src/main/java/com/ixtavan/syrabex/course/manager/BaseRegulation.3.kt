package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being abstract, this class leaves writeToParcel and describeContents to each subclass, which
 * must also stay Serializable.
 */
abstract class BaseRegulation : Serializable, Parcelable {
    // Drag-and-fill regulation: question audio, text and image, the options to drag and the answer.
    data class RDragFill(
        @SerializedName("boardImage")var boardImage: String = "",
        @SerializedName(value = "showTimeStamp")
        var timeStamp: Long = 0,
        @SerializedName(value = "stopTimeStamp")
        var stopTimeStamp: Long = 0,

        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("hasSem")
        var hasSem: Boolean = false,
        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,
        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage:String = "",
        @SerializedName(value = "selectAudio")
        var selectAudio:List<String> = ArrayList(),
        @SerializedName("selectText")
        var selectText:List<String> = ArrayList(),
        @SerializedName("selectImage")
        var selectImage:List<String> = ArrayList(),
        @SerializedName("answer")
        var answer: String = "") : BaseRegulation() {
        override fun toString(): String {
            return "RDragFill(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        override fun equals(other: Any?): Boolean {
           if (this === other) return true

            if (other !is RDragFill) return false

            if (boardImage != other.boardImage) return false
            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (qAudio != other.qAudio) return false
            if (hasSem != other.hasSem) return false
            if (qSemIsWord != other.qSemIsWord) return false
            if (optionIsWord != other.optionIsWord) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectAudio != other.selectAudio) return false
            if (selectText != other.selectText) return false
            if (selectImage != other.selectImage) return false
            if (answer != other.answer) return false

            return true
        }

        /**
         * Hashes exactly the fields that equals compares, so equal objects always get equal
         * hashes. Each step is result = 31 * result + field, with booleans counted as 1 or 0.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        /**
         * Booleans are written as 1 or 0 and read back as "!= 0". Any field added to the
         * constructor must also go here, into createFromParcel, equals and hashCode, at matching
         * positions.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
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
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RDragFill> {
            override fun createFromParcel(parcel: Parcel): RDragFill {
                // Reads the fields in exactly the order writeToParcel writes them. Moving or
                // adding a field on only one side shifts every later read. Each !! throws if a
                // string or list comes back null.
                return RDragFill(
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
                    parcel.readString()!!)
            }

            /**
             * The element type is nullable because arrayOfNulls starts every slot as null.
             */
            override fun newArray(size: Int): Array<RDragFill?> {
                return arrayOfNulls(size)
            }
        }
    }

}
