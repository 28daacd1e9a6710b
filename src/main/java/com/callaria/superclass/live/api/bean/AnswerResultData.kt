/*
 * Holds an answer result that a Moshi-generated adapter reads from JSON, and copies it field by
 * field into an AnswerResultModel.
 */
package com.callaria.superclass.live.api.bean

import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerResultData(
    @Json(name = "coinCount") var mCoin: String = "",
    @Json(name = "correctCount") var mCount: Int = 0,
    @Json(name = "energyValue") var mEnergy: String = "",
    @Json(name = "examinationType") var examinationType: Int = 0,
    @Json(name = "isCorrect") var isCorrect: Boolean = false,
    @Json(name = "score") var mScore: String = "",
    @Json(name = "showMsg") var showMsg: String = "",
    @Json(name = "starLevel") var starLevel: Int = 0,
    @Json(name = "titleUrl") var titleUrl: String = "",
    @Json(name = "voiceDisplayType") var voiceDisplayType: Int = 0,
    @Json(name = "totalEnergy") var totalEnergy: Int = 0,
    @Json(name = "totalCoin") var totalCoin: Int = 0,
    @Json(name = "titleUpgradeFlag") var titleUpgradeFlag: Boolean = false,
) {
    companion object {
        /**
         * Arguments are passed by position, so their order must match AnswerResultModel's
         * constructor parameters. If either side is reordered, same-typed values, such as the
         * String fields, could swap without a compile error.
         */
        fun transformToModule(data: AnswerResultData): AnswerResultModel {
            return AnswerResultModel(
                data.mCoin,
                data.mCount,
                data.mEnergy,
                data.examinationType,
                data.isCorrect,
                data.mScore,
                data.showMsg,
                data.starLevel,
                data.titleUrl,
                data.voiceDisplayType,
                data.totalEnergy,
                data.totalCoin,
                data.titleUpgradeFlag
            )
        }
    }

}
