/*
 * Holds the styling of one chat bubble skin, read through Gson from the JSON keys named in each
 * @SerializedName, plus layout values that default to zero. Its only logic classifies the skin by
 * its numeric type.
 */
package com.valravia.android.zenberix.common.discuss.logic

import androidx.annotation.ColorInt
import com.google.gson.annotations.SerializedName

data class ChatSkinModel(
    @SerializedName("bubbleId") var bubbleId: String?,
    @SerializedName("bubbleType") val bubbleType: Int?,
    @SerializedName("danmakuTextStroke") val danmakuTextStroke: List<String>?,
    @SerializedName("danmakuTextStrokeWidth") val danmakuTextStrokeWidth: String?,
    @SerializedName("fontStroke") val fontStroke: List<String>?,
    @SerializedName("fontStrokeWidth") val fontStrokeWidth: String?,
    @SerializedName("fontShadow") val fontShadow: List<String>?,
    @SerializedName("borderColor")
    val borderColor: List<String>?,
    @SerializedName("borderGradient")
    val borderGradient: String?,
    @SerializedName("borderColorStops")
    val borderColorStops: List<Float>?,
    @SerializedName("fontColor")
    val fontColor: List<String>?,
    @SerializedName("fontGradient")
    val fontGradient: String?,
    @SerializedName("fontColorStops")
    val fontColorStops: List<Float>?,
    @SerializedName("backgroundColor")
    val backgroundColor: List<String>?,
    @SerializedName("backgroundGradient")
    val backgroundGradient: String?,
    @SerializedName("backgroundColorStops")
    val backgroundColorStops: List<Float>?,
    @SerializedName("bubblePng")
    val bubblePng: String?,
    var cornerRadius: Float = 0f,
    var danmakuMarginVertical:Float = 0f,
    var borderMarginRight:Float = 0f,
    var bgMarginRight:Float = 0f,
    @ColorInt var defaultBgColor: Int = 0
) {
    /**
     * True only when bubbleType equals 1; every other value gives false.
     */
    fun isRareSkin(): Boolean {
        // A null bubbleType, such as JSON with no "bubbleType" key, skips run, and the elvis then
        // returns false.
        return bubbleType?.run {
            this == 1
        } ?: false
    }
}
