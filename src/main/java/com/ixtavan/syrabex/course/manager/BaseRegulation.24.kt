package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

abstract class BaseRegulation(@SerializedName("timeStamp") open var timeStamp:Long = 0 ,
                          @SerializedName("type") var type: Int = -1,
                          @SerializedName("typeStr")var typeStr:String = "",
    @SerializedName("key")var key: String ="",
    @SerializedName("regulationType")var regulationType: REGULATION_TYPE = REGULATION_TYPE.WATER_MARK) : Serializable ,Parcelable {

    @SerializedName("roundIndex")
    var roundIndex : Int = 0

    /**
     * Reads must follow the exact order of writeToParcel: long, int, two strings, the serialized
     * enum, then roundIndex. A null string is read back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readSerializable() as REGULATION_TYPE
    )  {
        // roundIndex is declared in the class body rather than the constructor, so it is read
        // after the constructor call, matching its last place in writeToParcel.
        roundIndex = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeStamp)
        parcel.writeInt(type)
        parcel.writeString(typeStr)
        parcel.writeString(key)
        // The enum goes through Serializable, so the cast on read relies on REGULATION_TYPE being
        // what was written here.
        parcel.writeSerializable(regulationType)
        parcel.writeInt(roundIndex)
    }

    data class RVideoVoice(@SerializedName("readyTimeStamp") var readyTimeStamp:Long = 0,
                           @SerializedName("startTimeStamp")var startTimeStamp:Long = 0 ,
                           @SerializedName("videoState") var videoState: Int = 1 ,
                           @SerializedName("totalDuration") var totalDuration: Int = 8 ) : BaseRegulation(type = 528,
        regulationType = REGULATION_TYPE.VIDEO_VOICE_OPEN),Parcelable{

        /**
         * Writes only the four own fields, in the order createFromParcel reads them. Fields
         * inherited from BaseRegulation come back with their constructor defaults after a round
         * trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(readyTimeStamp)
            parcel.writeLong(startTimeStamp)
            parcel.writeInt(videoState)
            parcel.writeInt(totalDuration)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the four own fields count. Two instances that differ in timeStamp or roundIndex are
         * still equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RVideoVoice) return false

            if (readyTimeStamp != other.readyTimeStamp) return false
            if (startTimeStamp != other.startTimeStamp) return false
            if (videoState != other.videoState) return false
            if (totalDuration != other.totalDuration) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same fields as equals, so equal objects always hash alike.
            var result = readyTimeStamp.hashCode()
            result = 31 * result + startTimeStamp.hashCode()
            result = 31 * result + videoState
            result = 31 * result + totalDuration
            return result
        }

        override fun toString(): String {
            return "RVideoVoice(readyTimeStamp=$readyTimeStamp, startTimeStamp=$startTimeStamp, videoState=$videoState, totalDuration=$totalDuration)"
        }

        companion object CREATOR : Parcelable.Creator<RVideoVoice> {
            override fun createFromParcel(parcel: Parcel): RVideoVoice {
                // Argument order is the write order: readyTimeStamp, startTimeStamp, videoState,
                // totalDuration.
                return RVideoVoice(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<RVideoVoice?> {
                return arrayOfNulls(size)
            }
        }

    }

        data class RVideoTalk(@SerializedName("totalDuration") var totalDuration: Int = 10,
                              @SerializedName("qBgImage") var qBgImage: String = "",
                              @SerializedName("AIDialogPromptGroup") var AIDialogPromptGroup: Int = 0,
                              @SerializedName("reviewType") var reviewType: Int = 3,
                              @SerializedName("reviewAudio") var reviewAudio: String = "",
                              @SerializedName("AIReviewPromptGroup") var AIReviewPromptGroup: Int = 0,
                              @SerializedName("timeStamp") override var timeStamp: Long = 0,
                              @SerializedName("isTriggerImage") var isTriggerImage: Boolean = false,
                              @SerializedName("triggerImageList") var triggerImageList: MutableMap<String, String> = mutableMapOf(),
                              @SerializedName("maxInteraction") var maxInteraction: Int = 5 ) : BaseRegulation(type = 530,
        regulationType = REGULATION_TYPE.LIVE_VIDEO_TALK),Parcelable {

        override fun toString(): String {
            return "RVideoTalk(totalDuration=$totalDuration, qBgImage='$qBgImage', AIDialogPromptGroup='$AIDialogPromptGroup', reviewType=$reviewType, reviewAudio='$reviewAudio', timeStamp=$timeStamp, isTriggerImage=$isTriggerImage, triggerImageList=$triggerImageList)"
        }

        /**
         * Mirrors writeToParcel field by field. The `!!` on strings holds because writeToParcel
         * only writes non-null String properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt() != 0,
            mutableMapOf<String, String>().apply {
                // The map is stored as a count followed by key/value pairs. For example, {"a":"1"}
                // is written as 1, "a", "1". A count of zero or less gives an empty map, and a
                // repeated key keeps the last value.
                var length = parcel.readInt()
                var key:String
                var value:String
                while (length > 0) {
                    key = parcel.readString()?:""
                    value = parcel.readString()?:""
                    put(key, value)
                    length--
                }
            },
            parcel.readInt()
        ) {}

        /**
         * The order here is the contract with the Parcel constructor. Adding a field means
         * changing both places at the same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(totalDuration)
            parcel.writeString(qBgImage)
            parcel.writeInt(AIDialogPromptGroup)
            parcel.writeInt(reviewType)
            parcel.writeString(reviewAudio)
            parcel.writeInt(AIReviewPromptGroup)
            // timeStamp overrides the base property, so it is written here in its own slot, not by
            // the base class.
            parcel.writeLong(timeStamp)
            // Boolean is stored as 1 or 0 and read back as `!= 0`.
            parcel.writeInt(if (isTriggerImage) 1 else 0)
            // The size is written before the entries so the reader knows how many pairs to read.
            parcel.writeInt(triggerImageList.size)
            triggerImageList.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
            parcel.writeInt(maxInteraction)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares every constructor field, including the map by content. Base fields such as
         * roundIndex and key are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RVideoTalk) return false

            if (totalDuration != other.totalDuration) return false
            if (qBgImage != other.qBgImage) return false
            if (AIDialogPromptGroup != other.AIDialogPromptGroup) return false
            if (reviewType != other.reviewType) return false
            if (reviewAudio != other.reviewAudio) return false
            if (AIReviewPromptGroup != other.AIReviewPromptGroup) return false
            if (timeStamp != other.timeStamp) return false
            if (isTriggerImage != other.isTriggerImage) return false
            if (triggerImageList != other.triggerImageList) return false
            if (maxInteraction != other.maxInteraction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = totalDuration
            result = 31 * result + qBgImage.hashCode()
            result = 31 * result + AIDialogPromptGroup
            result = 31 * result + reviewType
            result = 31 * result + reviewAudio.hashCode()
            result = 31 * result + AIReviewPromptGroup
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + (if (isTriggerImage) 1 else 0)
            result = 31 * result + triggerImageList.hashCode()
            result = 31 * result + maxInteraction
            return result
        }

        companion object CREATOR : Parcelable.Creator<RVideoTalk> {
            override fun createFromParcel(parcel: Parcel): RVideoTalk {
                return RVideoTalk(parcel)
            }

            override fun newArray(size: Int): Array<RVideoTalk?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Parcelize
    data class RVoice(@SerializedName("timeStamp") override var timeStamp:Long = 0,
                      @SerializedName("readyTimeStamp") var readyTimeStamp:Long = 0,
                      @SerializedName("startTimeStamp") var startTimeStamp:Long = 0 ,
                      @SerializedName("stopTimeStamp") var stopTimeStamp:Long = 0 ,
                      @SerializedName("videoState") var videoState: Int = 1,
                      @SerializedName("totalDuration") var totalDuration: Double = 8.0 ,
                      @SerializedName("qAudio") var qAudio: String = "",
                      @SerializedName("qImage") var qImage: String = "",
                      @SerializedName("isNetQImage") var isNetQImage: Boolean = false,
                      @SerializedName("qText") var qText: String = "",
                      @SerializedName("qAnswerText") var qAnswerText: String = "",
                      @SerializedName("evaluateState") var evaluateState: Int = 0,
                      @SerializedName("skip") var skip:Int = 1,
                      @SerializedName("needToReady") var needToReady: Boolean = false,
                      @SerializedName("hasBackgound") var hasBackground: Boolean = false,
                      @SerializedName("hasDefaultBg") var hasDefaultBg: Boolean = true,
                      @SerializedName("defaultBgImg") var defaultBgImg: Int = R.drawable.question_common_bg,
                      @SerializedName("hasBoard") var hasBoard: Boolean = false,
                      @SerializedName("hasSmallVoice") var hasSmallVoice: Boolean = false,
                      @SerializedName("modelType") var modelType: VoiceModelType = VoiceModelType.TYPE_BOARD_BG,
                      @SerializedName("qIsAudioPlayAuto") var qIsAudioPlayAuto: Int = 1,
                      @SerializedName("qEvalLang") var qEvalLang: Int = 1,
                      @SerializedName("capabilityType") val capabilityType: String? = null,
                      @SerializedName("evaluationMethod") val evaluationMethod: String? = null,
                      @SerializedName("knowledgePoint") val knowledgePoint: String? = null
                        ) : BaseRegulation(type =REGULATION_TYPE.VOICE.id,
        regulationType = REGULATION_TYPE.VOICE),Parcelable
}
