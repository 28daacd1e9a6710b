/*
 * Holds one user's class report row, with each property mapped to the JSON key of the same name.
 * Every property has a default, so a key missing from the JSON leaves its default. The rank,
 * sendQuestionTimes and accuracyRate values are kept as strings. isSignIn reduces the check-in
 * status to a Boolean.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzReportData(
    @Json(name = "userId") var userId: String = "",
    @Json(name = "rank") var rank: String = "",//排名
    @Json(name = "userName") var userName: String = "", //用户名称
    @Json(name = "avatar") var avatar: String = "", //头像
    @Json(name = "interactiveTimes") var interactiveTimes: Int = 0,//互动次数
    @Json(name = "correctQuestionTimes") var correctQuestionTimes: Int = 0,//正确题目数
    @Json(name = "sendQuestionTimes") var sendQuestionTimes: String = "",//上台答题次数
    @Json(name = "questionParticipationTimes") var questionParticipationTimes: Int = 0,//参与答题次数
    @Json(name = "accuracyRate") var accuracyRate: String = "",//正确率
    @Json(name = "coinCount") var coinCount: Int = 0,//学币
    @Json(name = "title") var title: String = "",//荣誉称号
    @Json(name = "titleUrl") var titleUrl: String = "",//荣誉称号icon
    @Json(name = "totalEnergy") var totalEnergy: Int = 0,//总能量值
    @Json(name = "checkInStatus") var checkInStatus: Int = -1, //签到状态（1 - 已签到；2 - 未签到，要参与才能签到；3 - 未签到，没参与不能签到）
    @Json(name = "fragmentFlag") var fragmentFlag: Int = -1, //拼图是否可以获得（1 - 生成拼图；-1 - 不生成）

    ) {
    /**
     * Only status 1 counts as signed in. Statuses 2 and 3, and the default -1 used when the key is
     * absent, all return false.
     */
    fun isSignIn(): Boolean {
        return checkInStatus == 1
    }

}
