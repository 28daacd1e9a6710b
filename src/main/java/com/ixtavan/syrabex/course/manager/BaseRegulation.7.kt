package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable, Parcelable {

    data class RLiveAppear(
        @SerializedName(value = "timeStamp") var timeStamp: Long = 0,
        @SerializedName(value = "stopTimeStamp") var stopTimeStamp: Long = 0
    ) : BaseRegulation() {

        /**
         * Compares the same two fields that hashCode mixes, so equal objects always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLiveAppear) return false

            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false

            return true
        }

        /**
         * For RLiveAppear(1, 2) this gives 31 * 1 + 2 = 33, because a small non-negative Long
         * hashes to its own value.
         */
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "RLiveAppear(timeStamp=$timeStamp, stopTimeStamp=$stopTimeStamp)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        /**
         * Returns 0 because only longs are written and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<RLiveAppear> {
            override fun createFromParcel(parcel: Parcel): RLiveAppear {
                // The read order matches writeToParcel: timeStamp first, then stopTimeStamp.
                return RLiveAppear(
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RLiveAppear?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveAppear> = Creator()
        }


    }

    class RLiveFollowEvaluator : BaseRegulation(), ILiveCourseInteractDtoMerge {

        private val TAG = RLiveFollowEvaluator::class.java.simpleName

        /**
         * The property is named showTimeStamp, but the JSON key is "timeStamp".
         */
        @SerializedName(value = "timeStamp")
        var showTimeStamp: Long = 0

        @SerializedName(value = "qEvalLang")
        var qEvalLang: Int = 0

        @SerializedName(value = "qStandardAnswer")
        var qStandardAnswer: String = ""

        @SerializedName(value = "qShowAnswer")
        var qShowAnswer: String = ""

        @SerializedName(value = "qAnswerWordNum")
        var qAnswerWordNum: Int = 0

        @SerializedName(value = "videoLittlePraise")
        var videoLittlePraise: LiveCourseInteractDto? = null

        @SerializedName(value = "videoLittlePraiseType")
        var videoLittlePraiseType: String? = ""

        @SerializedName(value = "videoBigPraise")
        var videoBigPraise: LiveCourseInteractDto? = null

        @SerializedName(value = "videoBigPraiseType")
        var videoBigPraiseType: String? = ""

        @SerializedName(value = "videoList")
        var videoList: List<LiveCourseFollowVideoDto>? = null

        @SerializedName(value = "capabilityType")
        var capabilityType: String? = ""

        var answer: String? = ""

        @SerializedName(value = "evaluationMethod")
        var evaluationMethod: String? = ""

        @SerializedName(value = "knowledgePoint")
        var knowledgePoint: String = ""

        @SerializedName(value = "correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = 0L

        @SerializedName(value = "inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = 0L
    }

    /**
     * The JSON key for timeStamp here is "showTimeStamp", while RLiveAppear reads the same
     * property from "timeStamp". Since every parameter has a default, Kotlin emits a no-arg
     * constructor, so Gson keeps these defaults for keys missing from the payload.
     */
    data class RLineRead(
        @SerializedName("boardImage") var boardImage: String = "",
        @SerializedName("showTimeStamp") var timeStamp: Long = 0,
        @SerializedName("stopTimeStamp") var stopTimeStamp: Long = 0,
        @SerializedName("qAudio") var qAudio: String = "",
        @SerializedName("hasSem") var hasSem: Boolean = false,
        @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true,
        @SerializedName("optionIsWord") var optionIsWord: Boolean = true,
        @SerializedName("qText") var qText: String = "",
        @SerializedName("qImage") var qImage: String = "",
        @SerializedName("selectAudio") var selectAudio: List<String> = ArrayList<String>(),
        @SerializedName("selectText") var selectText: List<String> = arrayListOf(),
        @SerializedName("selectImage") var selectImage: List<String> = arrayListOf(),
        @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Checks exactly the fields that hashCode combines, so equal instances keep equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLineRead) return false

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

        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            // Each boolean adds 1 or 0 before the next multiply by 31.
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

        override fun toString(): String {
            return "RLineRead(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', " +
                    "hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, " +
                    "qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, " +
                    "selectImage=$selectImage, answer='$answer')"
        }

        /**
         * This order is the wire format that Creator reads back. Booleans travel as 1 or 0, and
         * any nonzero int reads back as true.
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

        class Creator : Parcelable.Creator<RLineRead> {
            override fun createFromParcel(parcel: Parcel): RLineRead {
                // Reads must follow writeToParcel field for field, because a parcel carries no
                // names and one misplaced read shifts every later value. The !! calls hold only
                // while every String and list written there is non-null, as the non-null property
                // types ensure.
                return RLineRead(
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
                )
            }

            override fun newArray(size: Int): Array<RLineRead?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLineRead> = Creator()
        }

    }
}
