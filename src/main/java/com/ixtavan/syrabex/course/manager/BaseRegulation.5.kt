package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each subclass is both Serializable and Parcelable, and each supplies its own CREATOR, because
 * Android looks one up on the concrete class being unparcelled.
 */
abstract class BaseRegulation : Serializable, Parcelable {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor; with
     * Gson, a key absent from the JSON leaves the default shown here. The JSON key "showTimeStamp"
     * fills timeStamp.
     */
    data class RFind(

        @SerializedName("boardImage")
        var boardImage: String = "",

        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0,

        @SerializedName("stopTimeStamp")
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
        var qImage: String = "",

        @SerializedName("selectAudio")
        var selectAudio: List<String> = ArrayList(),

        @SerializedName("selectText")
        var selectText: List<String> = ArrayList(),

        @SerializedName("selectImage")
        var selectImage: List<String> = ArrayList(),

        @SerializedName("answer")
        var answer: String = ""
    ) : BaseRegulation() {

        override fun toString(): String {
            return "RFind(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RFind) return false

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
         * Hashes exactly the fields that equals compares, so equal objects share a hash. Booleans
         * count as 1 or 0 and each step multiplies by 31, in field order.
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
         * The write order is the wire format: createFromParcel reads these values back in this
         * same order, so adding, removing or reordering a field here needs the same change there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
            // Booleans travel as ints 1 or 0 and are read back as "!= 0".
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
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<RFind> {
            /**
             * Arguments follow the constructor's parameter order, which matches the write order
             * above. The !! asserts that each string and list came back non-null.
             */
            override fun createFromParcel(parcel: Parcel): RFind {
                return RFind(parcel.readString()!!, parcel.readLong(), parcel.readLong(),
                        parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!, parcel.createStringArrayList()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RFind?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike RHitHand, timeStamp here is read from the JSON key "showTimeStamp".
     */
    data class RFindWord(

        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0,

        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RFindWord) return false

            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "RFindWord(timeStamp=$timeStamp, stopTimeStamp=$stopTimeStamp)"
        }

        /**
         * Two longs, timeStamp then stopTimeStamp; createFromParcel reads them in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        companion object CREATOR : Parcelable.Creator<RFindWord> {
            override fun createFromParcel(parcel: Parcel): RFindWord {
                return RFindWord(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RFindWord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Here the JSON key for timeStamp is "timeStamp", not "showTimeStamp" as in RFind and
     * RFindWord.
     */
    data class RHitHand(

        @SerializedName("timeStamp")
        var timeStamp: Long = 0,

        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0
    ) : BaseRegulation() {

        override fun toString(): String {
            return "RHitHand(timeStamp=$timeStamp" + " stopTimeStamp=$stopTimeStamp)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RHitHand) return false

            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            return result
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        companion object CREATOR : Parcelable.Creator<RHitHand> {
            override fun createFromParcel(parcel: Parcel): RHitHand {
                return RHitHand(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RHitHand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
