/*
 * Maps each new-user zone module to its string code; the comments give each module's meaning.
 */
package com.valdenix.course.api.model

enum class NewPeopleCode(val code: String) {
    DailyUpdate("dailyUpdate"),   //每日上新
    LimitedOffer("timeLimitReceive"),   //限时领取
    CheckChallenge("checkinChange"),    //打卡挑战
    SignReward("checkinBenefit"),   //签到奖励
    RecommendCourse("recommendCourse"), //推荐课程
}
