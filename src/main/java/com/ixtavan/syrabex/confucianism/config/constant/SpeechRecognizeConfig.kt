/*
 * Bundles the speech-recognition timing settings and answer-fixing thresholds, loaded from JSON
 * through the Gson names and exposed through IAiSpeechDurationInfo getters. The maximum speech
 * duration is not stored as a number. It is computed from speechDurationFormula by RPNCalculator,
 * with the answer's word count bound to answer_words_num. Parcelable support writes and reads all
 * nine fields positionally.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @ClassPath: com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig
 */
data class SpeechRecognizeConfig(
    @SerializedName("startSilentWaitTime")
    private var startSilentWaitTime: Long = 6 * 1000,
    @SerializedName("speechDurationFormula")
    private var speechDurationFormula: String = "",
    @SerializedName("correctEndSilentWaitTime")
    private var correctEndSilentWaitTime: Long = 1 * 1000,
    @SerializedName("inCorrectEndSilentWaitTime")
    private var inCorrectEndSilentWaitTime: Long = 2 * 1000,
    @SerializedName("detectorEndWaitTime")
    internal var detectorEndWaitTime: Long = 3 * 1000,
    @SerializedName("answerFixMinLong")
    private var answerFixMinLong: Int = 5,
    @SerializedName("answerFixRatio")
    private var answerFixRatio: Float = 0.8F,
    @SerializedName("fastEndAnswerSize")
    private var fastEndAnswerSize: Int = 1,
    @SerializedName("fastEndAnswerSilentWaitTime")
    private var fastEndAnswerSilentWaitTime: Long = 1 * 1000
) : Parcelable, IAiSpeechDurationInfo {

    override fun getFastEndAnswerSize() = fastEndAnswerSize

    override fun getFastEndWaitTime() = fastEndAnswerSilentWaitTime

    override fun getStartWaitTime(): Long {
        return startSilentWaitTime
    }

    override fun getCorrectEndWaitTime(): Long {
        return correctEndSilentWaitTime
    }

    override fun getIncorrectEndWaitTime(): Long {
        return inCorrectEndSilentWaitTime
    }

    override fun getDetectorEndWaitTime(): Long {
        return detectorEndWaitTime
    }

    // 按公式计算最长语音时长，公式无效时返回 12000
    override fun getSpeechMaxDuration(answerSize: Int) = try {
        // Example: formula "answer_words_num|500|*|3000|+" with answerSize 4 evaluates to
        // 4*500+3000=5000. The toLong conversion drops any fractional part.
        RPNCalculator.calculate(speechDurationFormula, hashMapOf(
            "answer_words_num" to answerSize.toDouble()
        )).toLong()
    } catch (e: Exception) {
        // Any evaluation failure falls back to this value: an unknown token, too few operands,
        // division by zero or an empty result.
        12000L
    }

    override fun getAnswerFixMinLong() = answerFixMinLong

    override fun getAnswerFixRatio() = answerFixRatio

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the constructor argument order used in createFromParcel.
     * Inserting or reordering a field on only one side would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startSilentWaitTime)
        // The formula is always non-null here, so the matching readString()!! in createFromParcel
        // does not fail on data written by this method.
        parcel.writeString(speechDurationFormula)
        parcel.writeLong(correctEndSilentWaitTime)
        parcel.writeLong(inCorrectEndSilentWaitTime)
        parcel.writeLong(detectorEndWaitTime)
        parcel.writeInt(answerFixMinLong)
        parcel.writeFloat(answerFixRatio)
        parcel.writeInt(fastEndAnswerSize)
        parcel.writeLong(fastEndAnswerSilentWaitTime)
    }

    companion object CREATOR : Parcelable.Creator<SpeechRecognizeConfig> {
        override fun createFromParcel(parcel: Parcel): SpeechRecognizeConfig {
            return SpeechRecognizeConfig(
                parcel.readLong(), parcel.readString()!!, parcel.readLong(),
                parcel.readLong(), parcel.readLong(), parcel.readInt(),
                parcel.readFloat(), parcel.readInt(), parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SpeechRecognizeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
