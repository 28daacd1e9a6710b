/*
 * Holds the learning-report payload that Gson fills from JSON by matching each @SerializedName key
 * to a constructor property. Every property has a default, so Kotlin also generates a no-argument
 * constructor, and Gson uses it; any key missing from the JSON keeps its default.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

/**
 * The property opusVideoUrl is read from the JSON key "opusVideo", so renaming the property leaves
 * parsing unchanged, but the key itself must stay as it is. Because speechInfo is typed Any, Gson
 * gives no fixed shape: an object becomes a map, an array a list, and a number a Double.
 */
data class LearnReport(
        @SerializedName("avatarUrl")
        val avatarUrl: String = "",
        @SerializedName("canBuyInfo")
        val canBuyInfo: ReportCanBuyInfo = ReportCanBuyInfo(),
        @SerializedName("couponInfo")
        val couponInfo: CouponInfo = CouponInfo(),
        @SerializedName("courseCover")
        val courseCover: String = "",
        @SerializedName("courseId")
        val courseId: Int = 0,
        @SerializedName("courseName")
        val courseName: String = "",
        @SerializedName("identity")
        val identity: Int = 0,
        @SerializedName("interactiveNum")
        val interactiveNum: Int = 0,
        @SerializedName("learnDt")
        val learnDt: Int = 0,
        @SerializedName("nickname")
        val nickname: String = "",
        @SerializedName("opusCover")
        val opusCover: String = "",
        @SerializedName("opusStatus")
        val opusStatus: Int = 0,
        @SerializedName("opusUrl")
        val opusUrl: String = "",
        @SerializedName("percent")
        val percent: Int = 0,
        @SerializedName("phaseList")
        val phaseList: List<Phase> = listOf(),
        @SerializedName("remind")
        val remind: Int = 0,
        @SerializedName("shareInfo")
        val shareInfo: ShareInfo = ShareInfo(),
        @SerializedName("speechInfo")
        val speechInfo: Any = Any(),
        @SerializedName("speechNum")
        val speechNum: Int = 0,
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("isPopBuyPage")
        val isPopBuyPage: Int = 0,
        @SerializedName("opusVideo")
        val opusVideoUrl: String = "",
        @SerializedName("courseRecordId")
        val courseRecordId: Int = 0,
        @SerializedName("isNeedPop")
        val isNeedPop: Boolean = false,
    @SerializedName("firstFinishCourseId")
    val firstFinishCourseId: Int = 0,
    @SerializedName("learnReportType")
    val learnReportType: Int = 0

)
