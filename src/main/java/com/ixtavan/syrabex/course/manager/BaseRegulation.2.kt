package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class BaseRegulation : Serializable, Parcelable {
    data class RChoiceNoBoard(
        //白板的ReviewImage，纯题目无需填充此字段
        @SerializedName("boardImage") var boardImage: String = "",
        //出现在整体白板动画的时间戳
        @SerializedName("showTimeStamp") var showTimeStamp: Long = 0L,
        //题目的语音url
        @SerializedName("qAudio") var qAudio: String = "",
        //是否包含答题中SEM动画
        @SerializedName("hasSem") var hasSem: Boolean = false,
        //SEM动画是否是文字类的，true文字，false为图片
        @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true,
        //选项是否是文字，true文字，false为图片
        @SerializedName("optionIsWord") var optionIsWord: Boolean = true,
        //题目内容
        @SerializedName("qText") var qText: String = "",
        //题目图片的url
        @SerializedName("qImage") var qImage: String = "",
        //选项的语音url
        @SerializedName("selectAudio") var selectAudio: MutableList<String> = mutableListOf(),
        //选项的文字url
        @SerializedName("selectText") var selectText: MutableList<String> = mutableListOf(),
        //选项的图片url
        @SerializedName("selectImage") var selectImage: MutableList<String> = mutableListOf(),
        //选中状态时出现的图片
        @SerializedName("selectEnableImage") var selectEnableImage: MutableList<String> = mutableListOf(),
        //进入作答阶段的时间戳
        @SerializedName("readyTimeStamp") var readyTimeStamp: Long = 0L,
        //第几道题
        @SerializedName("qSubject") var qSubject: Int = 0,
        //是否是礼物题
        @SerializedName("isGift") var isGift: Boolean = false,
        //本题总时长
        @SerializedName("totalDuration") var totalDuration: Int = 8,
        //唯一正确答案
        @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {

        override fun toString(): String =
            "RChoiceNoBoard(boardImage='$boardImage', showTimeStamp=$showTimeStamp, qAudio='$qAudio', " +
                "hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', " +
                "qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, " +
                "selectEnableImage=$selectEnableImage, readyTimeStamp=$readyTimeStamp, qSubject=$qSubject, " +
                "isGift=$isGift, totalDuration=$totalDuration, answer='$answer')"

        /**
         * 0 because nothing here holds a file descriptor.
         */
        override fun describeContents() = 0

        /**
         * Parcel fields carry no names and are read back purely by position, so this write order
         * must match createFromParcel step for step; adding, removing or reordering a field here
         * without the same change there shifts every later value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(boardImage)
            out.writeLong(showTimeStamp)
            out.writeString(qAudio)
            // Parcel is written with no booleans, so each flag goes out as 1 or 0 and is read back
            // as "!= 0".
            out.writeInt(if (hasSem) 1 else 0)
            out.writeInt(if (qSemIsWord) 1 else 0)
            out.writeInt(if (optionIsWord) 1 else 0)
            out.writeString(qText)
            out.writeString(qImage)
            out.writeStringList(selectAudio)
            out.writeStringList(selectText)
            out.writeStringList(selectImage)
            out.writeStringList(selectEnableImage)
            out.writeLong(readyTimeStamp)
            out.writeInt(qSubject)
            out.writeInt(if (isGift) 1 else 0)
            out.writeInt(totalDuration)
            out.writeString(answer)
        }

        class Creator : Parcelable.Creator<RChoiceNoBoard> {
            /**
             * Arguments follow the constructor order and the write order above.
             */
            override fun createFromParcel(parcel: Parcel): RChoiceNoBoard =
                RChoiceNoBoard(
                    parcel.readString()!!,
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
                    parcel.createStringArrayList()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<RChoiceNoBoard?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RChoiceNoBoard> = Creator()
        }
    }

}
