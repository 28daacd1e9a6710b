package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable,Parcelable{

    data class RLine(
        @SerializedName("boardImage")
        var boardImage : String = "",//黑板图片
        @SerializedName("showTimeStamp")
        var timeStamp : Long = 0,//对应播放时间片段

        @SerializedName("stopTimeStamp")
        var stopTimeStamp : Long = 0,

        //题目部分
        @SerializedName("qAudio")
        var qAudio : String = "",//题目音频
        @SerializedName("hasSem")
        var hasSem : Boolean = false,//是否有题目语义语音
        @SerializedName("qSemIsWord")
        var qSemIsWord : Boolean = true,//题目语义部分是单词还是句子
        @SerializedName("optionIsWord")
        var optionIsWord : Boolean = true,//选项部分是单词还是句子
        @SerializedName("qText")
        var qText : String = "",//题目内容
        @SerializedName("qImage")
        var qImage : String = "",//题目图片

        //答案部分
        @SerializedName("selectAudio")
        var selectAudio : MutableList<String> = mutableListOf(),//答案音频
        @SerializedName("selectText")
        var selectText : MutableList<String> = mutableListOf(),//答案文本
        @SerializedName("selectImage")
        var selectImage : MutableList<String> = mutableListOf(),//选项图片
        @SerializedName("answer")
        var answer : String = "")
: BaseRegulation(){
        override fun toString(): String {
            return "RLine(" +
                "boardImage='$boardImage', " +
                "timeStamp=$timeStamp, " +
                "qAudio='$qAudio', " +
                "hasSem=$hasSem, " +
                "qSemIsWord=$qSemIsWord, " +
                "optionIsWord=$optionIsWord, " +
                "qText='$qText', " +
                "qImage='$qImage', " +
                "selectAudio=$selectAudio, " +
                "selectText=$selectText, " +
                "selectImage=$selectImage, " +
                "answer='$answer')"
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
        /**
         * The three lists are compared element by element, so separate lists with equal contents
         * still make two lines equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLine) return false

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
         * This uses the same fields as equals, so equal lines always share a hash. Any field added
         * to one must be added to the other.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            // booleans contribute 1 or 0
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
         * Fields are written in a fixed order that createFromParcel reads back one for one.
         * Adding, removing or reordering a field here without the same change there shifts every
         * later read onto the wrong value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(boardImage)
            dest.writeLong(timeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(qAudio)
            // Parcel has no boolean write here, so true is stored as 1 and false as 0, and any
            // nonzero int is read back as true.
            dest.writeInt(if(hasSem) 1 else 0)
            dest.writeInt(if(qSemIsWord) 1 else 0)
            dest.writeInt(if(optionIsWord) 1 else 0)
            dest.writeString(qText)
            dest.writeString(qImage)
            dest.writeStringList(selectAudio)
            dest.writeStringList(selectText)
            dest.writeStringList(selectImage)
            dest.writeString(answer)
        }

        class Creator : Parcelable.Creator<RLine> {
            /**
             * The !! on each string and list read holds because every field has a non-null type,
             * so writeToParcel never writes null. A parcel from another writer that holds null
             * here throws instead of yielding an empty value.
             */
            override fun createFromParcel(parcel: Parcel): RLine {
                return RLine(
                    boardImage =  parcel.readString()!!,
                    timeStamp = parcel.readLong(),
                    stopTimeStamp = parcel.readLong(),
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
            override fun newArray(size: Int): Array<RLine?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLine> = Creator()
        }

    }

}
