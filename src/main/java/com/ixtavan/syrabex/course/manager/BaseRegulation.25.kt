package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class LoginState {
    CANCELED,
    SUCCESS,
    FAILED,
    RECONNECTING
}

enum class QuestionInputType {
    VOICE,TEXT,NONE
}

enum class QuestionRequestType(val type: String) {
    PUBLIC("public"),
    PRIVATE("private")
}

enum class EvaluationState(val status: String) {
    DISCARD("abandon"),
    PASS("pass"),
    COUNT("count");
}

enum class EvaluationEffect {
    SUCCESS,
    FAIL
}

enum class RequestEffect {
    SUCCESS,
    FAIL,
    TIMEOUT
}

enum class TTSState {
    WAITING,STARTED,STOPED
}

enum class NetState {
    OK,BAD
}

enum class TestStep {
    GUN,VOICE,NETSPEED,DONE
}

enum class TestEffect {
    NONE,SUCCESS,FAIL
}

enum class TeacherTag(val content:String) {
    ONLINE("在线"),OFFLINE("离开"),TRIAL_CLASS("当前为试听课"),AUDITION("试听"),NONE("")
}

enum class EncryptType {
    NONE,    //无加密
    MD5     //md5加密
}

/**
 * Each rule type is both Serializable and Parcelable. Subclasses must supply describeContents and
 * writeToParcel.
 */
abstract class BaseRegulation : Serializable,Parcelable {

    /**
     * 口播问题
     */
    data class RVoice(@SerializedName("timeStamp")
                      var timeStamp : Long = 0,
                      @SerializedName("readyTimeStamp")
                      var readyTimeStamp : Long = 0,
                      @SerializedName("startTimeStamp")
                      var startTimeStamp : Long = 0,
                      @SerializedName("stopTimeStamp")
                      var stopTimeStamp : Long = 0,
                      @SerializedName("videoState")
                      var videoState : Int = 0,
                      @SerializedName("totalDuration")
                      var totalDuration : Double = 0.0,
                      @SerializedName("qAudio")
                      var qAudio : String = "",
                      @SerializedName("qImage")
                      var qImage : String = "",
                      @SerializedName("isNetQImage")
                      var isNetQImage : Boolean = false,
                      @SerializedName("qText")
                      var qText : String = "",
                      @SerializedName("qAnswerText")
                      var qAnswerText : String = "",
                      @SerializedName("evaluateState")
                      var evaluateState : Int = 0,
                      @SerializedName("skip")
                      var skip : Int = 0,
                      @SerializedName("needToReady")
                      var needToReady : Boolean = false,
                      @SerializedName("hasBackgound")
                      var hasBackground : Boolean = false,
                      @SerializedName("hasDefaultBg")
                      var hasDefaultBg: Boolean = false,
                      @SerializedName("defaultBgImg")
                      var defaultBgImg : Int = 0,
                      @SerializedName("hasBoard")
                      var hasBoard : Boolean = false,
                      @SerializedName("hasSmallVoice")
                      var hasSmallVoice : Boolean = false,
                      @SerializedName("modelType")
                      var modelType: VoiceModelType = VoiceModelType.values()[0],
                      @SerializedName("qIsAudioPlayAuto")
                      var qIsAudioPlayAuto : Int = 0,
                      @SerializedName("qEvalLang")
                      var qEvalLang : Int = 0,
                      @SerializedName("capabilityType")
                      var capabilityType : String? = null,
                      @SerializedName("evaluationMethod")
                      var evaluationMethod: String? = null,
                      @SerializedName("knowledgePoint")
                      var knowledgePoint: String? = null) : BaseRegulation() {
        /**
         * 封装返回答题统计模型
         */
        fun getInitStatModel(): QuestionStatModel? {
            // Returns null when capabilityType is null. Once capabilityType is set,
            // evaluationMethod and knowledgePoint must also be non-null, or the !! below throws a
            // NullPointerException.
            return capabilityType?.let {
                QuestionStatModel(-1, 0, it, evaluationMethod!!, knowledgePoint!!)
            }
        }

        // This prints only some fields, while equals and hashCode use all of them. Two instances
        // with identical output can still be unequal.
        override fun toString(): String {
            return "RVoice(timeStamp=$timeStamp, readyTimeStamp=$readyTimeStamp, startTimeStamp=$startTimeStamp, videoState=$videoState, totalDuration=$totalDuration, qAudio='$qAudio', qImage='$qImage', isNetQImage=$isNetQImage, qText='$qText', skip=$skip, needToReady=$needToReady, hasBackground=$hasBackground, hasDefaultBg=$hasDefaultBg, hasBoard=$hasBoard, hasSmallVoice=$hasSmallVoice, modelType=$modelType)"
        }

        // Returns 0 because no file descriptors are written into the parcel.
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RVoice) return false

