package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Sealed, so every regulation type is declared in this file and a when over it can be exhaustive.
 * Serializable and Parcelable both let instances travel in a Bundle.
 */
sealed class BaseRegulation : Serializable, Parcelable {

    /**
     * Defaults on every field give a no-arg constructor, so Gson leaves 0 or an empty string for
     * missing keys. SerializedName keeps the JSON keys fixed if a property is renamed.
     */
    @Parcelize
    data class RLanteLorBubbleJab(@SerializedName("timeStamp")
                                 var timeStamp: Long = 0,
                                 @SerializedName("imageUrl")
                                 var imageUrl: String = ""): BaseRegulation(), Parcelable





    /**
     * 活动，拼图游戏
     */
    @Parcelize
    data class RLanteLorJigsaw(@SerializedName("timeStamp")
                              var timeStamp: Long = 0L,
                              @SerializedName("imageUrl")
                              var imageUrl: String = ""): BaseRegulation(), Parcelable

    @Parcelize
    data class RLanteLorClassify(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    ): BaseRegulation(),Parcelable
    /**
     * 活动，吃水果
     */
    @Parcelize
    data class RLanteLorEatFruit(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    ): BaseRegulation(),Parcelable
    /**
     * 活动，汉字拼音游戏
     */
    @Parcelize
    data class RLanteLorHanZiPinYin(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    ): BaseRegulation(),Parcelable

}
