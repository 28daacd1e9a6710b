/*
 * A data class holding one reply node of an interactive lesson: the add-question, feedback and
 * finishing text and video with their durations, the node's correctness and done flags, its id,
 * index, type and previous node, and the reply texts. The Gson annotations map each property to a
 * JSON key, and the class can be passed between Android components either as a Parcelable or as a
 * Serializable. writeToParcel and CREATOR form one pair: values are written and read back by
 * position in constructor order, so both must change together.
 */
package com.ixtavan.syrabex.course.ui.living.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 拓课网络结构-回复节点
 */
data class LiveCourseOfflineInteractReplyNodeDto(
    /**
     * 加问提示文字
     */
    @SerializedName("askMoreText")
    val askMoreText: String ="",
    /**
     *加问视频时长
     */
    @SerializedName("askMoreVideoDuration")
    val askMoreVideoDuration: Long =0,
    /**
     * 加问视频url
     */
    @SerializedName("askMoreVideoUrl")
    val askMoreVideoUrl: String ="",
    /**
     * 提交回复回复
     */
    @SerializedName("feedbackText")
    val feedbackText: String ="",
    /**
     * 回复视频
     */
    @SerializedName("feedbackVideoUrl")
    val feedbackVideoUrl: String ="",
    /**
     * 回复视频时长
     */
    @SerializedName("feedbackVideoDuration")
    val feedbackVideoDuration: Long =0,
    /**
     * 结束/重做课的话
     */
    @SerializedName("finishedText")
    val finishedText: String ="",
    /**
     * 结束视频
     */
    @SerializedName("finishedVideoUrl")
    val finishedVideoUrl: String ="",
    /**
     * 结束视频时长
     */
    @SerializedName("finishedVideoDuration")
    val finishedVideoDuration: Long =0,
    /**
     * 是否正确(默认不正确)
     */
    @SerializedName("isCorrect")
    val isCorrect: Boolean =false,
    /**
     * 是否拓课生成点 (默认否)
     */
    @SerializedName("isDoneSign")
    val isDoneSign: Boolean =false,
    /**
     * 节点Id
     */
    @SerializedName("nodeId")
    val nodeId: Int =0,
    /**
     * 节点索引
     */
    @SerializedName("nodeIdx")
    val nodeIdx: Int =0,
    /**
     * 题目Id （交互生成点的节点类型Id）
     */
    @SerializedName("nodeTypeId")
    val nodeTypeId: Int =0,
    /**
     * 题目名称（交互生成点时节点类型的显示名称）
     */
    @SerializedName("nodeTypeName")
    val nodeTypeName: String ="",
    /**
     * 上个节点id
     */
    @SerializedName("previousNodeId")
    val previousNodeId: Int =0,
    /**
     * 回复选择文字或简答题回复文字[]
     */
    @SerializedName("replyTexts")
    val replyTexts: List<String> = arrayListOf(),
    ) : Parcelable,Serializable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes is the parcel layout, and createFromParcel reads values back by position
     * in this same order. Adding, removing or reordering one write without the matching read
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(askMoreText)
        parcel.writeLong(askMoreVideoDuration)
        parcel.writeString(askMoreVideoUrl)
        parcel.writeString(feedbackText)
        parcel.writeString(feedbackVideoUrl)
        parcel.writeLong(feedbackVideoDuration)
        parcel.writeString(finishedText)
        parcel.writeString(finishedVideoUrl)
        parcel.writeLong(finishedVideoDuration)
        // The flags are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isCorrect) 1 else 0)
        parcel.writeInt(if (isDoneSign) 1 else 0)
        parcel.writeInt(nodeId)
        parcel.writeInt(nodeIdx)
        parcel.writeInt(nodeTypeId)
        parcel.writeString(nodeTypeName)
        parcel.writeInt(previousNodeId)
        // The list is written with its size first, and the reader rebuilds it with
        // createStringArrayList.
        parcel.writeStringList(replyTexts)
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds the creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<LiveCourseOfflineInteractReplyNodeDto> {
        override fun createFromParcel(parcel: Parcel): LiveCourseOfflineInteractReplyNodeDto {
            // The arguments are positional and mirror writeToParcel. Each !! throws a
            // NullPointerException if a null string or list comes back from the parcel.
            return LiveCourseOfflineInteractReplyNodeDto(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size, used when a whole array of these nodes
         * is unparceled.
         */
        override fun newArray(size: Int): Array<LiveCourseOfflineInteractReplyNodeDto?> {
            return arrayOfNulls(size)
        }
    }
}