            if (timeStamp != other.timeStamp) return false
            if (readyTimeStamp != other.readyTimeStamp) return false
            if (startTimeStamp != other.startTimeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (videoState != other.videoState) return false
            // This uses compareTo rather than != so that NaN counts as equal to NaN and 0.0
            // differs from -0.0. That matches Double.hashCode below and keeps equal objects
            // hashing alike.
            if (totalDuration.compareTo(other.totalDuration) != 0) return false
            if (qAudio != other.qAudio) return false
            if (qImage != other.qImage) return false
            if (isNetQImage != other.isNetQImage) return false
            if (qText != other.qText) return false
            if (qAnswerText != other.qAnswerText) return false
            if (evaluateState != other.evaluateState) return false
            if (skip != other.skip) return false
            if (needToReady != other.needToReady) return false
            if (hasBackground != other.hasBackground) return false
            if (hasDefaultBg != other.hasDefaultBg) return false
            if (defaultBgImg != other.defaultBgImg) return false
            if (hasBoard != other.hasBoard) return false
            if (hasSmallVoice != other.hasSmallVoice) return false
            if (modelType != other.modelType) return false
            if (qIsAudioPlayAuto != other.qIsAudioPlayAuto) return false
            if (qEvalLang != other.qEvalLang) return false
            if (capabilityType != other.capabilityType) return false
            if (evaluationMethod != other.evaluationMethod) return false
            if (knowledgePoint != other.knowledgePoint) return false

            return true
        }

        // This must hash exactly the fields that equals compares. Any field added to or removed
        // from equals needs the same change here, in the same 31-multiplier chain.
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + readyTimeStamp.hashCode()
            result = 31 * result + startTimeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + videoState
            result = 31 * result + totalDuration.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + (if (isNetQImage) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qAnswerText.hashCode()
            result = 31 * result + evaluateState
            result = 31 * result + skip
            result = 31 * result + (if (needToReady) 1 else 0)
            result = 31 * result + (if (hasBackground) 1 else 0)
            result = 31 * result + (if (hasDefaultBg) 1 else 0)
            result = 31 * result + defaultBgImg
            result = 31 * result + (if (hasBoard) 1 else 0)
            result = 31 * result + (if (hasSmallVoice) 1 else 0)
            result = 31 * result + modelType.hashCode()
            result = 31 * result + qIsAudioPlayAuto.hashCode()
            result = 31 * result + qEvalLang.hashCode()
            result = 31 * result + (capabilityType?.hashCode() ?: 0)
            result = 31 * result + (evaluationMethod?.hashCode() ?: 0)
            result = 31 * result + (knowledgePoint?.hashCode() ?: 0)
            return result
        }

        // Fields are written in a fixed order, and the reading side must consume them in exactly
        // this order. Adding, removing or reordering a write shifts every later value.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.let {
                it.writeLong(this.timeStamp)
                it.writeLong(this.readyTimeStamp)
                it.writeLong(this.startTimeStamp)
                it.writeLong(this.stopTimeStamp)
                it.writeInt(this.videoState)
                it.writeDouble(this.totalDuration)
                it.writeString(this.qAudio)
                it.writeString(this.qImage)
                // Booleans go into the parcel as int 1 or 0, so the reader must turn each one back
                // with a non-zero check.
                it.writeInt(if (this.isNetQImage == true) 1 else 0)
                it.writeString(this.qText)
                it.writeString(this.qAnswerText)
                it.writeInt(this.evaluateState)
                it.writeInt(this.skip)
                it.writeInt(if (this.needToReady == true) 1 else 0)
                it.writeInt(if (this.hasBackground == true) 1 else 0)
                it.writeInt(if (this.hasDefaultBg == true) 1 else 0)
                it.writeInt(this.defaultBgImg)
                it.writeInt(if (this.hasBoard == true) 1 else 0)
                it.writeInt(if (this.hasSmallVoice == true) 1 else 0)
                // modelType is written by constant name, not ordinal. Reordering VoiceModelType
                // constants leaves parcels readable, but renaming one breaks the name lookup.
                it.writeString(this.modelType.name)
                it.writeInt(this.qIsAudioPlayAuto)
                it.writeInt(this.qEvalLang)
                // These three may be null. writeString accepts null, and reading gives null back
                // in the same position.
                it.writeString(this.capabilityType)
                it.writeString(this.evaluationMethod)
                it.writeString(this.knowledgePoint)
            }
        }
    }
}
