package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Subclasses must supply the Parcelable members and a CREATOR of their own.
 */
abstract class BaseRegulation :Serializable, Parcelable {

    data class RDragSelect(
            // 主图
            @SerializedName("boardImage")
            var boardImage: String = "",
            // 听音展示的时间戳
            @SerializedName("showTimeStamp")
            var timeStamp: Long = 0,
            // 听音停止的时间戳
            @SerializedName("stopTimeStamp")
            var stopTimeStamp: Long = 0,
            // 听音音频url
            @SerializedName("qAudio")
            var qAudio: String = "",
            // 题目
            @SerializedName("hasSem")
            var hasSem: Boolean = false,
            // 题目是否为单词
            @SerializedName("qSemIsWord")
            var qSemIsWord: Boolean = true,
            // 选项是否为单词
            @SerializedName("optionIsWord")
            var optionIsWord: Boolean = true,
            // 题目
            @SerializedName("qText")
            var qText: String = "",
            // 题目
            @SerializedName("qImage")
            var qImage: String = "",
            // 音频选项
            @SerializedName("selectAudio")
            var selectAudio: MutableList<String> = mutableListOf(),
            // 文字选项
            @SerializedName("selectText")
            var selectText: MutableList<String> = mutableListOf(),
            // 图片选项
            @SerializedName("selectImage")
            var selectImage: MutableList<String> = mutableListOf(),
            @SerializedName("answer")
            var answer: String = ""
    ) : BaseRegulation(){
        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format: createFromParcel reads the same 13 values in this
         * exact order, so adding, removing or reordering a field must be done in both places or
         * every later value is read from the wrong slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(boardImage)
            dest.writeLong(timeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(qAudio)
            // Booleans travel as ints, 1 for true and 0 for false, and are read back as "!= 0".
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

        class Creator : Parcelable.Creator<RDragSelect> {
            override fun createFromParcel(parcel: Parcel): RDragSelect {
                // The !! calls hold because every string and list property is non-null, so
                // writeToParcel never writes a null.
                return RDragSelect(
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

            override fun newArray(size: Int): Array<RDragSelect?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RDragSelect> = Creator()
        }

        override fun toString(): String {
            return "RDragSelect(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio'" +
                ", hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord" +
                ", qText='$qText', qImage='$qImage', selectAudio=" +
                    "$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Lists are compared by content in order, so two instances with the same options in a
         * different order are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if(other !is RDragSelect) return false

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
         * Uses the same fields as equals, so equal objects always hash alike; each step is result
         * = 31 * result + next field.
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
    }

}
