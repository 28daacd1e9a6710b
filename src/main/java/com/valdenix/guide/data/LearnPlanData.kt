/*
 * Gson-mapped plan payload that groups the plan, lecture, question bank, tool and harvest blocks
 * with submit, title and subtitle display strings.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key planBlock feeds planInfoBlock, while every other property shares its key name.
 * Nested blocks default to new empty instances, strings to empty and the template type to zero.
 */
data class LearnPlanData(
    @SerializedName("planBlock")
    val planInfoBlock: LearnPlanInfoData = LearnPlanInfoData(),
    @SerializedName("lectureBlock")
    val lectureBlock: LearnPlanLectureData = LearnPlanLectureData(),
    @SerializedName("questionBank")
    val questionBank: LearnPlanQuestionData = LearnPlanQuestionData(),
    @SerializedName("treasureTool")
    val treasureTool: LearnPlanTreasureToolData = LearnPlanTreasureToolData(),
    @SerializedName("harvestBlock")
    val harvestBlock: LearnPlanHarvestData = LearnPlanHarvestData(),
    @SerializedName("submitIcon")
    val submitIcon: String = "",
    @SerializedName("submitText")
    val submitText: String = "",
    @SerializedName("titleImg")
    val titleImg: String = "",
    @SerializedName("titleImgPad")
    val titleImgPad: String = "",
    @SerializedName("subTitle")
    val subTitle: String = "",
    @SerializedName("recommendClazzTemplateType")
    val recommendClazzTemplateType: Int = 0,
    @SerializedName("source")
    val source: String = "",
)
