package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each subclass carries both Serializable and Parcelable, so it can travel in an Intent or Bundle
 * through either path. Each one writes and reads its own fields by hand.
 */
abstract class BaseRegulation : Serializable, Parcelable {
    /**
     * The JSON key "showTimeStamp" maps to the property timeStamp, so renaming the property leaves
     * the wire format unchanged but renaming the annotation does not.
     */
    data class RWebH5GameMain(
            // 游戏配置
            @SerializedName("boardImage") var boardImage: String = "", // 大背景白板问题图片  可有可无
            @SerializedName("showTimeStamp") var timeStamp: Long = 0L, // 老师下发开始上课的指令时间
            @SerializedName("stopTimeStamp") var stopTimeStamp: Long = 0L, // 老师下发暂停游戏的指令时间(停止所有操作)
            // 问题
            @SerializedName("qAudio") var qAudio: String = "", // 大背景音频，可有可无，主要用于语音课游戏
            @SerializedName("hasSem") var hasSem: Boolean = false, // 是否含有句意题干文字
            @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true, // 题干句意语音类型，是单词还是句意
            @SerializedName("optionIsWord") var optionIsWord: Boolean = true, // 选项 语音 图片是否是组成单词
            @SerializedName("qText") var qText: String = "", // 正确答案，或者翻译文字
            @SerializedName("qImage") var qImage: String = "", // 描述题干图片，可有可无
            // 选项
            @SerializedName("selectAudio") var selectAudio: List<String> = arrayListOf(), // 语音题 音频选项-可有可无
            @SerializedName("selectText") var selectText: List<String> = arrayListOf(), // 文字题或复合题 文字选项-可有可无
            @SerializedName("selectImage") var selectImage: List<String> = arrayListOf(), // 图片题或复合题  图片选项-可有可无
            @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {
        override fun toString(): String {
            return "RWebH5GameMain(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Every constructor field is compared, including stopTimeStamp. Lists are compared by
         * content, so two separately built lists with the same strings count as equal.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is RWebH5GameMain -> false
                this.boardImage != other.boardImage -> false
                this.timeStamp != other.timeStamp -> false
                this.stopTimeStamp != other.stopTimeStamp -> false
                this.qAudio != other.qAudio -> false
                this.hasSem != other.hasSem -> false
                this.qSemIsWord != other.qSemIsWord -> false
                this.optionIsWord != other.optionIsWord -> false
                this.qText != other.qText -> false
                this.qImage != other.qImage -> false
                this.selectAudio != other.selectAudio -> false
                this.selectText != other.selectText -> false
                this.selectImage != other.selectImage -> false
                this.answer != other.answer -> false
                else -> true
            }
        }

        /**
         * This uses the same fields as equals, so equal objects always hash alike. Any field added
         * to equals must also be added here.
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
         * The value 0 means this object holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here is the parcel format. It must match createFromParcel exactly,
         * because a Parcel has no field names and a shifted read returns the wrong value silently.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(boardImage)
            dest.writeLong(timeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(qAudio)
            // Booleans go in as Int 1 or 0, and the reader treats any nonzero value as true.
            dest.writeInt(if (hasSem) 1 else 0)
            dest.writeInt(if (qSemIsWord) 1 else 0)
            dest.writeInt(if (optionIsWord) 1 else 0)
            dest.writeString(qText)
            dest.writeString(qImage)
            dest.writeStringList(selectAudio)
            dest.writeStringList(selectText)
            dest.writeStringList(selectImage)
            dest.writeString(answer)
        }

        companion object CREATOR : Parcelable.Creator<RWebH5GameMain> {
            override fun createFromParcel(parcel: Parcel): RWebH5GameMain {
                // The non-null asserts rely on this parcel having been written by writeToParcel
                // above, which never writes a null string or list. Any other parcel may throw
                // here.
                return RWebH5GameMain(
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

            /**
             * The array comes back filled with nulls, which the Parcelable.Creator contract
             * expects.
             */
            override fun newArray(size: Int): Array<RWebH5GameMain?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RWordCardsCollect(
            @SerializedName("showTimeStamp") var timeStamp: Long = 0L, // 老师下发开始上课的指令时间
            @SerializedName("wordCardList") var wordCardList: List<String> = arrayListOf(), //词卡集合
            @SerializedName("wordCardAudioList") var wordCardAudioList: List<String> = arrayListOf() // 词卡语音集合
    ) : BaseRegulation() {
        override fun toString(): String {
            return "RReadPictureBooks(timeStamp=$timeStamp,wordCardList=${Gson().toJson(wordCardList)},wordCardAudioList=${Gson().toJson(wordCardAudioList)})"
        }

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> {
                    return true
                }
                other !is RWordCardsCollect -> {
                    return false
                }
                else -> {
                    if (this.timeStamp != other.timeStamp) {
                        return false
                    }
                    if (this.wordCardList != other.wordCardList) {
                        return false
                    }
                    if (this.wordCardAudioList != other.wordCardAudioList) {
                        return false
                    }
                }
            }
            return true
        }

        override fun hashCode(): Int {
            // With timeStamp 0 and two empty lists, Long 0 hashes to 0 and each empty list to 1.
            // The result is 31*0+1 = 1, then 31*1+1 = 32.
            var result = timeStamp.hashCode()
            result = 31 * result + wordCardList.hashCode()
            result = 31 * result + wordCardAudioList.hashCode()
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is timeStamp, then the card list, then the audio list. createFromParcel
         * below reads them back in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(timeStamp)
            dest.writeStringList(wordCardList)
            dest.writeStringList(wordCardAudioList)
        }

        companion object CREATOR : Parcelable.Creator<RWordCardsCollect> {
            /**
             * The non-null asserts hold only for a parcel produced by writeToParcel, which always
             * writes both lists.
             */
            override fun createFromParcel(parcel: Parcel): RWordCardsCollect {
                return RWordCardsCollect(
                        parcel.readLong(),
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<RWordCardsCollect?> {
                return arrayOfNulls(size)
            }
        }
    }
}
