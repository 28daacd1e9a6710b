/*
 * Carries the graded result of one submitted answer, with each field filled by Gson from the JSON
 * key in its SerializedName; being Serializable, it can travel whole through Java serialization.
 */
package com.baijiahulian.live.ui.teamwork.notification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality, hashCode and copy cover all thirteen properties; only the last three are nullable, so
 * a response without those keys reads them as null.
 */
data class AnswerResultModel(
    // 获得金币数
    @SerializedName("coinCount")
    var mCoin : String,
    // 当题目比较且cout等于3时需要展示分数
    @SerializedName("correctCount")
    var mCount : Int,
    // 获得能量值
    @SerializedName("energyValue")
    var mEnergy : String,
    @SerializedName("examinationType")
    var examinationType: Int,
    // 代表正确或者没有答案，false 表示答错
    @SerializedName("isCorrect")
    var isCorrect : Boolean,
    @SerializedName("score")
    var mScore : String,
    // 返回给前端完整的showMsg
    @SerializedName("showMsg")
    var showMsg : String,
    @SerializedName("starLevel")
    var starLevel: Int,
    @SerializedName("titleUrl")
    var titleUrl : String,
    @SerializedName("voiceDisplayType")
    var voiceDisplayType: Int,
    @SerializedName("totalEnergy")
    var totalEnergy: Int?,
    @SerializedName("totalCoin")
    var totalCoin: Int?,
    @SerializedName("titleUpgradeFlag")
    var titleUpgradeFlag: Boolean? // 是否升级
) : Serializable {

    // 只输出前十个字段，字符串值带引号
    override fun toString(): String {
        // Two models that differ only in totalEnergy, totalCoin or titleUpgradeFlag print
        // identically yet are not equal.
        return "AnswerResultModel(mCoin='$mCoin', mCount=$mCount, mEnergy='$mEnergy', examinationType=$examinationType, isCorrect=$isCorrect, mScore='$mScore', showMsg='$showMsg', starLevel=$starLevel, titleUrl='$titleUrl', voiceDisplayType=$voiceDisplayType)"
    }
}
