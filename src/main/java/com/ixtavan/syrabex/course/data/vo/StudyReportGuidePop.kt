package com.ixtavan.syrabex.course.data.vo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 *description 学习报告引导卡 状态二数据
 */
@Parcelize
data class StudyReportGuidePop(
    @SerializedName("isPopPoster")
    var isPopPoster: Boolean = false,//是否弹出海报弹框
    @SerializedName("avatarUrl")
    val avatarUrl: String = "",
    @SerializedName("courseName")
    val courseName: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("retainImage")
    val retainImage: String = "",
    @SerializedName("posterImage")
    val posterImage: String = "",
    @SerializedName("posterDesc")
    val posterDesc: String = "",
    @SerializedName("webPageUrl")
    val webPageUrl: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("learnDays")
    val learnDays: Int = 0,
    @SerializedName("speechNum")
    val speechNum: Int = 0,
    @SerializedName("totalRead")
    val totalRead: Int = 0,
    @SerializedName("courseCount")//课程数量
    var courseCount: Int = 0,
    @SerializedName("opusCount")//作品数量
    var opusCount: Int = 0,
    @SerializedName("qrCode")//二维码地址
    var qrCode: String = "",
    @SerializedName("posterImageExt")//新版海报
    var posterImageExt: String = "",
    @SerializedName("qrCodeExt")//新版海报二维码
    var qrCodeExt: String = "",

    @SerializedName("popType")//海报类型
    val popType: Int = 1,
    @SerializedName("urlInApp")
    val urlInApp: String = ""
   //主APP海报URL

) : Serializable, Parcelable
