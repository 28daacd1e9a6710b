/*
 * Carries one user's lesson settlement values as a Moshi data class. Every field is a String that
 * defaults to empty, so numeric codes such as flagType or challengeResult travel as text.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use the generated EnergySettlementParamJsonAdapter, which falls back
 * to these defaults for absent keys.
 */
@JsonClass(generateAdapter = true)
data class EnergySettlementParam(
    /** 用户id **/
    @Json(name = "userId") var userId: String = "",
    /** 课程号roomNumber **/
    @Json(name = "roomNumber") var roomNumber: String = "",
    /** 班课课次号clazzLessonNumber **/
    @Json(name = "clazzLessonNumber") var clazzLessonNumber: String = "",
    /** 任务标记：坚持守护：keepStar、互动king：interactKing、高频主教：appearMaster（0：keepStar、1：interactKing、2：appearMaster） **/
    @Json(name = "flagType") var flagType: String = "",
    /** 挑战赛结果：0：无、1：成功、2：失败 **/
    @Json(name = "challengeResult") var challengeResult: String = "",
    /** 竖队长类型：0：无、1：竖队长勇士、2：竖队长侠客、3：竖队长智者（参赛且胜利） **/
    @Json(name = "verticalTeamType") var verticalTeamType: String = "",
    /** 举手个数 **/
    @Json(name = "interactionCount") var interactionCount: String = "",
    /** 问答个数 **/
    @Json(name = "questionInteractionCount") var questionInteractionCount: String = ""
)
