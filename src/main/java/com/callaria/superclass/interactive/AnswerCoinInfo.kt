/*
 * Holds an answer result parsed by Gson and converts it into the live module's AnswerResultModel,
 * replacing nulls with defaults.
 */
package com.callaria.superclass.interactive

import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.google.gson.annotations.SerializedName

/**
 * The last three parameters have no defaults, so there is no no-arg constructor; Gson then skips
 * the Kotlin defaults, leaving absent fields null rather than "" or 0.
 */
data class AnswerCoinInfo(
    @SerializedName("coinCount") var mCoin: String? = "",
    @SerializedName("correctCount") var mCount: Int? = 0,
    @SerializedName("energyValue") var mEnergy: String? = "",
    @SerializedName("examinationType") var examinationType: Int? = 0,
    @SerializedName("isCorrect") var isCorrect: Boolean? = false,
    @SerializedName("score") var mScore: String? = "",
    @SerializedName("showMsg") var showMsg: String? = "",
    @SerializedName("starLevel") var starLevel: Int? = 0,
    @SerializedName("titleUrl") var titleUrl: String? = "",
    @SerializedName("voiceDisplayType") var voiceDisplayType: Int? = 0,
    @SerializedName("totalEnergy") var totalEnergy: Int?,
    @SerializedName("totalCoin") var totalCoin: Int?,
    @SerializedName("titleUpgradeFlag") var titleUpgradeFlag: Boolean?,
) {

    companion object {

        /**
         * Arguments are positional and must follow AnswerResultModel's constructor order; for
         * example, a missing coinCount becomes "", while the last three stay nullable.
         */
        fun transformToModule(data: AnswerCoinInfo) = AnswerResultModel(
            data.mCoin ?: "",
            data.mCount ?: 0,
            data.mEnergy ?: "",
            data.examinationType ?: 0,
            data.isCorrect ?: false,
            data.mScore ?: "",
            data.showMsg ?: "",
            data.starLevel ?: 0,
            data.titleUrl ?: "",
            data.voiceDisplayType ?: 0,
            data.totalEnergy,
            data.totalCoin,
            data.titleUpgradeFlag
        )
    }
}
